/*
 * Declares the views of main_activity and its bindable view-model slot; the concrete subclass
 * receives the located views and implements setViewModel so that a new model schedules a rebind.
 */
package com.telnevia.f4.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.R;
import com.telnevia.f4.ui.main.MainViewModel;

/**
 * Binding for the main_activity layout: the fragment container, the three tabs and the bound
 * view model, whose checkTab each tab calls with its index.
 */
public abstract class MainActivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView tabDevice;

  @NonNull
  public final TextView tabMine;

  @NonNull
  public final TextView tabSkill;

  /**
   * Change this only through setViewModel. Assigning the field directly schedules no rebind.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * None of the views is null here; MainActivityBindingImpl passes 1 as _localFieldCount, for the
   * watched checkedIndex LiveData.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, TextView tabDevice, TextView tabMine, TextView tabSkill) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tabDevice = tabDevice;
    this.tabMine = tabMine;
    this.tabSkill = tabSkill;
  }

  /**
   * Null is accepted; with no model set, the tabs ignore taps and the device tab shows as checked.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    // Null until setViewModel is called.
    return mViewModel;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; the layout id lets the mapper construct MainActivityBindingImpl
    // for the inflated root.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MainActivityBinding bind(@NonNull View view) {
    // Throws through the mapper if view is not the tagged root of a main_activity layout.
    return (MainActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.main_activity);
  }
}
