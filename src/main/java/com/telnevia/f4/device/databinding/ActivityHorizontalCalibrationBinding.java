/*
 * Exposes the views of layout activity_horizontal_calibration as final typed fields and holds the
 * HorizontalCalibrationActivityViewModel variable. The fields include an IndicatorSeekBar, several
 * RoundTextView controls and a plain background View. The static inflate and bind methods create a
 * binding for that layout and return it as this abstract type, and the concrete subclass supplies
 * setViewModel. Every field is assigned once in the constructor.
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

import cn.wandersnail.widget.textview.RoundTextView;

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.ui.connect.ble.viewmodel.HorizontalCalibrationActivityViewModel;
import com.warkiz.widget.IndicatorSeekBar;

public abstract class ActivityHorizontalCalibrationBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar amplitudeAxis;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bgAmplitude;

  @NonNull
  public final ConstraintLayout clAxis;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDevice;

  @NonNull
  public final AppCompatImageView ivFeatures;

  @NonNull
  public final RoundTextView tvAmplitudeAccurate;

  @NonNull
  public final AppCompatTextView tvAuto;

  @NonNull
  public final RoundTextView tvMinus;

  @NonNull
  public final RoundTextView tvPlus;

  @NonNull
  public final AppCompatTextView tvSeekBarValue;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final RoundTextView tvmanual;

  /**
   * Holds the last model passed to setViewModel, and is null until then.
   */
  @Bindable
  protected HorizontalCalibrationActivityViewModel mViewModel;

  /**
   * The view arguments arrive in the order of the fields above, already cast by the subclass.
   * Swapping two arguments of the same type, for example tvMinus and tvPlus, would compile but
   * bind the wrong views.
   */
  protected ActivityHorizontalCalibrationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IndicatorSeekBar amplitudeAxis, View bgAmplitude,
      ConstraintLayout clAxis, ConstraintLayout clTop, AppCompatImageView ivClose,
      AppCompatImageView ivDevice, AppCompatImageView ivFeatures, RoundTextView tvAmplitudeAccurate,
      AppCompatTextView tvAuto, RoundTextView tvMinus, RoundTextView tvPlus,
      AppCompatTextView tvSeekBarValue, AppCompatTextView tvTitle, RoundTextView tvmanual) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amplitudeAxis = amplitudeAxis;
    this.bgAmplitude = bgAmplitude;
    this.clAxis = clAxis;
    this.clTop = clTop;
    this.ivClose = ivClose;
    this.ivDevice = ivDevice;
    this.ivFeatures = ivFeatures;
    this.tvAmplitudeAccurate = tvAmplitudeAccurate;
    this.tvAuto = tvAuto;
    this.tvMinus = tvMinus;
    this.tvPlus = tvPlus;
    this.tvSeekBarValue = tvSeekBarValue;
    this.tvTitle = tvTitle;
    this.tvmanual = tvmanual;
  }

  public abstract void setViewModel(@Nullable HorizontalCalibrationActivityViewModel viewModel);

  @Nullable
  public HorizontalCalibrationActivityViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with the default component. attachToRoot decides whether the tree joins root or root
   * only supplies layout parameters.
   */
  @NonNull
  public static ActivityHorizontalCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHorizontalCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHorizontalCalibrationBinding>inflateInternal(inflater, R.layout.activity_horizontal_calibration, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root has no parent layout parameters.
   */
  @NonNull
  public static ActivityHorizontalCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHorizontalCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHorizontalCalibrationBinding>inflateInternal(inflater, R.layout.activity_horizontal_calibration, null, false, component);
  }

  /**
   * Wraps a tree already inflated from activity_horizontal_calibration, using the default
   * component.
   */
  public static ActivityHorizontalCalibrationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout id selects which binding type the base class builds, and the result is cast to this
   * type.
   */
  @Deprecated
  public static ActivityHorizontalCalibrationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityHorizontalCalibrationBinding)bind(component, view, R.layout.activity_horizontal_calibration);
  }
}
