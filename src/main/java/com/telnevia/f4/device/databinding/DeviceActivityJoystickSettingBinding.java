/*
 * Declares the binding type for the joystick settings layout, holding a final reference to each of
 * ten views and the bound JoystickSettingActivityViewModel. Its static factories either inflate
 * R.layout.device_activity_joystick_setting or attach to a view already inflated from it. The
 * overloads without a component pass DataBindingUtil's default component on to the deprecated
 * ones, which do the work through ViewDataBinding.inflateInternal or bind and cast the result to
 * this type. setViewModel is left to a concrete subclass.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.SwitchButton;

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.ui.connect.ble.viewmodel.JoystickSettingActivityViewModel;
import com.telnevia.f4.device.widget.ParamAdjustView;

public abstract class DeviceActivityJoystickSettingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCourseReverse;

  @NonNull
  public final ConstraintLayout clPitchReverse;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ParamAdjustView courseAxis;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDevice;

  @NonNull
  public final ParamAdjustView pitchAxis;

  @NonNull
  public final SwitchButton sbCourseReverse;

  @NonNull
  public final SwitchButton sbPitchReverse;

  @NonNull
  public final AppCompatTextView tvTitle;

  @Bindable
  protected JoystickSettingActivityViewModel mViewModel;

  /**
   * _localFieldCount goes up as the number of observer slots the subclass will use, and each view
   * argument is stored unchanged in its matching public final field.
   */
  protected DeviceActivityJoystickSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clCourseReverse, ConstraintLayout clPitchReverse,
      ConstraintLayout clTop, ParamAdjustView courseAxis, AppCompatImageView ivClose,
      AppCompatImageView ivDevice, ParamAdjustView pitchAxis, SwitchButton sbCourseReverse,
      SwitchButton sbPitchReverse, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCourseReverse = clCourseReverse;
    this.clPitchReverse = clPitchReverse;
    this.clTop = clTop;
    this.courseAxis = courseAxis;
    this.ivClose = ivClose;
    this.ivDevice = ivDevice;
    this.pitchAxis = pitchAxis;
    this.sbCourseReverse = sbCourseReverse;
    this.sbPitchReverse = sbPitchReverse;
    this.tvTitle = tvTitle;
  }

  /**
   * Must be implemented by a concrete subclass, which decides how a new view model reaches the
   * views.
   */
  public abstract void setViewModel(@Nullable JoystickSettingActivityViewModel viewModel);

  @Nullable
  public JoystickSettingActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DeviceActivityJoystickSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and passes the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeviceActivityJoystickSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceActivityJoystickSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource picks the binding class, and the cast relies on that class being this
    // type or a subclass of it.
    return (DeviceActivityJoystickSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.device_activity_joystick_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DeviceActivityJoystickSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the layout's root gets no layout params from a
    // parent.
    return (DeviceActivityJoystickSettingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.device_activity_joystick_setting, null, false, component);
  }

  @NonNull
  public static DeviceActivityJoystickSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceActivityJoystickSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from this layout, using the layout id to pick the binding
    // class before casting.
    return (DeviceActivityJoystickSettingBinding)bind(component, view, R.layout.device_activity_joystick_setting);
  }
}
