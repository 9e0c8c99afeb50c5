/*
 * Binding base for the fragment_device_main layout. It exposes one FrameLayout, group, and a
 * DeviceMainFragmentViewModel slot, and routes every inflate and bind overload to ViewDataBinding
 * with R.layout.fragment_device_main, using DataBindingUtil.getDefaultComponent() when no
 * component is given. The concrete subclass those helpers return implements setViewModel and
 * writes the shared mViewModel field that getViewModel reads.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.ui.connect.ble.viewmodel.DeviceMainFragmentViewModel;

public abstract class FragmentDeviceMainBinding extends ViewDataBinding {
  @Bindable
  protected DeviceMainFragmentViewModel mViewModel;

  /**
   * The only view handle, set once in the constructor.
   */
  @NonNull
  public final FrameLayout group;

  protected FragmentDeviceMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout group) {
    super(_bindingComponent, _root, _localFieldCount);
    this.group = group;
  }

  public abstract void setViewModel(@Nullable DeviceMainFragmentViewModel viewModel);

  @Nullable
  public DeviceMainFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, the inflated root stays detached while root still supplies its layout
   * parameters.
   */
  @NonNull
  public static FragmentDeviceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentDeviceMainBinding>inflateInternal(inflater, R.layout.fragment_device_main, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, matching the one-argument inflate.
    return ViewDataBinding.<FragmentDeviceMainBinding>inflateInternal(inflater, R.layout.fragment_device_main, null, false, component);
  }

  @NonNull
  public static FragmentDeviceMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing fragment_device_main view hierarchy rather than inflating a new one.
   */
  @NonNull
  @Deprecated
  public static FragmentDeviceMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentDeviceMainBinding)bind(component, view, R.layout.fragment_device_main);
  }
}
