/*
 * Exposes the six views of the motor strength introduction layout, an image and five text views,
 * and has no view-model slot. Instances are obtained by inflating
 * R.layout.activity_newbie_motor_strength through the inflate overloads or by binding an existing
 * view of that layout. Overloads without a component use the default one.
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

import com.telnevia.f4.device.R;

public abstract class ActivityNewbieMotorStrengthBinding extends ViewDataBinding {

  /**
   * View references are final and non-null, assigned once by the constructor.
   */
  @NonNull
  public final AppCompatImageView ivDevice;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvEnter;

  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final AppCompatTextView tvSkip;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * A subclass must supply the views in exactly this parameter order.
   */
  protected ActivityNewbieMotorStrengthBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivDevice, AppCompatTextView tvContent,
      AppCompatTextView tvEnter, AppCompatTextView tvNext, AppCompatTextView tvSkip,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDevice = ivDevice;
    this.tvContent = tvContent;
    this.tvEnter = tvEnter;
    this.tvNext = tvNext;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityNewbieMotorStrengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewbieMotorStrengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A given root provides layout parameters, and attachToRoot true also attaches the inflated
    // view to it.
    return ViewDataBinding.<ActivityNewbieMotorStrengthBinding>inflateInternal(inflater, R.layout.activity_newbie_motor_strength, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewbieMotorStrengthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewbieMotorStrengthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed and nothing is attached, so the caller adds the returned root to its
    // container.
    return ViewDataBinding.<ActivityNewbieMotorStrengthBinding>inflateInternal(inflater, R.layout.activity_newbie_motor_strength, null, false, component);
  }

  public static ActivityNewbieMotorStrengthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewbieMotorStrengthBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout id and casts the binding to this type.
    return (ActivityNewbieMotorStrengthBinding)bind(component, view, R.layout.activity_newbie_motor_strength);
  }
}
