/*
 * Binds the gimbal control screen layout to code by holding final references to its views, which
 * the constructor receives once, together with a bindable view model slot. The static inflate
 * overloads build a fresh view tree from the layout resource through
 * ViewDataBinding.inflateInternal. The bind overloads instead attach to a view that was already
 * inflated from that same layout. The overloads that take no component pass DataBindingUtil's
 * default component, and the overloads that take an explicit component are deprecated.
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

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.ui.connect.ble.viewmodel.GimbalControlActivityViewModel;
import com.telnevia.f4.device.widget.ArcSlideView;
import com.telnevia.f4.device.widget.BatteryView;
import com.telnevia.f4.device.widget.JoystickSurfaceView;

/**
 * Left abstract, so a concrete subclass supplies setViewModel. This class only holds the view
 * references and exposes the stored model.
 */
public abstract class DeviceActivityGimbalControlBinding extends ViewDataBinding {
  @NonNull
  public final BatteryView batteryHandler;

  @NonNull
  public final BatteryView batteryMsg;

  @NonNull
  public final ConstraintLayout clControlGroup;

  @NonNull
  public final ConstraintLayout clJoystick;

  @NonNull
  public final ConstraintLayout clModelCustomize;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBatteryGimbal;

  @NonNull
  public final AppCompatImageView ivBatteryHandler;

  @NonNull
  public final AppCompatImageView ivBreathe;

  @NonNull
  public final AppCompatImageView ivCameraBle;

  @NonNull
  public final AppCompatImageView ivDeviceLogo;

  @NonNull
  public final AppCompatImageView ivFollowCourse;

  @NonNull
  public final AppCompatImageView ivFollowFull;

  @NonNull
  public final AppCompatImageView ivFollowLock;

  @NonNull
  public final AppCompatImageView ivFollowPitch;

  @NonNull
  public final AppCompatImageView ivJoystickSetting;

  @NonNull
  public final AppCompatImageView ivModelCustomize;

  @NonNull
  public final AppCompatImageView ivPlayControl;

  @NonNull
  public final AppCompatImageView ivPlayModel;

  @NonNull
  public final AppCompatImageView ivRemoteBle;

  @NonNull
  public final AppCompatImageView ivReset;

  @NonNull
  public final AppCompatImageView ivSelfie;

  @NonNull
  public final AppCompatImageView ivSensor;

  @NonNull
  public final AppCompatImageView ivStopConnected;

  @NonNull
  public final AppCompatImageView ivVerticalShot;

  @NonNull
  public final JoystickSurfaceView joyView;

  @NonNull
  public final ArcSlideView slideArm;

  @NonNull
  public final AppCompatTextView tvBattery;

  @NonNull
  public final AppCompatTextView tvBleConnectTip;

  @NonNull
  public final AppCompatTextView tvBleState;

  @Bindable
  protected GimbalControlActivityViewModel mViewModel;

  protected DeviceActivityGimbalControlBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BatteryView batteryHandler, BatteryView batteryMsg,
      ConstraintLayout clControlGroup, ConstraintLayout clJoystick,
      ConstraintLayout clModelCustomize, ConstraintLayout clParent, ConstraintLayout clTop,
      AppCompatImageView ivBack, AppCompatImageView ivBatteryGimbal,
      AppCompatImageView ivBatteryHandler, AppCompatImageView ivBreathe,
      AppCompatImageView ivCameraBle, AppCompatImageView ivDeviceLogo,
      AppCompatImageView ivFollowCourse, AppCompatImageView ivFollowFull,
      AppCompatImageView ivFollowLock, AppCompatImageView ivFollowPitch,
      AppCompatImageView ivJoystickSetting, AppCompatImageView ivModelCustomize,
      AppCompatImageView ivPlayControl, AppCompatImageView ivPlayModel,
      AppCompatImageView ivRemoteBle, AppCompatImageView ivReset, AppCompatImageView ivSelfie,
      AppCompatImageView ivSensor, AppCompatImageView ivStopConnected,
      AppCompatImageView ivVerticalShot, JoystickSurfaceView joyView, ArcSlideView slideArm,
      AppCompatTextView tvBattery, AppCompatTextView tvBleConnectTip,
      AppCompatTextView tvBleState) {
    // Java requires the superclass constructor to run first, so ViewDataBinding is set up with the
    // root view before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryHandler = batteryHandler;
    this.batteryMsg = batteryMsg;
    this.clControlGroup = clControlGroup;
    this.clJoystick = clJoystick;
    this.clModelCustomize = clModelCustomize;
    this.clParent = clParent;
    this.clTop = clTop;
    this.ivBack = ivBack;
    this.ivBatteryGimbal = ivBatteryGimbal;
    this.ivBatteryHandler = ivBatteryHandler;
    this.ivBreathe = ivBreathe;
    this.ivCameraBle = ivCameraBle;
    this.ivDeviceLogo = ivDeviceLogo;
    this.ivFollowCourse = ivFollowCourse;
    this.ivFollowFull = ivFollowFull;
    this.ivFollowLock = ivFollowLock;
    this.ivFollowPitch = ivFollowPitch;
    this.ivJoystickSetting = ivJoystickSetting;
    this.ivModelCustomize = ivModelCustomize;
    this.ivPlayControl = ivPlayControl;
    this.ivPlayModel = ivPlayModel;
    this.ivRemoteBle = ivRemoteBle;
    this.ivReset = ivReset;
    this.ivSelfie = ivSelfie;
    this.ivSensor = ivSensor;
    this.ivStopConnected = ivStopConnected;
    this.ivVerticalShot = ivVerticalShot;
    this.joyView = joyView;
    this.slideArm = slideArm;
    this.tvBattery = tvBattery;
    this.tvBleConnectTip = tvBleConnectTip;
    this.tvBleState = tvBleState;
  }

  /**
   * How the model is stored and applied to the views is decided by the subclass. Passing null is
   * allowed by the annotation.
   */
  public abstract void setViewModel(@Nullable GimbalControlActivityViewModel viewModel);

  @Nullable
  public GimbalControlActivityViewModel getViewModel() {
    // Returns null until setViewModel has stored a model, which is why the result is marked
    // @Nullable.
    return mViewModel;
  }

  @NonNull
  public static DeviceActivityGimbalControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which stays null unless the app registered one,
    // and then delegates to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceActivityGimbalControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the gimbal control layout. With attachToRoot true, the tree is
    // added to root. With false, root is used only to resolve the new root's layout parameters.
    return ViewDataBinding.<DeviceActivityGimbalControlBinding>inflateInternal(inflater, R.layout.device_activity_gimbal_control, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceActivityGimbalControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceActivityGimbalControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false leaves the tree detached, so the caller must add getRoot() to
    // a window or parent, for example through setContentView.
    return ViewDataBinding.<DeviceActivityGimbalControlBinding>inflateInternal(inflater, R.layout.device_activity_gimbal_control, null, false, component);
  }

  public static DeviceActivityGimbalControlBinding bind(@NonNull View view) {
    // For a view tree that already exists. It wraps that tree in a binding instead of inflating a
    // new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceActivityGimbalControlBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from device_activity_gimbal_control, because
    // the layout id passed here selects which binding the library creates.
    return (DeviceActivityGimbalControlBinding)bind(component, view, R.layout.device_activity_gimbal_control);
  }
}
