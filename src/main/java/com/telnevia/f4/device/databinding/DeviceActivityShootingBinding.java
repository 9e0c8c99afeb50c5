/*
 * Holds typed references to the eight views with ids in R.layout.device_activity_shooting: a
 * battery widget, two image views, a seek bar and four value text views. The layout declares no
 * variable, so the class has no setter or getter. Callers obtain a binding either by inflating the
 * layout or by binding an existing view. The plain overloads fetch DataBindingUtil's default
 * component and forward to the deprecated ones, which work through ViewDataBinding.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.widget.BatteryView;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Base binding for device_activity_shooting: a running panorama: its progress and angles.
 */
public abstract class DeviceActivityShootingBinding extends ViewDataBinding {
  /**
   * Custom widget from the project's widget package; each view field is final and set once by the
   * constructor.
   */
  @NonNull
  public final BatteryView batteryMsg;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivPreviewControl;

  /**
   * Seek bar from the third-party IndicatorSeekBar library.
   */
  @NonNull
  public final IndicatorSeekBar seekbarProgress;

  @NonNull
  public final AppCompatTextView tvAngleScopeValues;

  @NonNull
  public final AppCompatTextView tvCourseAngleValue;

  @NonNull
  public final AppCompatTextView tvPicNumberValues;

  @NonNull
  public final AppCompatTextView tvPitchAngleValue;

  /**
   * The subclass passes its array slots in this parameter order, with _localFieldCount 0.
   */
  protected DeviceActivityShootingBinding(Object _bindingComponent, View _root, int _localFieldCount, BatteryView batteryMsg, AppCompatImageView ivBack, AppCompatImageView ivPreviewControl, IndicatorSeekBar seekbarProgress, AppCompatTextView tvAngleScopeValues, AppCompatTextView tvCourseAngleValue, AppCompatTextView tvPicNumberValues, AppCompatTextView tvPitchAngleValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryMsg = batteryMsg;
    this.ivBack = ivBack;
    this.ivPreviewControl = ivPreviewControl;
    this.seekbarProgress = seekbarProgress;
    this.tvAngleScopeValues = tvAngleScopeValues;
    this.tvCourseAngleValue = tvCourseAngleValue;
    this.tvPicNumberValues = tvPicNumberValues;
    this.tvPitchAngleValue = tvPitchAngleValue;
  }

  /**
   * With attachToRoot false, root only provides layout parameters.
   */
  @NonNull
  public static DeviceActivityShootingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityShootingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout with the given component; the type argument fixes the binding type
    // returned.
    return ViewDataBinding.<DeviceActivityShootingBinding>inflateInternal(inflater, R.layout.device_activity_shooting, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceActivityShootingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller adds the root view somewhere itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityShootingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceActivityShootingBinding>inflateInternal(inflater, R.layout.device_activity_shooting, null, false, component);
  }

  /**
   * For a view that is the root of this layout, already inflated elsewhere.
   */
  public static DeviceActivityShootingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceActivityShootingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base lookup for the layout id returns a general ViewDataBinding, hence the cast.
    return (DeviceActivityShootingBinding)bind(component, view, R.layout.device_activity_shooting);
  }
}
