/*
 * Holds typed references to the views of the ble_connect_fragment layout and the view model
 * variable bound to it, and offers static ways to create or attach an instance. The inflate
 * overloads inflate R.layout.ble_connect_fragment, and bind wraps a view already inflated from it.
 * The forms without a component argument pass DataBindingUtil's default component. The subclass
 * supplies setViewModel and the binding logic, while this class fixes the six view fields once in
 * its constructor so callers use them without lookups.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.ui.connect.ble.viewmodel.DeviceMainFragmentViewModel;

/**
 * Base binding for ble_connect_fragment: the scan list of gimbals.
 */
public abstract class BleConnectFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivScanning;

  @NonNull
  public final ListView lvDevices;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView tvPermission;

  @NonNull
  public final AppCompatTextView tvSearching;

  /**
   * Backing store for the viewModel variable: the subclass's setViewModel writes it and
   * getViewModel reads it back, so it is null until a view model is set.
   */
  @Bindable
  protected DeviceMainFragmentViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches. The six views are
   * assigned once here and never change, so a binding stays tied to one inflated view tree.
   */
  protected BleConnectFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivClose, AppCompatImageView ivScanning, ListView lvDevices, SwipeRefreshLayout refreshLayout, AppCompatTextView tvPermission, AppCompatTextView tvSearching) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivScanning = ivScanning;
    this.lvDevices = lvDevices;
    this.refreshLayout = refreshLayout;
    this.tvPermission = tvPermission;
    this.tvSearching = tvSearching;
  }

  public abstract void setViewModel(@Nullable DeviceMainFragmentViewModel viewModel);

  @Nullable
  public DeviceMainFragmentViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BleConnectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BleConnectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only lends layout parameters and the inflated view is returned
    // unattached.
    return ViewDataBinding.<BleConnectFragmentBinding>inflateInternal(inflater, R.layout.ble_connect_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static BleConnectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BleConnectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no container layout parameters until it is
    // added to one.
    return ViewDataBinding.<BleConnectFragmentBinding>inflateInternal(inflater, R.layout.ble_connect_fragment, null, false, component);
  }

  public static BleConnectFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BleConnectFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the data binding mapper which binding to build for the view; the cast
    // relies on it being this layout's binding.
    return (BleConnectFragmentBinding)bind(component, view, R.layout.ble_connect_fragment);
  }
}
