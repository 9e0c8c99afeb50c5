/*
 * Declares the typed view references for the activity_trigger_key layout and the static entry
 * points that create them. inflate builds the layout from a LayoutInflater, and bind wraps a view
 * that was already inflated. Both go through the data binding library with the layout id
 * R.layout.activity_trigger_key. Each view field is final and is set once in the protected
 * constructor, which a subclass calls with the views it located. A CameraSettingActivityViewModel
 * is attached through the abstract setViewModel and read back with getViewModel.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.widget.textview.SwitchButton;

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraSettingActivityViewModel;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * The class is abstract, so instances come only from a subclass, which must implement setViewModel
 * and supply every view to the constructor.
 */
public abstract class ActivityTriggerKeyBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar axisChangeTime;

  @NonNull
  public final IndicatorSeekBar axisFollowTime;

  @NonNull
  public final ConstraintLayout clAb;

  @NonNull
  public final ConstraintLayout clAbcA;

  @NonNull
  public final ConstraintLayout clAbcB;

  @NonNull
  public final ConstraintLayout clAbcC;

  @NonNull
  public final ConstraintLayout clChangeTime;

  @NonNull
  public final ConstraintLayout clFollowTime;

  @NonNull
  public final ConstraintLayout clStillSelfie;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final AppCompatImageView ivAbcA;

  @NonNull
  public final AppCompatImageView ivAbcB;

  @NonNull
  public final AppCompatImageView ivAbcC;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDevice;

  @NonNull
  public final RecyclerView rcType;

  @NonNull
  public final RecyclerView rvModel;

  @NonNull
  public final SwitchButton switchStillSelfie;

  @NonNull
  public final AppCompatTextView tvAbcA;

  @NonNull
  public final AppCompatTextView tvAbcB;

  @NonNull
  public final AppCompatTextView tvAbcC;

  @NonNull
  public final AppCompatTextView tvChangeTimeTitle;

  @NonNull
  public final AppCompatTextView tvChangeTimeValue;

  @NonNull
  public final AppCompatTextView tvFollowTimeTitle;

  @NonNull
  public final AppCompatTextView tvFollowTimeValue;

  @NonNull
  public final AppCompatTextView tvTitle;

  @Bindable
  protected CameraSettingActivityViewModel mViewModel;

  /**
   * The views arrive as separate arguments in a fixed order that a subclass must match, and
   * _localFieldCount is passed to ViewDataBinding as the number of observable fields the binding
   * tracks.
   */
  protected ActivityTriggerKeyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorSeekBar axisChangeTime, IndicatorSeekBar axisFollowTime, ConstraintLayout clAb,
      ConstraintLayout clAbcA, ConstraintLayout clAbcB, ConstraintLayout clAbcC,
      ConstraintLayout clChangeTime, ConstraintLayout clFollowTime,
      ConstraintLayout clStillSelfie, ConstraintLayout clTop, AppCompatImageView ivAbcA,
      AppCompatImageView ivAbcB, AppCompatImageView ivAbcC, AppCompatImageView ivClose,
      AppCompatImageView ivDevice, RecyclerView rcType, RecyclerView rvModel,
      SwitchButton switchStillSelfie, AppCompatTextView tvAbcA, AppCompatTextView tvAbcB,
      AppCompatTextView tvAbcC, AppCompatTextView tvChangeTimeTitle,
      AppCompatTextView tvChangeTimeValue, AppCompatTextView tvFollowTimeTitle,
      AppCompatTextView tvFollowTimeValue, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.axisChangeTime = axisChangeTime;
    this.axisFollowTime = axisFollowTime;
    this.clAb = clAb;
    this.clAbcA = clAbcA;
    this.clAbcB = clAbcB;
    this.clAbcC = clAbcC;
    this.clChangeTime = clChangeTime;
    this.clFollowTime = clFollowTime;
    this.clStillSelfie = clStillSelfie;
    this.clTop = clTop;
    this.ivAbcA = ivAbcA;
    this.ivAbcB = ivAbcB;
    this.ivAbcC = ivAbcC;
    this.ivClose = ivClose;
    this.ivDevice = ivDevice;
    this.rcType = rcType;
    this.rvModel = rvModel;
    this.switchStillSelfie = switchStillSelfie;
    this.tvAbcA = tvAbcA;
    this.tvAbcB = tvAbcB;
    this.tvAbcC = tvAbcC;
    this.tvChangeTimeTitle = tvChangeTimeTitle;
    this.tvChangeTimeValue = tvChangeTimeValue;
    this.tvFollowTimeTitle = tvFollowTimeTitle;
    this.tvFollowTimeValue = tvFollowTimeValue;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable CameraSettingActivityViewModel viewModel);

  /**
   * Returns the mViewModel field as it stands, which is null until a subclass assigns it.
   */
  @Nullable
  public CameraSettingActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityTriggerKeyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component from DataBindingUtil. The view is created with no parent
    // and is not attached, matching the null root and false passed below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTriggerKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_trigger_key and returns the binding the library
    // creates for it, typed as this class.
    return ViewDataBinding.<ActivityTriggerKeyBinding>inflateInternal(inflater, R.layout.activity_trigger_key, null, false, component);
  }

  @NonNull
  public static ActivityTriggerKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given, it supplies layout parameters, and attachToRoot decides whether the new
    // layout is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTriggerKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTriggerKeyBinding>inflateInternal(inflater, R.layout.activity_trigger_key, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTriggerKeyBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of creating new views.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTriggerKeyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited static ViewDataBinding.bind looks up the binding for the view with this layout
    // id, and the result is cast to this class.
    return (ActivityTriggerKeyBinding)bind(component, view, R.layout.activity_trigger_key);
  }
}
