/*
 * Gives typed references to the views of the device_activity_preset layout: two custom widgets
 * from this module (JoystickSurfaceView and CustomNestedScrollView), a RecyclerView, an
 * IndicatorSeekBar with its value text, and image and text views. The inflate overloads create the
 * view tree from that layout, and the bind overloads wrap a tree already inflated from it. The
 * ViewDataBinding base class constructs the concrete subclass, which passes every view into the
 * protected constructor. Fields are final and set only there.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.f4.device.widget.CustomNestedScrollView;
import com.telnevia.f4.device.widget.JoystickSurfaceView;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * Abstract so that the base class factory can return the subclass that fills these seventeen view
 * fields.
 */
public abstract class DeviceActivityPresetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clPoint;

  @NonNull
  public final ConstraintLayout clSmooth;

  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivFeatures;

  @NonNull
  public final AppCompatImageView ivReduce;

  @NonNull
  public final JoystickSurfaceView joyView;

  @NonNull
  public final RecyclerView rvPoint;

  @NonNull
  public final CustomNestedScrollView scrollParent;

  @NonNull
  public final IndicatorSeekBar smoothSeekBar;

  @NonNull
  public final AppCompatTextView tvCourseAngle;

  @NonNull
  public final AppCompatTextView tvEnter;

  @NonNull
  public final AppCompatTextView tvPitchAngle;

  @NonNull
  public final AppCompatTextView tvPre;

  @NonNull
  public final AppCompatTextView tvSmooth;

  @NonNull
  public final AppCompatTextView tvSmoothValue;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * View parameters follow the fields' alphabetical order, and the subclass supplies them
   * positionally. Same-typed neighbours such as ivAdd and ivBack would swap silently if they were
   * reordered here alone.
   */
  protected DeviceActivityPresetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clPoint, ConstraintLayout clSmooth, AppCompatImageView ivAdd,
      AppCompatImageView ivBack, AppCompatImageView ivFeatures, AppCompatImageView ivReduce,
      JoystickSurfaceView joyView, RecyclerView rvPoint, CustomNestedScrollView scrollParent,
      IndicatorSeekBar smoothSeekBar, AppCompatTextView tvCourseAngle,
      AppCompatTextView tvEnter, AppCompatTextView tvPitchAngle, AppCompatTextView tvPre,
      AppCompatTextView tvSmooth, AppCompatTextView tvSmoothValue, AppCompatTextView tvTitle) {
    // Records the component and the root view that getRoot() returns before the fields are
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.clPoint = clPoint;
    this.clSmooth = clSmooth;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivFeatures = ivFeatures;
    this.ivReduce = ivReduce;
    this.joyView = joyView;
    this.rvPoint = rvPoint;
    this.scrollParent = scrollParent;
    this.smoothSeekBar = smoothSeekBar;
    this.tvCourseAngle = tvCourseAngle;
    this.tvEnter = tvEnter;
    this.tvPitchAngle = tvPitchAngle;
    this.tvPre = tvPre;
    this.tvSmooth = tvSmooth;
    this.tvSmoothValue = tvSmoothValue;
    this.tvTitle = tvTitle;
  }

  /**
   * Passes the default component. root supplies LayoutParams, and attachToRoot true also adds the
   * new view to it.
   */
  @NonNull
  public static DeviceActivityPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id is fixed, so whatever component is given, the binding is for
   * device_activity_preset.
   */
  @Deprecated
  @NonNull
  public static DeviceActivityPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceActivityPresetBinding>inflateInternal(inflater, com.telnevia.f4.device.R.layout.device_activity_preset, root, attachToRoot, component);
  }

  /**
   * No parent, so the root is neither attached nor given a container's LayoutParams.
   */
  @NonNull
  public static DeviceActivityPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceActivityPresetBinding>inflateInternal(inflater, com.telnevia.f4.device.R.layout.device_activity_preset, null, false, component);
  }

  /**
   * Only valid on the root of a tree inflated from device_activity_preset. A root that already
   * carries a binding yields that existing binding.
   */
  public static DeviceActivityPresetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceActivityPresetBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast needed because the base-class bind returns a plain ViewDataBinding.
    return (DeviceActivityPresetBinding)bind(component, view, com.telnevia.f4.device.R.layout.device_activity_preset);
  }
}
