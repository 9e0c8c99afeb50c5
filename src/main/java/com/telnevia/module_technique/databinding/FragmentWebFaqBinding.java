/*
 * Holds typed references to the ProgressBar and WebView of the fragment_web_faq layout, and
 * creates or attaches its binding. inflate builds a new tree through the default binding
 * component, while bind wraps a tree that already exists.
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

import com.telnevia.module_technique.R;

/**
 * Binding for the fragment_web_faq layout. Each view with an id is held in a non-null field.
 */
public abstract class FragmentWebFaqBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  /**
   * Called only by the subclass, which supplies both views after mapping the tree.
   */
  protected FragmentWebFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @NonNull
  public static FragmentWebFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated tree is attached to root only when attachToRoot is true, and the new binding is
    // returned either way.
    return ViewDataBinding.<FragmentWebFaqBinding>inflateInternal(inflater, R.layout.fragment_web_faq, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentWebFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add the returned root view itself.
    return inflate(inflater, null, false);
  }

  public static FragmentWebFaqBinding bind(@NonNull View view) {
    // Delegates to DataBindingUtil.bind, which reuses a binding already attached to the view or
    // makes a new one for fragment_web_faq.
    return (FragmentWebFaqBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_web_faq);
  }
}
