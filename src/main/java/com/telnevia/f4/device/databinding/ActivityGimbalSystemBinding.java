/*
 * Exposes the views of layout activity_gimbal_system as final fields and holds the
 * GimbalSystemActivityViewModel variable under the binding name mViewModel. The static inflate and
 * bind methods build a binding for that layout and return it as this type. The concrete subclass
 * supplies setMViewModel.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.ui.connect.ble.viewmodel.GimbalSystemActivityViewModel;

public abstract class ActivityGimbalSystemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvCopy;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The layout variable is named mViewModel (BR.mViewModel), which is why the field and its
   * accessors carry an extra M.
   */
  @Bindable
  protected GimbalSystemActivityViewModel mMViewModel;

  /**
   * Views arrive in field order, already cast by the subclass. tvContent is the one whose text the
   * subclass fills from the view model; the others are only referenced.
   */
  protected ActivityGimbalSystemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivClose, AppCompatTextView tvContent, AppCompatTextView tvCopy,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.tvCopy = tvCopy;
    this.tvTitle = tvTitle;
  }

  public abstract void setMViewModel(@Nullable GimbalSystemActivityViewModel mViewModel);

  @Nullable
  public GimbalSystemActivityViewModel getMViewModel() {
    return mMViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters. The default binding component
   * is used.
   */
  @NonNull
  public static ActivityGimbalSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGimbalSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGimbalSystemBinding>inflateInternal(inflater, R.layout.activity_gimbal_system, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGimbalSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Parentless inflation: the returned root is detached and has no parent layout parameters.
   */
  @NonNull
  @Deprecated
  public static ActivityGimbalSystemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityGimbalSystemBinding>inflateInternal(inflater, R.layout.activity_gimbal_system, null, false, component);
  }

  public static ActivityGimbalSystemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view tree inflated from activity_gimbal_system. The layout id selects the binding
   * type, and the result is cast to this type.
   */
  @Deprecated
  public static ActivityGimbalSystemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGimbalSystemBinding)bind(component, view, R.layout.activity_gimbal_system);
  }
}
