/*
 * Abstract data-binding class for the activity_camera_balance layout: it holds typed, final
 * references to the layout's views plus a bindable view model, and offers static inflate and bind
 * factories. Every factory passes R.layout.activity_camera_balance to ViewDataBinding, whose
 * mapper picks the generated implementation for that layout and supplies the views. The
 * implementation fills these fields through the protected constructor and overrides setViewModel
 * to push model values into the views.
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
import com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraBalanceActivityViewModel;
import com.telnevia.f4.device.widget.GradientColorAdjustView;

/**
 * Instances come from the static factories, since the constructor is protected and setViewModel is
 * abstract.
 */
public abstract class ActivityCameraBalanceBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCameraBalanceParams;

  /**
   * The four GradientColorAdjustView fields for course, pitchHori, pitchVert and roll are the only
   * views whose content the implementation's bindings set; the rest are held for direct access
   * from code.
   */
  @NonNull
  public final GradientColorAdjustView gradientCourse;

  @NonNull
  public final GradientColorAdjustView gradientPitchHori;

  @NonNull
  public final GradientColorAdjustView gradientPitchVert;

  @NonNull
  public final GradientColorAdjustView gradientRoll;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvEnter;

  @NonNull
  public final AppCompatTextView tvExplain;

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

  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final AppCompatTextView tvSkip;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  @Bindable
  protected CameraBalanceActivityViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the implementation tracks; the views arrive
   * already looked up from the inflated hierarchy.
   */
  protected ActivityCameraBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCameraBalanceParams, GradientColorAdjustView gradientCourse, GradientColorAdjustView gradientPitchHori,
      GradientColorAdjustView gradientPitchVert, GradientColorAdjustView gradientRoll,
      AppCompatImageView ivClose, AppCompatTextView tvEnter, AppCompatTextView tvExplain,
      AppCompatTextView tvGradientCourseLeft, AppCompatTextView tvGradientCourseRight,
      AppCompatTextView tvGradientCourseTitle, AppCompatTextView tvGradientPitchHoriLeft,
      AppCompatTextView tvGradientPitchHoriRight, AppCompatTextView tvGradientPitchHoriTitle,
      AppCompatTextView tvGradientPitchVertLeft, AppCompatTextView tvGradientPitchVertRight,
      AppCompatTextView tvGradientPitchVertTitle, AppCompatTextView tvGradientRollLeft,
      AppCompatTextView tvGradientRollRight, AppCompatTextView tvGradientRollTitle,
      AppCompatTextView tvNext, AppCompatTextView tvSkip, AppCompatTextView tvTip,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCameraBalanceParams = clCameraBalanceParams;
    this.gradientCourse = gradientCourse;
    this.gradientPitchHori = gradientPitchHori;
    this.gradientPitchVert = gradientPitchVert;
    this.gradientRoll = gradientRoll;
    this.ivClose = ivClose;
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
    this.tvNext = tvNext;
    this.tvSkip = tvSkip;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation stores the model, flags it dirty and schedules a rebind; null is allowed
   * and makes the next pass set each gradient's progress to 0.
   */
  public abstract void setViewModel(@Nullable CameraBalanceActivityViewModel viewModel);

  @Nullable
  public CameraBalanceActivityViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component from DataBindingUtil; with attachToRoot true the inflated root is
   * added to root, otherwise root only supplies layout params.
   */
  @NonNull
  public static ActivityCameraBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload taking an explicit component; inflateInternal inflates the layout and
   * returns its matching binding.
   */
  @NonNull
  @Deprecated
  public static ActivityCameraBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCameraBalanceBinding>inflateInternal(inflater, R.layout.activity_camera_balance, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so no parent layout params are applied.
   */
  @NonNull
  public static ActivityCameraBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCameraBalanceBinding>inflateInternal(inflater, R.layout.activity_camera_balance, null, false, component);
  }

  /**
   * For a view already inflated from activity_camera_balance, using the default component.
   */
  public static ActivityCameraBalanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Lookup is by layout id, so the cast holds only when view is the root of that layout.
   */
  @Deprecated
  public static ActivityCameraBalanceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCameraBalanceBinding)bind(component, view, R.layout.activity_camera_balance);
  }
}
