/*
 * Exposes the views of the device_activity_preview layout as typed final fields. It also offers
 * static factories that either inflate that layout or wrap a view tree already inflated from it.
 * Every factory ends in ViewDataBinding, which produces the binding for
 * R.layout.device_activity_preview and fills these fields through the protected constructor.
 * Callers then read views such as joyView or rcFollow directly instead of looking them up by id.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(), so the
 * component-taking overloads are only needed to supply a specific binding component.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.widget.BatteryView;
import com.telnevia.f4.device.widget.HorizontalselectedView;
import com.telnevia.f4.device.widget.JoystickSurfaceView;
import com.telnevia.f4.device.widget.ScaleAttached;
import com.telnevia.f4.device.widget.SlideView;

public abstract class DeviceActivityPreviewBinding extends ViewDataBinding {
  @NonNull
  public final BatteryView batteryGimbal;

  @NonNull
  public final View batteryLine;

  @NonNull
  public final BatteryView batteryMsg;

  @NonNull
  public final ConstraintLayout clBatteryMsg;

  @NonNull
  public final ConstraintLayout clBottomGroup;

  @NonNull
  public final ConstraintLayout clContrastDetail;

  @NonNull
  public final ConstraintLayout clControlGroup;

  @NonNull
  public final ConstraintLayout clImgtransSetting;

  @NonNull
  public final ConstraintLayout clParent;

  /**
   * These three AppCompatEditText fields are the only editable inputs in this binding. Whatever
   * text they hold is exactly what the user typed, because nothing here filters or checks it.
   */
  @NonNull
  public final AppCompatEditText etWifiWordNew;

  @NonNull
  public final AppCompatEditText etWifiWordNewSure;

  @NonNull
  public final AppCompatEditText etWifiWordOld;

  /**
   * The four Group fields are ConstraintLayout Group helpers. Setting a Group's visibility applies
   * it to every view the group references, so a whole panel can be shown or hidden through one
   * field.
   */
  @NonNull
  public final Group groupContrast;

  @NonNull
  public final Group groupContrastDetail;

  @NonNull
  public final Group groupControl;

  @NonNull
  public final Group groupFollow;

  @NonNull
  public final AppCompatImageView icLock;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ImageView ivBatteryMsgDismiss;

  @NonNull
  public final AppCompatImageView ivContrast;

  @NonNull
  public final AppCompatImageView ivFocus;

  @NonNull
  public final AppCompatImageView ivFollow;

  @NonNull
  public final ImageView ivImageSettingDismiss;

  @NonNull
  public final AppCompatImageView ivPortrait;

  @NonNull
  public final AppCompatImageView ivSetting;

  @NonNull
  public final AppCompatImageView ivSettingBack;

  @NonNull
  public final AppCompatImageView ivShoot;

  @NonNull
  public final JoystickSurfaceView joyView;

  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final LinearLayout llBatteryGroup;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final LinearLayout llResolutionSetting;

  @NonNull
  public final LinearLayout llWifiSetting;

  /**
   * Nothing in this binding attaches an adapter to either RecyclerView, so the caller must supply
   * one before any items appear.
   */
  @NonNull
  public final RecyclerView rcContrast;

  @NonNull
  public final RecyclerView rcFollow;

  @NonNull
  public final ConstraintLayout rlTable;

  @NonNull
  public final ScaleAttached scaleAttached;

  @NonNull
  public final HorizontalselectedView selectModel;

  @NonNull
  public final SlideView slideArm;

  @NonNull
  public final SlideView slideExposure;

  @NonNull
  public final AppCompatTextView tvBatteryTitle;

  @NonNull
  public final TextView tvEnter;

  @NonNull
  public final AppCompatTextView tvResolutionHight;

  @NonNull
  public final AppCompatTextView tvResolutionSetting;

  @NonNull
  public final AppCompatTextView tvResolutionSmooth;

  @NonNull
  public final AppCompatTextView tvTable;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWifiSetting;

  /**
   * View parameters follow the field order exactly and are matched by position. A subclass that
   * swaps two arguments of the same type, for example line1 and line2, still compiles but binds
   * the wrong view. _localFieldCount is the number of observable fields the base class tracks for
   * change events.
   */
  protected DeviceActivityPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BatteryView batteryGimbal, View batteryLine, BatteryView batteryMsg,
      ConstraintLayout clBatteryMsg, ConstraintLayout clBottomGroup,
      ConstraintLayout clContrastDetail, ConstraintLayout clControlGroup,
      ConstraintLayout clImgtransSetting, ConstraintLayout clParent, AppCompatEditText etWifiWordNew,
      AppCompatEditText etWifiWordNewSure, AppCompatEditText etWifiWordOld, Group groupContrast,
      Group groupContrastDetail, Group groupControl, Group groupFollow, AppCompatImageView icLock,
      AppCompatImageView ivBack, ImageView ivBatteryMsgDismiss, AppCompatImageView ivContrast,
      AppCompatImageView ivFocus, AppCompatImageView ivFollow, ImageView ivImageSettingDismiss,
      AppCompatImageView ivPortrait, AppCompatImageView ivSetting,
      AppCompatImageView ivSettingBack, AppCompatImageView ivShoot, JoystickSurfaceView joyView,
      View line, View line1, View line2, LinearLayout llBatteryGroup, LinearLayout llGroup,
      LinearLayout llResolutionSetting, LinearLayout llWifiSetting, RecyclerView rcContrast,
      RecyclerView rcFollow, ConstraintLayout rlTable, ScaleAttached scaleAttached,
      HorizontalselectedView selectModel, SlideView slideArm, SlideView slideExposure,
      AppCompatTextView tvBatteryTitle, TextView tvEnter, AppCompatTextView tvResolutionHight,
      AppCompatTextView tvResolutionSetting, AppCompatTextView tvResolutionSmooth,
      AppCompatTextView tvTable, AppCompatTextView tvTitle, AppCompatTextView tvWifiSetting) {
    // The base constructor has to run first. It records the binding component and root view, and
    // it sizes its listener storage from _localFieldCount before any field here is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryGimbal = batteryGimbal;
    this.batteryLine = batteryLine;
    this.batteryMsg = batteryMsg;
    this.clBatteryMsg = clBatteryMsg;
    this.clBottomGroup = clBottomGroup;
    this.clContrastDetail = clContrastDetail;
    this.clControlGroup = clControlGroup;
    this.clImgtransSetting = clImgtransSetting;
    this.clParent = clParent;
    this.etWifiWordNew = etWifiWordNew;
    this.etWifiWordNewSure = etWifiWordNewSure;
    this.etWifiWordOld = etWifiWordOld;
    this.groupContrast = groupContrast;
    this.groupContrastDetail = groupContrastDetail;
    this.groupControl = groupControl;
    this.groupFollow = groupFollow;
    this.icLock = icLock;
    this.ivBack = ivBack;
    this.ivBatteryMsgDismiss = ivBatteryMsgDismiss;
    this.ivContrast = ivContrast;
    this.ivFocus = ivFocus;
    this.ivFollow = ivFollow;
    this.ivImageSettingDismiss = ivImageSettingDismiss;
    this.ivPortrait = ivPortrait;
    this.ivSetting = ivSetting;
    this.ivSettingBack = ivSettingBack;
    this.ivShoot = ivShoot;
    this.joyView = joyView;
    this.line = line;
    this.line1 = line1;
    this.line2 = line2;
    this.llBatteryGroup = llBatteryGroup;
    this.llGroup = llGroup;
    this.llResolutionSetting = llResolutionSetting;
    this.llWifiSetting = llWifiSetting;
    this.rcContrast = rcContrast;
    this.rcFollow = rcFollow;
    this.rlTable = rlTable;
    this.scaleAttached = scaleAttached;
    this.selectModel = selectModel;
    this.slideArm = slideArm;
    this.slideExposure = slideExposure;
    this.tvBatteryTitle = tvBatteryTitle;
    this.tvEnter = tvEnter;
    this.tvResolutionHight = tvResolutionHight;
    this.tvResolutionSetting = tvResolutionSetting;
    this.tvResolutionSmooth = tvResolutionSmooth;
    this.tvTable = tvTable;
    this.tvTitle = tvTitle;
    this.tvWifiSetting = tvWifiSetting;
  }

  /**
   * Uses the default binding component. As with LayoutInflater.inflate, attachToRoot true adds the
   * new tree to root, while false uses root only to build the layout parameters of the inflated
   * root.
   */
  @NonNull
  public static DeviceActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.device_activity_preview and returns that layout's binding,
    // so the result is always this type. component is passed through exactly as given, null
    // included.
    return ViewDataBinding.<DeviceActivityPreviewBinding>inflateInternal(inflater, R.layout.device_activity_preview, root, attachToRoot, component);
  }

  /**
   * Suited to cases with no parent yet, such as handing the root of the binding to
   * Activity.setContentView.
   */
  @NonNull
  public static DeviceActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated root gets no layout parameters from a
    // parent until it is added to one.
    return ViewDataBinding.<DeviceActivityPreviewBinding>inflateInternal(inflater, R.layout.device_activity_preview, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from device_activity_preview, because the lookup
   * below is keyed on that layout id.
   */
  @NonNull
  public static DeviceActivityPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceActivityPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up a binding by layout id. The cast holds because that lookup, done for
    // R.layout.device_activity_preview, yields a subclass of this type.
    return (DeviceActivityPreviewBinding)bind(component, view, R.layout.device_activity_preview);
  }
}
