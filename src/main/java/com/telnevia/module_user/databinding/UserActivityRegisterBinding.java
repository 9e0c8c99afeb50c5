/*
 * Declares the typed view holder for the register layout. It holds five views with ids as final
 * fields: the account, code and password inputs and the enter and get-code texts. Two static
 * routes produce an instance: inflate builds the layout and its binding together through the
 * default binding component, while bind wraps a view that was already inflated from this layout.
 * The concrete subclass fills the fields when it is built.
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
 * Binding for the user_activity_register layout. Each view with an id is held in a non-null field.
 */
public abstract class UserActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final TextView tvEnter;

  @NonNull
  public final TextView tvGetCode;

  /**
   * Only subclasses construct it, and they must pass the views in exactly this order, which
   * differs from the slot order in the subclass's id table.
   */
  protected UserActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etAccount, EditText etCode, EditText etPwd, TextView tvEnter, TextView tvGetCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etAccount = etAccount;
    this.etCode = etCode;
    this.etPwd = etPwd;
    this.tvEnter = tvEnter;
    this.tvGetCode = tvGetCode;
  }

  @NonNull
  public static UserActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<UserActivityRegisterBinding>inflateInternal(inflater, R.layout.user_activity_register, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  public static UserActivityRegisterBinding bind(@NonNull View view) {
    return (UserActivityRegisterBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.user_activity_register);
  }
}
