/*
 * Declares three text views from activity_device_newbie_guide as final fields that the concrete
 * subclass resolves and passes to the constructor. There is no view model slot here. Instances
 * come from the static inflate or bind factories, which pass R.layout.activity_device_newbie_guide
 * to ViewDataBinding. The overloads without a component argument use DataBindingUtil's default
 * one.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.R;

/**
 * Base binding for activity_device_newbie_guide: the first page of the newbie guide.
 */
public abstract class ActivityDeviceNewbieGuideBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final AppCompatTextView tvSkip;

  /**
   * The views are stored exactly as the subclass cast them, and _localFieldCount only sizes the
   * base class's observed-field table.
   */
  protected ActivityDeviceNewbieGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView tvContent, AppCompatTextView tvNext, AppCompatTextView tvSkip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvNext = tvNext;
    this.tvSkip = tvSkip;
  }

  @NonNull
  public static ActivityDeviceNewbieGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceNewbieGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceNewbieGuideBinding>inflateInternal(inflater, R.layout.activity_device_newbie_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityDeviceNewbieGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceNewbieGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return ViewDataBinding.<ActivityDeviceNewbieGuideBinding>inflateInternal(inflater, R.layout.activity_device_newbie_guide, null, false, component);
  }

  public static ActivityDeviceNewbieGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceNewbieGuideBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from activity_device_newbie_guide, since the layout id decides which
    // binding is built.
    return (ActivityDeviceNewbieGuideBinding)bind(component, view, R.layout.activity_device_newbie_guide);
  }
}
