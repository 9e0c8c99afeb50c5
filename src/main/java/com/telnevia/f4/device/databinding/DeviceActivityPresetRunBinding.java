/*
 * Holds typed references to the thirteen views with ids in R.layout.device_activity_preset_run,
 * plus the preset-run view model variable, so callers reach the views through public fields
 * instead of findViewById. A binding is obtained in one of two ways: inflating the layout with the
 * inflate overloads, or attaching to an already inflated view with bind. The non-deprecated
 * factories fetch DataBindingUtil's default component and forward to their deprecated overloads,
 * which do the work through ViewDataBinding. The concrete subclass supplies the views through the
 * protected constructor and implements setPresetRunViewModel.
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
import com.telnevia.f4.device.ui.connect.ble.viewmodel.PresetRunActivityViewModel;
import com.telnevia.f4.device.widget.BatteryView;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Base binding for device_activity_preset_run: a running time-lapse or track: its progress, angles and battery.
 */
public abstract class DeviceActivityPresetRunBinding extends ViewDataBinding {
  /**
   * Custom battery widget from the project's widget package; like every view field here it is
   * final and set once in the constructor.
   */
  @NonNull
  public final BatteryView batteryMsg;

  @NonNull
  public final ConstraintLayout clProgress;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivPreviewControl;

  /**
   * Seek bar from the third-party IndicatorSeekBar library, not the platform SeekBar.
   */
  @NonNull
  public final IndicatorSeekBar seekbarProgress;

  @NonNull
  public final AppCompatTextView tvCourseAngle;

  @NonNull
  public final AppCompatTextView tvCourseAngleValue;

  @NonNull
  public final AppCompatTextView tvModel;

  @NonNull
  public final AppCompatTextView tvPicAmount;

  @NonNull
  public final AppCompatTextView tvPicAmountProgress;

  @NonNull
  public final AppCompatTextView tvPitchAngle;

  @NonNull
  public final AppCompatTextView tvPitchAngleValue;

  @NonNull
  public final AppCompatTextView tvProgress;

  @Bindable
  protected PresetRunActivityViewModel mPresetRunViewModel;

  /**
   * The views must arrive in the same order as the parameters; _localFieldCount tells the base
   * class how many observable fields to track, and the subclass passes 0.
   */
  protected DeviceActivityPresetRunBinding(Object _bindingComponent, View _root, int _localFieldCount, BatteryView batteryMsg, ConstraintLayout clProgress, AppCompatImageView ivBack, AppCompatImageView ivPreviewControl, IndicatorSeekBar seekbarProgress, AppCompatTextView tvCourseAngle, AppCompatTextView tvCourseAngleValue, AppCompatTextView tvModel, AppCompatTextView tvPicAmount, AppCompatTextView tvPicAmountProgress, AppCompatTextView tvPitchAngle, AppCompatTextView tvPitchAngleValue, AppCompatTextView tvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryMsg = batteryMsg;
    this.clProgress = clProgress;
    this.ivBack = ivBack;
    this.ivPreviewControl = ivPreviewControl;
    this.seekbarProgress = seekbarProgress;
    this.tvCourseAngle = tvCourseAngle;
    this.tvCourseAngleValue = tvCourseAngleValue;
    this.tvModel = tvModel;
    this.tvPicAmount = tvPicAmount;
    this.tvPicAmountProgress = tvPicAmountProgress;
    this.tvPitchAngle = tvPitchAngle;
    this.tvPitchAngleValue = tvPitchAngleValue;
    this.tvProgress = tvProgress;
  }

  /**
   * Implemented by the subclass; the getter below only returns what the subclass stored.
   */
  public abstract void setPresetRunViewModel(@Nullable PresetRunActivityViewModel presetRunViewModel);

  @Nullable
  public PresetRunActivityViewModel getPresetRunViewModel() {
    return mPresetRunViewModel;
  }

  /**
   * As with LayoutInflater, when attachToRoot is false, root only supplies layout parameters and
   * the new view is not added to it.
   */
  @NonNull
  public static DeviceActivityPresetRunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityPresetRunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout through DataBindingUtil using the given component and
    // returns the binding for it; the type argument fixes the return type.
    return ViewDataBinding.<DeviceActivityPresetRunBinding>inflateInternal(inflater, R.layout.device_activity_preset_run, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceActivityPresetRunBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must add the returned root view to a container or
    // window itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityPresetRunBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceActivityPresetRunBinding>inflateInternal(inflater, R.layout.device_activity_preset_run, null, false, component);
  }

  /**
   * The view must be the root of this layout, for example one already set with setContentView.
   */
  public static DeviceActivityPresetRunBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceActivityPresetRunBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base lookup returns a general ViewDataBinding for the layout id, hence the cast.
    return (DeviceActivityPresetRunBinding)bind(component, view, R.layout.device_activity_preset_run);
  }
}
