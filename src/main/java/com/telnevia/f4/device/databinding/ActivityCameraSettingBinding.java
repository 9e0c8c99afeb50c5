/*
 * Declares the typed surface of activity_camera_setting: a close icon, three WheelView pickers and
 * a bindable CameraSettingActivityViewModel slot. The concrete subclass passes already-cast views
 * to the constructor and implements setViewModel. The static inflate and bind factories resolve
 * the layout through ViewDataBinding with R.layout.activity_camera_setting. The non-deprecated
 * overloads fill in DataBindingUtil's default component and delegate to the deprecated ones.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.contrarywind.view.WheelView;
import com.telnevia.f4.device.R;
import com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraSettingActivityViewModel;

/**
 * Base binding for activity_camera_setting: the USB camera's aperture, shutter and ISO wheels.
 */
public abstract class ActivityCameraSettingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * The av, iso and shutter wheels are plain views here; this class attaches no data or listeners
   * to them.
   */
  @NonNull
  public final WheelView wheelviewAv;

  @NonNull
  public final WheelView wheelviewIso;

  @NonNull
  public final WheelView wheelviewShutter;

  /**
   * Written only by the subclass's setViewModel and returned unchanged by getViewModel; it is null
   * until something is set.
   */
  @Bindable
  protected CameraSettingActivityViewModel mViewModel;

  /**
   * _localFieldCount goes to the base class to size its observed-field table, and the four views
   * are stored as given.
   */
  protected ActivityCameraSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivClose, WheelView wheelviewAv, WheelView wheelviewIso, WheelView wheelviewShutter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.wheelviewAv = wheelviewAv;
    this.wheelviewIso = wheelviewIso;
    this.wheelviewShutter = wheelviewShutter;
  }

  public abstract void setViewModel(@Nullable CameraSettingActivityViewModel viewModel);

  @Nullable
  public CameraSettingActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCameraSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCameraSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCameraSettingBinding>inflateInternal(inflater, R.layout.activity_camera_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCameraSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCameraSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so layout params from a parent are not applied and the caller must
    // add the root.
    return ViewDataBinding.<ActivityCameraSettingBinding>inflateInternal(inflater, R.layout.activity_camera_setting, null, false, component);
  }

  public static ActivityCameraSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects a view inflated from activity_camera_setting, because the layout id selects the
    // binding class that gets created.
    return (ActivityCameraSettingBinding)bind(component, view, R.layout.activity_camera_setting);
  }
}
