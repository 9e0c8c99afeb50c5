/*
 * Exposes the five id-bearing views of the device_activity_scenario layout as final typed fields.
 * It offers inflate and bind factories that route through ViewDataBinding for that layout id. The
 * factories without a component use the default binding component, and each factory returns the
 * binding for this layout with its fields already filled.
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

import com.telnevia.f4.device.R;

public abstract class DeviceActivityScenarioBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivDeviceBg;

  @NonNull
  public final RecyclerView rvScenario;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Views are matched by position in field order. No bindable variable is declared, so the binding
   * only gives access to the views.
   */
  protected DeviceActivityScenarioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clParent, AppCompatImageView ivBack, AppCompatImageView ivDeviceBg,
      RecyclerView rvScenario, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clParent = clParent;
    this.ivBack = ivBack;
    this.ivDeviceBg = ivDeviceBg;
    this.rvScenario = rvScenario;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DeviceActivityScenarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityScenarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root. With false, root only supplies layout
    // parameters. component is passed through as given.
    return ViewDataBinding.<DeviceActivityScenarioBinding>inflateInternal(inflater, R.layout.device_activity_scenario, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceActivityScenarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityScenarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated root gets no parent layout parameters
    // until it is added to a view.
    return ViewDataBinding.<DeviceActivityScenarioBinding>inflateInternal(inflater, R.layout.device_activity_scenario, null, false, component);
  }

  @NonNull
  public static DeviceActivityScenarioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityScenarioBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a tree inflated from device_activity_scenario. The cast holds
    // because the lookup keyed on that layout id returns a subclass of this type.
    return (DeviceActivityScenarioBinding)bind(component, view, R.layout.device_activity_scenario);
  }
}
