/*
 * Holds typed references to the user_activity_login layout's two EditText inputs and three
 * TextViews, and creates or attaches its binding. inflate builds a fresh tree through the default
 * component, and bind wraps an existing one, which DataBinderMapperImpl resolves by checking the
 * root tag against "layout/user_activity_login_0".
 */
package com.telnevia.module_user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnevia.module_user.R;

/**
 * Binding for the user_activity_login layout. Each view with an id is held in a non-null field.
 */
public abstract class UserActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final TextView tvEnter;

  @NonNull
  public final TextView tvForgetPassword;

  @NonNull
  public final TextView tvRegister;

  /**
   * Only the subclass calls this. It passes the views in this parameter order, which is not the
   * order of their slots in the mapped array.
   */
  protected UserActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etAccount, EditText etPwd, TextView tvEnter, TextView tvForgetPassword, TextView tvRegister) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAccount = etAccount;
    this.etPwd = etPwd;
    this.tvEnter = tvEnter;
    this.tvForgetPassword = tvForgetPassword;
    this.tvRegister = tvRegister;
  }

  @NonNull
  public static UserActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The tree is attached to root only when attachToRoot is true, and the binding is returned in
    // both cases.
    return ViewDataBinding.<UserActivityLoginBinding>inflateInternal(inflater, R.layout.user_activity_login, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached tree that the caller must add to a parent.
    return inflate(inflater, null, false);
  }

  public static UserActivityLoginBinding bind(@NonNull View view) {
    // Delegates to DataBindingUtil.bind, which reuses the binding on the view or builds one. A
    // root tag other than this layout's marker makes the mapper throw.
    return (UserActivityLoginBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_activity_login);
  }
}
