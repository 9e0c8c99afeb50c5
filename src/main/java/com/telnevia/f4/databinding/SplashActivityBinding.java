/*
 * Holds the launcher image, the tvInfro view and the skip text of splash_activity, with inflate
 * and bind entry points that return the concrete binding.
 */
package com.telnevia.f4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.R;

/**
 * Binding for the splash_activity layout. Each view with an id is held in a non-null field.
 */
public abstract class SplashActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLauncher;

  /**
   * Typed as a plain View rather than a TextView, so text operations need a cast at the call site.
   */
  @NonNull
  public final View tvInfro;

  @NonNull
  public final TextView tvSkip;

  /**
   * SplashActivityBindingImpl passes 0 as _localFieldCount, since the layout watches nothing.
   */
  protected SplashActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLauncher, View tvInfro, TextView tvSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLauncher = ivLauncher;
    this.tvInfro = tvInfro;
    this.tvSkip = tvSkip;
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only lends its layout parameters and the tree stays detached.
    return ViewDataBinding.<SplashActivityBinding>inflateInternal(inflater, R.layout.splash_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SplashActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SplashActivityBinding bind(@NonNull View view) {
    // Throws through the mapper when view is not the tagged root of a splash_activity layout.
    return (SplashActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.splash_activity);
  }
}
