/*
 * Holds typed references to the nine views with ids in R.layout.device_activity_timelapsse: two
 * image views, a RecyclerView, three text views and three wheel pickers. The layout declares no
 * variable, so the class has only view fields and factories. The plain inflate and bind overloads
 * fetch DataBindingUtil's default component and forward to the deprecated overloads, which inflate
 * or look up this layout through ViewDataBinding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.telnevia.f4.device.R;

/**
 * Base binding for device_activity_timelapsse: the time-lapse modes and their wheels.
 */
public abstract class DeviceActivityTimelapsseBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once by the constructor from the subclass's bindings array.
   */
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivFeatures;

  /**
   * Only the view is exposed here; its adapter is attached by whoever uses the binding.
   */
  @NonNull
  public final RecyclerView rvModel;

  @NonNull
  public final AppCompatTextView tvEnter;

  @NonNull
  public final AppCompatTextView tvNumbers;

  @NonNull
  public final AppCompatTextView tvSheetDuration;

  /**
   * WheelView comes from the third-party contrarywind wheel picker library; this field and the two
   * after it are the same type.
   */
  @NonNull
  public final WheelView wheelviewDirection;

  @NonNull
  public final WheelView wheelviewIntervals;

  @NonNull
  public final WheelView wheelviewTime;

  /**
   * The parameter order must match the slot order the subclass passes; _localFieldCount is 0.
   */
  protected DeviceActivityTimelapsseBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivBack, AppCompatImageView ivFeatures, RecyclerView rvModel, AppCompatTextView tvEnter, AppCompatTextView tvNumbers, AppCompatTextView tvSheetDuration, WheelView wheelviewDirection, WheelView wheelviewIntervals, WheelView wheelviewTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivFeatures = ivFeatures;
    this.rvModel = rvModel;
    this.tvEnter = tvEnter;
    this.tvNumbers = tvNumbers;
    this.tvSheetDuration = tvSheetDuration;
    this.wheelviewDirection = wheelviewDirection;
    this.wheelviewIntervals = wheelviewIntervals;
    this.wheelviewTime = wheelviewTime;
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters for the inflated view.
   */
  @NonNull
  public static DeviceActivityTimelapsseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityTimelapsseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates this layout with the supplied component and returns the binding typed by the type
    // argument.
    return ViewDataBinding.<DeviceActivityTimelapsseBinding>inflateInternal(inflater, R.layout.device_activity_timelapsse, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceActivityTimelapsseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityTimelapsseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceActivityTimelapsseBinding>inflateInternal(inflater, R.layout.device_activity_timelapsse, null, false, component);
  }

  /**
   * The view passed in must be the root of this layout.
   */
  public static DeviceActivityTimelapsseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceActivityTimelapsseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base lookup gives a general ViewDataBinding for the layout id, so the result is cast.
    return (DeviceActivityTimelapsseBinding)bind(component, view, R.layout.device_activity_timelapsse);
  }
}
