/*
 * Gives typed access to the four id-bearing views of the device_activity_remote_ble_mate layout.
 * It also holds one bindable variable, a CameraBleSettingActivityViewModel. The static inflate and
 * bind overloads route through ViewDataBinding for that layout id and return the concrete binding.
 * That binding implements setMoreSettingViewModel, and getMoreSettingViewModel reads the field
 * that setter writes. Overloads without a component pass the default binding component.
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
import com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraBleSettingActivityViewModel;

public abstract class DeviceActivityRemoteBleMateBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBleRemote;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivIndicator;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Holds the view model given to setMoreSettingViewModel, or to setVariable with
   * BR.moreSettingViewModel. It stays null until one of those is called, so
   * getMoreSettingViewModel can return null.
   */
  @Bindable
  protected CameraBleSettingActivityViewModel mMoreSettingViewModel;

  /**
   * The four views arrive by position in field order. A subclass passing two same-typed views in
   * swapped order, such as ivClose and ivIndicator, would still compile.
   */
  protected DeviceActivityRemoteBleMateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivBleRemote, AppCompatImageView ivClose,
      AppCompatImageView ivIndicator, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBleRemote = ivBleRemote;
    this.ivClose = ivClose;
    this.ivIndicator = ivIndicator;
    this.tvTitle = tvTitle;
  }

  /**
   * Left abstract so the subclass decides how the value is stored. Callers may pass null.
   */
  public abstract void setMoreSettingViewModel(
      @Nullable CameraBleSettingActivityViewModel moreSettingViewModel);

  @Nullable
  public CameraBleSettingActivityViewModel getMoreSettingViewModel() {
    return mMoreSettingViewModel;
  }

  @NonNull
  public static DeviceActivityRemoteBleMateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityRemoteBleMateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.device_activity_remote_ble_mate and returns its binding. component is
    // passed through as given.
    return ViewDataBinding.<DeviceActivityRemoteBleMateBinding>inflateInternal(inflater, R.layout.device_activity_remote_ble_mate, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceActivityRemoteBleMateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityRemoteBleMateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, no parent supplies layout parameters for the
    // inflated root.
    return ViewDataBinding.<DeviceActivityRemoteBleMateBinding>inflateInternal(inflater, R.layout.device_activity_remote_ble_mate, null, false, component);
  }

  @NonNull
  public static DeviceActivityRemoteBleMateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityRemoteBleMateBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the lookup keyed on this layout id returns a subclass of this type.
    // view must be the root of that layout.
    return (DeviceActivityRemoteBleMateBinding)bind(component, view, R.layout.device_activity_remote_ble_mate);
  }
}
