/*
 * Entry points for the user_activity_forget_password binding: inflate creates a new tree and
 * binding through the default component, while bind wraps an existing one. Because no view in this
 * layout has an id, the binding exposes no view fields.
 */
package com.telnevia.module_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnevia.module_user.R;

/**
 * Binding for the user_activity_forget_password layout, which has no views with ids.
 */
public abstract class UserActivityForgetPasswordBinding extends ViewDataBinding {
  /**
   * Only the subclass calls this. There are no view parameters because nothing in the layout
   * carries an id.
   */
  protected UserActivityForgetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static UserActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches the inflated tree to root only when attachToRoot is true, and returns the binding
    // either way.
    return ViewDataBinding.<UserActivityForgetPasswordBinding>inflateInternal(inflater, R.layout.user_activity_forget_password, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root view has no parent, so the caller must attach it.
    return inflate(inflater, null, false);
  }

  public static UserActivityForgetPasswordBinding bind(@NonNull View view) {
    // Delegates to DataBindingUtil.bind, which reuses a binding on the view or creates one via the
    // module mapper.
    return (UserActivityForgetPasswordBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_activity_forget_password);
  }
}
