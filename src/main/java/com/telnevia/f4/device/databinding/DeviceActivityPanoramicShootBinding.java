/*
 * Gives Activity code typed references to the views of the device_activity_panoramic_shoot layout:
 * nine ConstraintLayout groups, six IndicatorSeekBar sliders, twenty text views, two image views
 * and a RecyclerView. The static inflate overloads build the view tree from that layout, and the
 * bind overloads wrap a tree already inflated from it. Both paths end in the ViewDataBinding base
 * class, which constructs the concrete subclass and hands each view to the protected constructor.
 * Callers then read the public final fields directly, and the fields never change after
 * construction.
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

import com.warkiz.widget.IndicatorSeekBar;

/**
 * Abstract so that ViewDataBinding's factory can return the subclass that fills these fields;
 * holding an instance keeps every referenced view of the layout reachable.
 */
public abstract class DeviceActivityPanoramicShootBinding extends ViewDataBinding {
  /**
   * Fields are in alphabetical order of name, and the constructor's view parameters follow that
   * same order rather than the order the views appear in the layout.
   */
  @NonNull
  public final ConstraintLayout cl3x3Auto;

  @NonNull
  public final ConstraintLayout cl3x3Focal;

  @NonNull
  public final ConstraintLayout cl3x3Title;

  @NonNull
  public final ConstraintLayout clCourseAngle;

  @NonNull
  public final ConstraintLayout clFocal;

  @NonNull
  public final ConstraintLayout clIntervals;

  @NonNull
  public final ConstraintLayout clOverlap;

  @NonNull
  public final ConstraintLayout clPitchAngle;

  @NonNull
  public final ConstraintLayout clShootingParams;

  @NonNull
  public final IndicatorSeekBar courseAngleSeekBar;

  @NonNull
  public final IndicatorSeekBar focal3x3SeekBar;

  @NonNull
  public final IndicatorSeekBar focalSeekBar;

  @NonNull
  public final IndicatorSeekBar intervalsSeekBar;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivFeatures;

  @NonNull
  public final IndicatorSeekBar overlapSeekBar;

  @NonNull
  public final IndicatorSeekBar pitchAngleSeekBar;

  @NonNull
  public final RecyclerView rvModel;

  @NonNull
  public final AppCompatTextView tv3x3Auto;

  @NonNull
  public final AppCompatTextView tv3x3Custom;

  @NonNull
  public final AppCompatTextView tv3x3Focal;

  @NonNull
  public final AppCompatTextView tv3x3FocalValue;

  @NonNull
  public final AppCompatTextView tvCourseAngle;

  @NonNull
  public final AppCompatTextView tvCourseAngleValue;

  @NonNull
  public final AppCompatTextView tvEnter;

  @NonNull
  public final AppCompatTextView tvFocal;

  @NonNull
  public final AppCompatTextView tvFocalValue;

  @NonNull
  public final AppCompatTextView tvIntervals;

  @NonNull
  public final AppCompatTextView tvIntervalsValue;

  @NonNull
  public final AppCompatTextView tvOverlap;

  @NonNull
  public final AppCompatTextView tvOverlapValue;

  @NonNull
  public final AppCompatTextView tvPitchAngle;

  @NonNull
  public final AppCompatTextView tvPitchAngleValue;

  @NonNull
  public final AppCompatTextView tvShootContent;

  @NonNull
  public final AppCompatTextView tvShootNumbers;

  @NonNull
  public final AppCompatTextView tvShootNumbersValue;

  @NonNull
  public final AppCompatTextView tvShootScope;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * _localFieldCount is the number of observable fields the binding watches, and the concrete
   * subclass passes 0. The view arguments must arrive in exactly this order because the subclass
   * supplies them positionally. Many neighbours share a type, so swapping two text views here
   * alone would still compile and leave each field pointing at the other's view.
   */
  protected DeviceActivityPanoramicShootBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout cl3x3Auto, ConstraintLayout cl3x3Focal,
      ConstraintLayout cl3x3Title, ConstraintLayout clCourseAngle, ConstraintLayout clFocal,
      ConstraintLayout clIntervals, ConstraintLayout clOverlap, ConstraintLayout clPitchAngle,
      ConstraintLayout clShootingParams, IndicatorSeekBar courseAngleSeekBar,
      IndicatorSeekBar focal3x3SeekBar, IndicatorSeekBar focalSeekBar,
      IndicatorSeekBar intervalsSeekBar, AppCompatImageView ivBack, AppCompatImageView ivFeatures,
      IndicatorSeekBar overlapSeekBar, IndicatorSeekBar pitchAngleSeekBar, RecyclerView rvModel,
      AppCompatTextView tv3x3Auto, AppCompatTextView tv3x3Custom, AppCompatTextView tv3x3Focal,
      AppCompatTextView tv3x3FocalValue, AppCompatTextView tvCourseAngle,
      AppCompatTextView tvCourseAngleValue, AppCompatTextView tvEnter, AppCompatTextView tvFocal,
      AppCompatTextView tvFocalValue, AppCompatTextView tvIntervals,
      AppCompatTextView tvIntervalsValue, AppCompatTextView tvOverlap,
      AppCompatTextView tvOverlapValue, AppCompatTextView tvPitchAngle,
      AppCompatTextView tvPitchAngleValue, AppCompatTextView tvShootContent,
      AppCompatTextView tvShootNumbers, AppCompatTextView tvShootNumbersValue,
      AppCompatTextView tvShootScope, AppCompatTextView tvTitle) {
    // Base setup runs first, recording the component and the root view that getRoot() later
    // returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.cl3x3Auto = cl3x3Auto;
    this.cl3x3Focal = cl3x3Focal;
    this.cl3x3Title = cl3x3Title;
    this.clCourseAngle = clCourseAngle;
    this.clFocal = clFocal;
    this.clIntervals = clIntervals;
    this.clOverlap = clOverlap;
    this.clPitchAngle = clPitchAngle;
    this.clShootingParams = clShootingParams;
    this.courseAngleSeekBar = courseAngleSeekBar;
    this.focal3x3SeekBar = focal3x3SeekBar;
    this.focalSeekBar = focalSeekBar;
    this.intervalsSeekBar = intervalsSeekBar;
    this.ivBack = ivBack;
    this.ivFeatures = ivFeatures;
    this.overlapSeekBar = overlapSeekBar;
    this.pitchAngleSeekBar = pitchAngleSeekBar;
    this.rvModel = rvModel;
    this.tv3x3Auto = tv3x3Auto;
    this.tv3x3Custom = tv3x3Custom;
    this.tv3x3Focal = tv3x3Focal;
    this.tv3x3FocalValue = tv3x3FocalValue;
    this.tvCourseAngle = tvCourseAngle;
    this.tvCourseAngleValue = tvCourseAngleValue;
    this.tvEnter = tvEnter;
    this.tvFocal = tvFocal;
    this.tvFocalValue = tvFocalValue;
    this.tvIntervals = tvIntervals;
    this.tvIntervalsValue = tvIntervalsValue;
    this.tvOverlap = tvOverlap;
    this.tvOverlapValue = tvOverlapValue;
    this.tvPitchAngle = tvPitchAngle;
    this.tvPitchAngleValue = tvPitchAngleValue;
    this.tvShootContent = tvShootContent;
    this.tvShootNumbers = tvShootNumbers;
    this.tvShootNumbersValue = tvShootNumbersValue;
    this.tvShootScope = tvShootScope;
    this.tvTitle = tvTitle;
  }

  /**
   * Uses the default DataBindingComponent. root, when given, supplies LayoutParams for the
   * inflated root, and attachToRoot true also adds the new view to that parent.
   */
  @NonNull
  public static DeviceActivityPanoramicShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id is fixed here, so the returned binding is built for
   * device_activity_panoramic_shoot whatever component is passed.
   */
  @Deprecated
  @NonNull
  public static DeviceActivityPanoramicShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceActivityPanoramicShootBinding>inflateInternal(inflater, com.telnevia.f4.device.R.layout.device_activity_panoramic_shoot, root, attachToRoot, component);
  }

  /**
   * With no parent, the inflated root is not attached anywhere and gets no LayoutParams from a
   * container.
   */
  @NonNull
  public static DeviceActivityPanoramicShootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityPanoramicShootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<DeviceActivityPanoramicShootBinding>inflateInternal(inflater, com.telnevia.f4.device.R.layout.device_activity_panoramic_shoot, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from device_activity_panoramic_shoot. If a binding is
   * already tagged on that root, the base class returns it instead of creating a second one.
   */
  public static DeviceActivityPanoramicShootBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceActivityPanoramicShootBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base-class bind returns a plain ViewDataBinding.
    return (DeviceActivityPanoramicShootBinding)bind(component, view, com.telnevia.f4.device.R.layout.device_activity_panoramic_shoot);
  }
}
