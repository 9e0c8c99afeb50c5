/*
 * Declares the views of activity_follow_costomize: two image views and three SwitchButton toggles
 * for the course, pitch and roll axes. These are final fields that the concrete subclass resolves
 * and passes in. No view model slot exists. The static inflate and bind factories use
 * R.layout.activity_follow_costomize, and the overloads without a component use DataBindingUtil's
 * default.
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

import cn.wandersnail.widget.textview.SwitchButton;
import com.telnevia.f4.device.R;

/**
 * Base binding for activity_follow_costomize: the follow-axis switches of the custom follow mode.
 */
public abstract class ActivityFollowCostomizeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDevice;

  /**
   * The three axis switches are exposed as plain widgets; this class reads and writes no switch
   * state.
   */
  @NonNull
  public final SwitchButton switchCourseAxis;

  @NonNull
  public final SwitchButton switchPitchAxis;

  @NonNull
  public final SwitchButton switchRollAxis;

  /**
   * The views are stored as passed, and _localFieldCount is handed to the base class to size its
   * observed-field table.
   */
  protected ActivityFollowCostomizeBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivClose, AppCompatImageView ivDevice, SwitchButton switchCourseAxis, SwitchButton switchPitchAxis, SwitchButton switchRollAxis) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivDevice = ivDevice;
    this.switchCourseAxis = switchCourseAxis;
    this.switchPitchAxis = switchPitchAxis;
    this.switchRollAxis = switchRollAxis;
  }

  @NonNull
  public static ActivityFollowCostomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and keeps the caller's parent and attach flag.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFollowCostomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFollowCostomizeBinding>inflateInternal(inflater, R.layout.activity_follow_costomize, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFollowCostomizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFollowCostomizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached, so the caller must place the root.
    return ViewDataBinding.<ActivityFollowCostomizeBinding>inflateInternal(inflater, R.layout.activity_follow_costomize, null, false, component);
  }

  public static ActivityFollowCostomizeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFollowCostomizeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from activity_follow_costomize for the layout lookup to return this
    // binding type.
    return (ActivityFollowCostomizeBinding)bind(component, view, R.layout.activity_follow_costomize);
  }
}
