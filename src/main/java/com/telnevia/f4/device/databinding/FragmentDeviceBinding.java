/*
 * Describes the fragment_device screen as typed view references plus one
 * DeviceMainFragmentViewModel slot. It offers static inflate and bind entry points that hand
 * R.layout.fragment_device to ViewDataBinding.inflateInternal or ViewDataBinding.bind. Those
 * helpers return the concrete subclass: FragmentDeviceBindingImpl in this document locates each
 * view and passes it to the protected constructor, which stores it in a public final field.
 * setViewModel is abstract so that subclass can store the model in the shared mViewModel field and
 * schedule a rebind, while getViewModel only reads it back. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent().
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.wandersnail.widget.textview.SwitchButton;

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.ui.connect.ble.viewmodel.DeviceMainFragmentViewModel;
import com.telnevia.f4.device.widget.BatteryView;

/**
 * Callers get instances only through inflate or bind, because the class is abstract and its
 * constructor is protected.
 */
public abstract class FragmentDeviceBinding extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor and never changes;
   * FragmentDeviceBindingImpl takes batteryHandler from slot 14, which it finds through
   * R.id.battery_handler.
   */
  @NonNull
  public final BatteryView batteryHandler;

  /**
   * Unlike batteryHandler, this battery view has its visibility driven by the view model in
   * FragmentDeviceBindingImpl, as do ivBatteryGimbal, ivCameraBle, ivRemoteBle and
   * ivStopConnected.
   */
  @NonNull
  public final BatteryView batteryMsg;

  @NonNull
  public final ConstraintLayout clAutoConnect;

  @NonNull
  public final ConstraintLayout clCameraBalance;

  @NonNull
  public final ConstraintLayout clCameraSetting;

  @NonNull
  public final ConstraintLayout clFollowSpeedBg;

  @NonNull
  public final ConstraintLayout clHorizontalCalibration;

  @NonNull
  public final ConstraintLayout clMoreSetting;

  @NonNull
  public final ConstraintLayout clMotorStrength;

  @NonNull
  public final ConstraintLayout clScenes;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ConstraintLayout clTrigger;

  @NonNull
  public final ConstraintLayout clWheelSetting;

  @NonNull
  public final AppCompatImageView ivBatteryGimbal;

  @NonNull
  public final AppCompatImageView ivBatteryHandler;

  @NonNull
  public final AppCompatImageView ivCameraBalance;

  @NonNull
  public final AppCompatImageView ivCameraBle;

  @NonNull
  public final AppCompatImageView ivDeviceLogo;

  @NonNull
  public final AppCompatImageView ivFollowSpeed;

  @NonNull
  public final AppCompatImageView ivMotorStrength;

  @NonNull
  public final AppCompatImageView ivRemoteBle;

  @NonNull
  public final AppCompatImageView ivScenes;

  @NonNull
  public final AppCompatImageView ivStopConnected;

  @NonNull
  public final AppCompatImageView ivTrigger;

  @NonNull
  public final AppCompatImageView ivWheelSetting;

  /**
   * The switch is two-way: FragmentDeviceBindingImpl sets its checked state from
   * autoConnectEnabled and writes user toggles back into that LiveData.
   */
  @NonNull
  public final SwitchButton switchAutoConnect;

  @NonNull
  public final AppCompatTextView tvBattery;

  /**
   * The tip shows the device name when connected and the click_to_connect_device string otherwise,
   * while tvBleState carries the matching status text and start icon.
   */
  @NonNull
  public final AppCompatTextView tvBleConnectTip;

  @NonNull
  public final AppCompatTextView tvBleState;

  @NonNull
  public final AppCompatTextView tvCameraSetting;

  @NonNull
  public final Guideline verticalGuideline;

  @Bindable
  protected DeviceMainFragmentViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to track;
   * FragmentDeviceBindingImpl passes 5, one for each LiveData it registers.
   */
  protected FragmentDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BatteryView batteryHandler, BatteryView batteryMsg, ConstraintLayout clAutoConnect,
      ConstraintLayout clCameraBalance, ConstraintLayout clCameraSetting,
      ConstraintLayout clFollowSpeedBg, ConstraintLayout clHorizontalCalibration,
      ConstraintLayout clMoreSetting, ConstraintLayout clMotorStrength, ConstraintLayout clScenes,
      ConstraintLayout clTop, ConstraintLayout clTrigger, ConstraintLayout clWheelSetting,
      AppCompatImageView ivBatteryGimbal, AppCompatImageView ivBatteryHandler,
      AppCompatImageView ivCameraBalance, AppCompatImageView ivCameraBle,
      AppCompatImageView ivDeviceLogo, AppCompatImageView ivFollowSpeed,
      AppCompatImageView ivMotorStrength, AppCompatImageView ivRemoteBle,
      AppCompatImageView ivScenes, AppCompatImageView ivStopConnected,
      AppCompatImageView ivTrigger, AppCompatImageView ivWheelSetting,
      SwitchButton switchAutoConnect, AppCompatTextView tvBattery, AppCompatTextView tvBleConnectTip,
      AppCompatTextView tvBleState, AppCompatTextView tvCameraSetting, Guideline verticalGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryHandler = batteryHandler;
    this.batteryMsg = batteryMsg;
    this.clAutoConnect = clAutoConnect;
    this.clCameraBalance = clCameraBalance;
    this.clCameraSetting = clCameraSetting;
    this.clFollowSpeedBg = clFollowSpeedBg;
    this.clHorizontalCalibration = clHorizontalCalibration;
    this.clMoreSetting = clMoreSetting;
    this.clMotorStrength = clMotorStrength;
    this.clScenes = clScenes;
    this.clTop = clTop;
    this.clTrigger = clTrigger;
    this.clWheelSetting = clWheelSetting;
    this.ivBatteryGimbal = ivBatteryGimbal;
    this.ivBatteryHandler = ivBatteryHandler;
    this.ivCameraBalance = ivCameraBalance;
    this.ivCameraBle = ivCameraBle;
    this.ivDeviceLogo = ivDeviceLogo;
    this.ivFollowSpeed = ivFollowSpeed;
    this.ivMotorStrength = ivMotorStrength;
    this.ivRemoteBle = ivRemoteBle;
    this.ivScenes = ivScenes;
    this.ivStopConnected = ivStopConnected;
    this.ivTrigger = ivTrigger;
    this.ivWheelSetting = ivWheelSetting;
    this.switchAutoConnect = switchAutoConnect;
    this.tvBattery = tvBattery;
    this.tvBleConnectTip = tvBleConnectTip;
    this.tvBleState = tvBleState;
    this.tvCameraSetting = tvCameraSetting;
    this.verticalGuideline = verticalGuideline;
  }

  /**
   * FragmentDeviceBindingImpl stores the argument in mViewModel, flags it dirty and requests a
   * rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable DeviceMainFragmentViewModel viewModel);

  @Nullable
  public DeviceMainFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, a non-null root only supplies layout parameters for the inflated root
   * view; the caller adds the view to a parent itself.
   */
  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the two-argument form below, naming
    // R.layout.fragment_device so the library builds the matching binding.
    return ViewDataBinding.<FragmentDeviceBinding>inflateInternal(inflater, R.layout.fragment_device, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, so no parent layout parameters are created for the
   * root view.
   */
  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceBinding>inflateInternal(inflater, R.layout.fragment_device, null, false, component);
  }

  /**
   * Wraps an already-inflated fragment_device view hierarchy instead of inflating a new one.
   */
  @NonNull
  public static FragmentDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDeviceBinding)bind(component, view, R.layout.fragment_device);
  }
}
