/*
 * Holds typed references to the thirteen views of device_activity_more_setting that have ids (five
 * row containers, the close icon, five switches and two text views) plus the moreSettingViewModel
 * variable, and offers static ways to obtain an instance. inflate creates the layout from
 * R.layout.device_activity_more_setting, with or without a parent, and bind wraps a view already
 * inflated from it. The overloads without a component argument pass DataBindingUtil's default
 * component. The subclass implements setMoreSettingViewModel and decides from the view model which
 * rows are shown, while this class fixes the view fields once in its constructor.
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
import com.telnevia.f4.device.ui.connect.ble.viewmodel.MoreSettingActivityViewModel;

/**
 * Base binding for device_activity_more_setting: the more-settings list.
 */
public abstract class DeviceActivityMoreSettingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBleRemote;

  @NonNull
  public final ConstraintLayout clCameraBle;

  @NonNull
  public final ConstraintLayout clFirmwareUpdate;

  @NonNull
  public final ConstraintLayout clManualLock;

  @NonNull
  public final ConstraintLayout clNewbieGuide;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final SwitchButton switchCourseLock;

  @NonNull
  public final SwitchButton switchPitchLock;

  @NonNull
  public final SwitchButton switchSound;

  @NonNull
  public final SwitchButton switchSwitchAi;

  @NonNull
  public final SwitchButton switchSwitchAutoCent;

  @NonNull
  public final AppCompatTextView tvGimbalSystem;

  @NonNull
  public final AppCompatTextView tvReset;

  /**
   * Backing field for the moreSettingViewModel variable. It is null until setMoreSettingViewModel
   * runs, and getMoreSettingViewModel returns it as is.
   */
  @Bindable
  protected MoreSettingActivityViewModel mMoreSettingViewModel;

  /**
   * Each view is assigned once and stays tied to this inflated tree. _localFieldCount is the
   * number of observable slots the subclass watches: four for
   * DeviceActivityMoreSettingBindingImpl.
   */
  protected DeviceActivityMoreSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clBleRemote, ConstraintLayout clCameraBle, ConstraintLayout clFirmwareUpdate, ConstraintLayout clManualLock, ConstraintLayout clNewbieGuide, AppCompatImageView ivClose, SwitchButton switchCourseLock, SwitchButton switchPitchLock, SwitchButton switchSound, SwitchButton switchSwitchAi, SwitchButton switchSwitchAutoCent, AppCompatTextView tvGimbalSystem, AppCompatTextView tvReset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBleRemote = clBleRemote;
    this.clCameraBle = clCameraBle;
    this.clFirmwareUpdate = clFirmwareUpdate;
    this.clManualLock = clManualLock;
    this.clNewbieGuide = clNewbieGuide;
    this.ivClose = ivClose;
    this.switchCourseLock = switchCourseLock;
    this.switchPitchLock = switchPitchLock;
    this.switchSound = switchSound;
    this.switchSwitchAi = switchSwitchAi;
    this.switchSwitchAutoCent = switchSwitchAutoCent;
    this.tvGimbalSystem = tvGimbalSystem;
    this.tvReset = tvReset;
  }

  /**
   * In DeviceActivityMoreSettingBindingImpl this stores the value and schedules a rebind, so the
   * row visibilities follow the new view model.
   */
  public abstract void setMoreSettingViewModel(@Nullable MoreSettingActivityViewModel moreSettingViewModel);

  @Nullable
  public MoreSettingActivityViewModel getMoreSettingViewModel() {
    return mMoreSettingViewModel;
  }

  @NonNull
  public static DeviceActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the view is returned
    // unattached.
    return ViewDataBinding.<DeviceActivityMoreSettingBinding>inflateInternal(inflater, R.layout.device_activity_more_setting, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityMoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no container layout parameters are applied.
    return ViewDataBinding.<DeviceActivityMoreSettingBinding>inflateInternal(inflater, R.layout.device_activity_more_setting, null, false, component);
  }

  public static DeviceActivityMoreSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceActivityMoreSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the mapper which binding to build for the view; the cast assumes it is
    // this layout's binding.
    return (DeviceActivityMoreSettingBinding)bind(component, view, R.layout.device_activity_more_setting);
  }
}
