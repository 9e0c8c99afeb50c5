package com.telnevia.module_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnevia.module_base.R;

/**
 * Binding for the activity_web_view layout. Each view with an id is held in a non-null field.
 */
public abstract class ActivityWebViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  protected ActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ProgressBar progressBar, TextView tvTitle, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<ActivityWebViewBinding>inflateInternal(inflater, R.layout.activity_web_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityWebViewBinding bind(@NonNull View view) {
    return (ActivityWebViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_web_view);
  }
}
