/*
 * Holds typed references to nine views of the device_activity_camera_ble_setting layout, among
 * them a SwitchButton, a RecyclerView and four text views. It also keeps a bindable
 * CameraBleSettingActivityViewModel slot and offers static ways to get an instance. The inflate
 * overloads build the view tree from the layout resource, and the bind overloads wrap a tree
 * already inflated from it. Overloads without a component use DataBindingUtil's default component
 * and delegate to the one that takes it. The view model is written only through the abstract
 * setter that the subclass implements, and read back through getMoreSettingViewModel.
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
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.widget.textview.SwitchButton;

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraBleSettingActivityViewModel;

public abstract class DeviceActivityCameraBleSettingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCameraBle;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivLoading;

  @NonNull
  public final RecyclerView rvCameraBle;

  @NonNull
  public final SwitchButton switchSwitchCameraBle;

  @NonNull
  public final AppCompatTextView tvCameraList;

  @NonNull
  public final AppCompatTextView tvCameraSupport;

  @NonNull
  public final AppCompatTextView tvRemind;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Backing field for the moreSettingViewModel layout variable. It is null until a setter call,
   * and only subclasses write it.
   */
  @Bindable
  protected CameraBleSettingActivityViewModel mMoreSettingViewModel;

  /**
   * After ViewDataBinding records the component, the root and the count of observed fields, stores
   * each view reference the subclass looked up in its slot array.
   */
  protected DeviceActivityCameraBleSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clCameraBle, AppCompatImageView ivClose,
      AppCompatImageView ivLoading, RecyclerView rvCameraBle, SwitchButton switchSwitchCameraBle,
      AppCompatTextView tvCameraList, AppCompatTextView tvCameraSupport,
      AppCompatTextView tvRemind, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCameraBle = clCameraBle;
    this.ivClose = ivClose;
    this.ivLoading = ivLoading;
    this.rvCameraBle = rvCameraBle;
    this.switchSwitchCameraBle = switchSwitchCameraBle;
    this.tvCameraList = tvCameraList;
    this.tvCameraSupport = tvCameraSupport;
    this.tvRemind = tvRemind;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass implements this, and its setVariable routes the moreSettingViewModel id here as
   * well.
   */
  public abstract void setMoreSettingViewModel(
      @Nullable CameraBleSettingActivityViewModel moreSettingViewModel);

  @Nullable
  public CameraBleSettingActivityViewModel getMoreSettingViewModel() {
    return mMoreSettingViewModel;
  }

  @NonNull
  public static DeviceActivityCameraBleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityCameraBleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceActivityCameraBleSettingBinding>inflateInternal(inflater, R.layout.device_activity_camera_ble_setting, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceActivityCameraBleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityCameraBleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned tree is detached and the caller
    // must place it, for example with setContentView(binding.getRoot()).
    return ViewDataBinding.<DeviceActivityCameraBleSettingBinding>inflateInternal(inflater, R.layout.device_activity_camera_ble_setting, null, false, component);
  }

  public static DeviceActivityCameraBleSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceActivityCameraBleSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works on a view tree that already exists and returns its binding instead of inflating a new
    // one.
    return (DeviceActivityCameraBleSettingBinding)bind(component, view, R.layout.device_activity_camera_ble_setting);
  }
}
