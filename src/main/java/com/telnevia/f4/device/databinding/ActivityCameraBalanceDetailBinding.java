/*
 * Declares the sixteen views of activity_camera_balance_detail and its bindable
 * CameraBalanceActivityViewModel slot, and routes every inflate and bind call to the shared
 * data-binding calls. The overloads without a component pass DataBindingUtil.getDefaultComponent()
 * to the deprecated overloads that take one. Both kinds of entry point therefore end in the same
 * inflateInternal or bind call. The class is abstract, and setViewModel is left to a subclass.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraBalanceActivityViewModel;

/**
 * Base binding for activity_camera_balance_detail: the four-step balance screen: the step picture (ivGiftState), its explanation, and the axis labels.
 */
public abstract class ActivityCameraBalanceDetailBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivGiftState;

  @NonNull
  public final AppCompatTextView tvEnter;

  @NonNull
  public final AppCompatTextView tvExplain;

  /**
   * Each axis (course, pitch horizontal, pitch vertical and roll) has a title plus a left and a
   * right label.
   */
  @NonNull
  public final AppCompatTextView tvGradientCourseLeft;

  @NonNull
  public final AppCompatTextView tvGradientCourseRight;

  @NonNull
  public final AppCompatTextView tvGradientCourseTitle;

  @NonNull
  public final AppCompatTextView tvGradientPitchHoriLeft;

  @NonNull
  public final AppCompatTextView tvGradientPitchHoriRight;

  @NonNull
  public final AppCompatTextView tvGradientPitchHoriTitle;

  @NonNull
  public final AppCompatTextView tvGradientPitchVertLeft;

  @NonNull
  public final AppCompatTextView tvGradientPitchVertRight;

  @NonNull
  public final AppCompatTextView tvGradientPitchVertTitle;

  @NonNull
  public final AppCompatTextView tvGradientRollLeft;

  @NonNull
  public final AppCompatTextView tvGradientRollRight;

  @NonNull
  public final AppCompatTextView tvGradientRollTitle;

  /**
   * Nothing in this class assigns it; setViewModel, left to a subclass, is the only setter
   * declared.
   */
  @Bindable
  protected CameraBalanceActivityViewModel mViewModel;

  /**
   * Views must be passed in this parameter order. Twelve of them share the AppCompatTextView type,
   * so swapping two labels would compile and only show up as wrong text on screen.
   */
  protected ActivityCameraBalanceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivClose, AppCompatImageView ivGiftState, AppCompatTextView tvEnter, AppCompatTextView tvExplain, AppCompatTextView tvGradientCourseLeft, AppCompatTextView tvGradientCourseRight, AppCompatTextView tvGradientCourseTitle, AppCompatTextView tvGradientPitchHoriLeft, AppCompatTextView tvGradientPitchHoriRight, AppCompatTextView tvGradientPitchHoriTitle, AppCompatTextView tvGradientPitchVertLeft, AppCompatTextView tvGradientPitchVertRight, AppCompatTextView tvGradientPitchVertTitle, AppCompatTextView tvGradientRollLeft, AppCompatTextView tvGradientRollRight, AppCompatTextView tvGradientRollTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivGiftState = ivGiftState;
    this.tvEnter = tvEnter;
    this.tvExplain = tvExplain;
    this.tvGradientCourseLeft = tvGradientCourseLeft;
    this.tvGradientCourseRight = tvGradientCourseRight;
    this.tvGradientCourseTitle = tvGradientCourseTitle;
    this.tvGradientPitchHoriLeft = tvGradientPitchHoriLeft;
    this.tvGradientPitchHoriRight = tvGradientPitchHoriRight;
    this.tvGradientPitchHoriTitle = tvGradientPitchHoriTitle;
    this.tvGradientPitchVertLeft = tvGradientPitchVertLeft;
    this.tvGradientPitchVertRight = tvGradientPitchVertRight;
    this.tvGradientPitchVertTitle = tvGradientPitchVertTitle;
    this.tvGradientRollLeft = tvGradientRollLeft;
    this.tvGradientRollRight = tvGradientRollRight;
    this.tvGradientRollTitle = tvGradientRollTitle;
  }

  /**
   * Null is accepted.
   */
  public abstract void setViewModel(@Nullable CameraBalanceActivityViewModel viewModel);

  @Nullable
  public CameraBalanceActivityViewModel getViewModel() {
    // Null until a view model is set.
    return mViewModel;
  }

  @NonNull
  public static ActivityCameraBalanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCameraBalanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; with false, root only lends its layout
    // parameters.
    return ViewDataBinding.<ActivityCameraBalanceDetailBinding>inflateInternal(inflater, R.layout.activity_camera_balance_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCameraBalanceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCameraBalanceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCameraBalanceDetailBinding>inflateInternal(inflater, R.layout.activity_camera_balance_detail, null, false, component);
  }

  public static ActivityCameraBalanceDetailBinding bind(@NonNull View view) {
    // Uses the default component; view must be the root of an inflated
    // activity_camera_balance_detail layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraBalanceDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the shared bind call returns a plain ViewDataBinding.
    return (ActivityCameraBalanceDetailBinding)bind(component, view, R.layout.activity_camera_balance_detail);
  }
}
