/*
 * Holds typed references to the four views of device_activity_auto_rotation (the back and features
 * icons, the mode list and the speed control) and offers static ways to obtain an instance.
 * inflate creates the layout from R.layout.device_activity_auto_rotation, with or without a
 * parent, and bind wraps a view already inflated from it. The overloads without a component
 * argument use DataBindingUtil's default component. No bindable variable is declared, so callers
 * only read the view fields.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.widget.ParamAdjustView;

/**
 * Base binding for device_activity_auto_rotation: the rotation modes and their speed.
 */
public abstract class DeviceActivityAutoRotationBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivFeatures;

  @NonNull
  public final RecyclerView rvModel;

  @NonNull
  public final ParamAdjustView speed;

  /**
   * Views are fixed here for the binding's lifetime. DeviceActivityAutoRotationBindingImpl passes
   * 0 for _localFieldCount because it observes nothing.
   */
  protected DeviceActivityAutoRotationBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivBack, AppCompatImageView ivFeatures, RecyclerView rvModel, ParamAdjustView speed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivFeatures = ivFeatures;
    this.rvModel = rvModel;
    this.speed = speed;
  }

  @NonNull
  public static DeviceActivityAutoRotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityAutoRotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters.
    return ViewDataBinding.<DeviceActivityAutoRotationBinding>inflateInternal(inflater, R.layout.device_activity_auto_rotation, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceActivityAutoRotationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityAutoRotationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view gets no layout parameters until it is added to a container.
    return ViewDataBinding.<DeviceActivityAutoRotationBinding>inflateInternal(inflater, R.layout.device_activity_auto_rotation, null, false, component);
  }

  public static DeviceActivityAutoRotationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceActivityAutoRotationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects which binding the mapper builds for the view; the cast assumes it is
    // this layout's binding.
    return (DeviceActivityAutoRotationBinding)bind(component, view, R.layout.device_activity_auto_rotation);
  }
}
