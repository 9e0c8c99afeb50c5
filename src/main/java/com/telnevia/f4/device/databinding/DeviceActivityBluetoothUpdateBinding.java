/*
 * Holds typed references to six views of the device_activity_bluetooth_update layout: two image
 * views, a RecyclerView, its SwipeRefreshLayout and two text views. It also offers static ways to
 * get an instance. The inflate overloads build the view tree from the layout resource and return
 * its binding, while the bind overloads return the binding for a tree already inflated from that
 * layout. Overloads without a component fill in DataBindingUtil's default component and delegate
 * to the overload that takes one. The concrete subclass sets every field once in its constructor,
 * so the references stay fixed for the life of the binding.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telnevia.f4.device.R;

public abstract class DeviceActivityBluetoothUpdateBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivLoading;

  @NonNull
  public final RecyclerView rvWifi;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final AppCompatTextView tvAllWifi;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Passes the component, the root and the count of observed fields to ViewDataBinding, then
   * stores each view reference the subclass looked up.
   */
  protected DeviceActivityBluetoothUpdateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivClose, AppCompatImageView ivLoading,
      RecyclerView rvWifi, SwipeRefreshLayout swipeRefresh, AppCompatTextView tvAllWifi,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivLoading = ivLoading;
    this.rvWifi = rvWifi;
    this.swipeRefresh = swipeRefresh;
    this.tvAllWifi = tvAllWifi;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DeviceActivityBluetoothUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityBluetoothUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the inflated tree is not added to root, which then only supplies
    // layout parameters; with true it is added.
    return ViewDataBinding.<DeviceActivityBluetoothUpdateBinding>inflateInternal(inflater, R.layout.device_activity_bluetooth_update, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceActivityBluetoothUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityBluetoothUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceActivityBluetoothUpdateBinding>inflateInternal(inflater, R.layout.device_activity_bluetooth_update, null, false, component);
  }

  public static DeviceActivityBluetoothUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceActivityBluetoothUpdateBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DeviceActivityBluetoothUpdateBinding)bind(component, view, R.layout.device_activity_bluetooth_update);
  }
}
