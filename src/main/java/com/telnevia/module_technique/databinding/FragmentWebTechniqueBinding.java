/*
 * Holds typed references to the ProgressBar, SimpleTitleBar and WebView of the
 * fragment_web_technique layout. The static inflate overloads create a new tree and binding, and
 * bind wraps an existing tree. All of them go through the default binding component, and the
 * concrete subclass does the view lookup.
 */
package com.telnevia.module_technique.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.webkit.WebView;
import android.widget.ProgressBar;
import com.telnevia.module_base.widget.SimpleTitleBar;

import com.telnevia.module_technique.R;

/**
 * Binding for the fragment_web_technique layout. Each view with an id is held in a non-null field.
 */
public abstract class FragmentWebTechniqueBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SimpleTitleBar titleBar;

  @NonNull
  public final WebView webView;

  /**
   * Only the subclass calls this, with the three views already found and cast. The fields are
   * final and set once here.
   */
  protected FragmentWebTechniqueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, SimpleTitleBar titleBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.titleBar = titleBar;
    this.webView = webView;
  }

  @NonNull
  public static FragmentWebTechniqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches the inflated tree to root only when attachToRoot is true, and returns the binding
    // in either case.
    return ViewDataBinding.<FragmentWebTechniqueBinding>inflateInternal(inflater, R.layout.fragment_web_technique, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWebTechniqueBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the returned root view is unattached and the caller must add it.
    return inflate(inflater, null, false);
  }

  public static FragmentWebTechniqueBinding bind(@NonNull View view) {
    // Delegates to DataBindingUtil.bind, which returns an existing binding on the view or creates
    // one. The cast expects this layout to resolve to a subclass of this type.
    return (FragmentWebTechniqueBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_web_technique);
  }
}
