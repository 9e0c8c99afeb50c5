/*
 * Holds the five text views of app_tampered_activity and offers inflate and bind entry points that
 * return the concrete binding through the shared data-binding calls.
 */
package com.telnevia.f4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.R;

/**
 * Binding for the app_tampered_activity layout. Each view with an id is held in a non-null field.
 */
public abstract class AppTamperedActivityBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDownCount;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvGo;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the views arrive
   * already located in the inflated tree.
   */
  protected AppTamperedActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDownCount, TextView tvFinish, TextView tvGo, TextView tvMsg, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDownCount = tvDownCount;
    this.tvFinish = tvFinish;
    this.tvGo = tvGo;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static AppTamperedActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<AppTamperedActivityBinding>inflateInternal(inflater, R.layout.app_tampered_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AppTamperedActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  public static AppTamperedActivityBinding bind(@NonNull View view) {
    // view must be the root of an inflated app_tampered_activity; a missing or different root tag
    // makes the mapper throw.
    return (AppTamperedActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.app_tampered_activity);
  }
}
