/*
 * Holds typed references to the ten views with ids in R.layout.device__activity_preset_video: four
 * image views, a RecyclerView and five text views. The layout declares no variable, so the class
 * has no setter or getter. The non-deprecated inflate and bind overloads fetch DataBindingUtil's
 * default component and forward to the deprecated overloads, which inflate or look up the layout
 * through ViewDataBinding. The concrete subclass supplies the views through the protected
 * constructor.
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

import com.telnevia.f4.device.R;

/**
 * Base binding for device__activity_preset_video: the track points of a preset video.
 */
public abstract class DeviceActivityPresetVideoBinding extends ViewDataBinding {
  /**
   * Like every view field here, it is final and assigned once in the constructor.
   */
  @NonNull
  public final AppCompatImageView ivAdd;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivFeatures;

  @NonNull
  public final AppCompatImageView ivReduce;

  /**
   * The binding only exposes this list. Its adapter and layout manager are set by whoever uses the
   * binding.
   */
  @NonNull
  public final RecyclerView rvPoint;

  @NonNull
  public final AppCompatTextView tvCourseAngle;

  @NonNull
  public final AppCompatTextView tvEnter;

  @NonNull
  public final AppCompatTextView tvPitchAngle;

  @NonNull
  public final AppCompatTextView tvPre;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * The parameter order must match the order the subclass passes its bindings array slots;
   * _localFieldCount is 0 from the subclass.
   */
  protected DeviceActivityPresetVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivAdd, AppCompatImageView ivBack, AppCompatImageView ivFeatures, AppCompatImageView ivReduce, RecyclerView rvPoint, AppCompatTextView tvCourseAngle, AppCompatTextView tvEnter, AppCompatTextView tvPitchAngle, AppCompatTextView tvPre, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.ivFeatures = ivFeatures;
    this.ivReduce = ivReduce;
    this.rvPoint = rvPoint;
    this.tvCourseAngle = tvCourseAngle;
    this.tvEnter = tvEnter;
    this.tvPitchAngle = tvPitchAngle;
    this.tvPre = tvPre;
    this.tvTitle = tvTitle;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static DeviceActivityPresetVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityPresetVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout with the given component and returns the matching binding typed by the
    // type argument.
    return ViewDataBinding.<DeviceActivityPresetVideoBinding>inflateInternal(inflater, R.layout.device__activity_preset_video, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceActivityPresetVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityPresetVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceActivityPresetVideoBinding>inflateInternal(inflater, R.layout.device__activity_preset_video, null, false, component);
  }

  /**
   * The view must be the root of this same layout.
   */
  public static DeviceActivityPresetVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceActivityPresetVideoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base lookup returns a general ViewDataBinding for the layout id, so the result is cast.
    return (DeviceActivityPresetVideoBinding)bind(component, view, R.layout.device__activity_preset_video);
  }
}
