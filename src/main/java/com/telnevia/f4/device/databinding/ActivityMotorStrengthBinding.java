/*
 * Holds typed references to the views of the motor strength layout plus a view-model slot, on top
 * of the data binding base class. Instances come from the inflate overloads, which inflate
 * R.layout.activity_motor_strength, or from bind, which wraps a view already inflated from it.
 * Each overload without a component forwards to its twin with the default component.
 * ActivityMotorStrengthBindingImpl supplies the views through the protected constructor and
 * implements setViewModel, while getViewModel reads the shared mViewModel field.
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

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.ui.connect.ble.viewmodel.MotorStrengthActivityViewModel;
import com.telnevia.f4.device.widget.ParamAdjustView;

public abstract class ActivityMotorStrengthBinding extends ViewDataBinding {

  /**
   * Every view field is final and assigned once in the constructor, so a reference a caller keeps
   * stays the same for the binding's lifetime.
   */
  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ParamAdjustView courseAxis;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDevice;

  @NonNull
  public final AppCompatImageView ivFeatures;

  @NonNull
  public final ParamAdjustView pitchAxis;

  @NonNull
  public final ParamAdjustView rollAxis;

  @NonNull
  public final AppCompatTextView tvAuto;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Annotated as bindable so the library gives it the BR.viewModel id that the subclass's
   * setVariable matches on; it is null until setViewModel stores a value.
   */
  @Bindable
  protected MotorStrengthActivityViewModel mViewModel;

  protected ActivityMotorStrengthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTop, ParamAdjustView courseAxis, AppCompatImageView ivClose,
      AppCompatImageView ivDevice, AppCompatImageView ivFeatures, ParamAdjustView pitchAxis,
      ParamAdjustView rollAxis, AppCompatTextView tvAuto, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTop = clTop;
    this.courseAxis = courseAxis;
    this.ivClose = ivClose;
    this.ivDevice = ivDevice;
    this.ivFeatures = ivFeatures;
    this.pitchAxis = pitchAxis;
    this.rollAxis = rollAxis;
    this.tvAuto = tvAuto;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable MotorStrengthActivityViewModel viewModel);

  @Nullable
  public MotorStrengthActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityMotorStrengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMotorStrengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given it supplies layout parameters for the inflated view, and with
    // attachToRoot true the view is also added to it.
    return ViewDataBinding.<ActivityMotorStrengthBinding>inflateInternal(inflater, R.layout.activity_motor_strength, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMotorStrengthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMotorStrengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed and attachToRoot is false, so the view comes back detached, without
    // parent-derived layout parameters.
    return ViewDataBinding.<ActivityMotorStrengthBinding>inflateInternal(inflater, R.layout.activity_motor_strength, null, false, component);
  }

  public static ActivityMotorStrengthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMotorStrengthBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from this layout; the cast holds only if the binding
    // produced for that view is of this type.
    return (ActivityMotorStrengthBinding)bind(component, view, R.layout.activity_motor_strength);
  }
}
