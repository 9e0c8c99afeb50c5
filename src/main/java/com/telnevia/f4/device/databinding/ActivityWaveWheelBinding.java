/*
 * Declares typed references to the views of the activity_wave_wheel layout and the static entry
 * points that produce them. inflate creates the layout from a LayoutInflater, and bind attaches to
 * a view already inflated from it, both using R.layout.activity_wave_wheel. The protected
 * constructor receives each view from a subclass and stores it once in a final field. A
 * CameraSettingActivityViewModel is held in mViewModel, set only through the abstract setViewModel
 * and read with getViewModel.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.widget.textview.SwitchButton;

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraSettingActivityViewModel;
import com.warkiz.widget.IndicatorSeekBar;

/**
 * A subclass must implement setViewModel and pass every view to the constructor.
 */
public abstract class ActivityWaveWheelBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorSeekBar amplitudeAxis;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View bgType;

  @NonNull
  public final ConstraintLayout clBtn;

  @NonNull
  public final ConstraintLayout clEleFollowFocus;

  @NonNull
  public final ConstraintLayout clFollowFocus;

  @NonNull
  public final ConstraintLayout clLight;

  @NonNull
  public final ConstraintLayout clLinkageSwitch;

  @NonNull
  public final ConstraintLayout clSound;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDevice;

  /**
   * ivLight, ivLinkageSwitch and ivSound are typed SwitchButton, unlike the image views among the
   * other iv fields.
   */
  @NonNull
  public final SwitchButton ivLight;

  @NonNull
  public final SwitchButton ivLinkageSwitch;

  @NonNull
  public final SwitchButton ivSound;

  @NonNull
  public final RecyclerView rcTarget;

  @NonNull
  public final AppCompatTextView tvAmplitudeValue;

  @NonNull
  public final AppCompatTextView tvDamping;

  @NonNull
  public final AppCompatTextView tvEleFollowFocus;

  @NonNull
  public final AppCompatTextView tvFollowFocus;

  @NonNull
  public final AppCompatTextView tvLightSwitch;

  @NonNull
  public final AppCompatTextView tvLinkageSwitch;

  @NonNull
  public final AppCompatTextView tvMainWheel;

  @NonNull
  public final AppCompatTextView tvResponseSpeed;

  @NonNull
  public final AppCompatTextView tvSecondaryWheel;

  @NonNull
  public final AppCompatTextView tvSensitivity;

  @NonNull
  public final AppCompatTextView tvSoundSwitch;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * A Guideline only positions other views inside the ConstraintLayout and draws nothing itself.
   */
  @NonNull
  public final Guideline verticalLine;

  @Bindable
  protected CameraSettingActivityViewModel mViewModel;

  /**
   * Each argument after _localFieldCount is stored unchanged in the field of the same name. A
   * subclass must pass the views in exactly this order, because adjacent parameters such as
   * ivLight and ivLinkageSwitch share a type, so a swap would still compile.
   */
  protected ActivityWaveWheelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorSeekBar amplitudeAxis, View bgType, ConstraintLayout clBtn,
      ConstraintLayout clEleFollowFocus, ConstraintLayout clFollowFocus, ConstraintLayout clLight,
      ConstraintLayout clLinkageSwitch, ConstraintLayout clSound, ConstraintLayout clTop,
      AppCompatImageView ivClose, AppCompatImageView ivDevice, SwitchButton ivLight,
      SwitchButton ivLinkageSwitch, SwitchButton ivSound, RecyclerView rcTarget,
      AppCompatTextView tvAmplitudeValue, AppCompatTextView tvDamping,
      AppCompatTextView tvEleFollowFocus, AppCompatTextView tvFollowFocus,
      AppCompatTextView tvLightSwitch, AppCompatTextView tvLinkageSwitch,
      AppCompatTextView tvMainWheel, AppCompatTextView tvResponseSpeed,
      AppCompatTextView tvSecondaryWheel, AppCompatTextView tvSensitivity,
      AppCompatTextView tvSoundSwitch, AppCompatTextView tvTitle, Guideline verticalLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amplitudeAxis = amplitudeAxis;
    this.bgType = bgType;
    this.clBtn = clBtn;
    this.clEleFollowFocus = clEleFollowFocus;
    this.clFollowFocus = clFollowFocus;
    this.clLight = clLight;
    this.clLinkageSwitch = clLinkageSwitch;
    this.clSound = clSound;
    this.clTop = clTop;
    this.ivClose = ivClose;
    this.ivDevice = ivDevice;
    this.ivLight = ivLight;
    this.ivLinkageSwitch = ivLinkageSwitch;
    this.ivSound = ivSound;
    this.rcTarget = rcTarget;
    this.tvAmplitudeValue = tvAmplitudeValue;
    this.tvDamping = tvDamping;
    this.tvEleFollowFocus = tvEleFollowFocus;
    this.tvFollowFocus = tvFollowFocus;
    this.tvLightSwitch = tvLightSwitch;
    this.tvLinkageSwitch = tvLinkageSwitch;
    this.tvMainWheel = tvMainWheel;
    this.tvResponseSpeed = tvResponseSpeed;
    this.tvSecondaryWheel = tvSecondaryWheel;
    this.tvSensitivity = tvSensitivity;
    this.tvSoundSwitch = tvSoundSwitch;
    this.tvTitle = tvTitle;
    this.verticalLine = verticalLine;
  }

  public abstract void setViewModel(@Nullable CameraSettingActivityViewModel viewModel);

  @Nullable
  public CameraSettingActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityWaveWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component from
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWaveWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_wave_wheel and returns the binding for it, typed
    // as this class.
    return ViewDataBinding.<ActivityWaveWheelBinding>inflateInternal(inflater, R.layout.activity_wave_wheel, null, false, component);
  }

  @NonNull
  public static ActivityWaveWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is given, it supplies layout parameters, and attachToRoot decides whether the new
    // layout is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWaveWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWaveWheelBinding>inflateInternal(inflater, R.layout.activity_wave_wheel, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWaveWheelBinding bind(@NonNull View view) {
    // Use this for a view already inflated from this layout, since no new views are created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWaveWheelBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited ViewDataBinding.bind resolves the binding for the view with this layout id,
    // and the cast assumes the view came from activity_wave_wheel.
    return (ActivityWaveWheelBinding)bind(component, view, R.layout.activity_wave_wheel);
  }
}
