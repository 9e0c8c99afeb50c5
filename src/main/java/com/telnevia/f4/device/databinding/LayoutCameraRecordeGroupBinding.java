/*
 * Declares the typed view fields for the layout_camera_recorde_group layout under the data binding
 * framework. These cover the camera parameter row, its text readouts, the record and album
 * buttons, several toggles, a CameraIndicator and an inner ConstraintLayout. The class is
 * abstract: a concrete subclass supplies the views through the protected constructor. The static
 * inflate and bind methods obtain an instance through ViewDataBinding, using either the default
 * binding component or one passed in. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id. The bind overloads go through
 * ViewDataBinding.bind and cast its result to this type.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.ui.connect.camera.activity.CameraIndicator;

/**
 * Extends ViewDataBinding rather than a plain view holder, so instances take part in the
 * framework's rebinding cycle and are tied to the layout id used below.
 */
public abstract class LayoutCameraRecordeGroupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAlbum;

  @NonNull
  public final ImageView ivCameraFocusPeak;

  @NonNull
  public final ImageView ivCameraOverexposure;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivGimbalSettings;

  @NonNull
  public final ImageView ivSwitchCamera;

  @NonNull
  public final ImageView ivTakeVideoRecord;

  @NonNull
  public final LinearLayout layoutCameraParameter;

  /**
   * Holds the CameraIndicator child under its id as spelled, mCameraIndtor.
   */
  @NonNull
  public final CameraIndicator mCameraIndtor;

  @NonNull
  public final ConstraintLayout mCameraUIViewLayout;

  /**
   * Plain text view kept under the id point.
   */
  @NonNull
  public final TextView point;

  @NonNull
  public final AppCompatTextView tvAFValue;

  @NonNull
  public final TextView tvVideoFps;

  @NonNull
  public final TextView tvVideoResolution;

  @NonNull
  public final TextView tvVideoTimer;

  @NonNull
  public final AppCompatTextView tvWTValue;

  /**
   * _bindingComponent and _localFieldCount go straight to ViewDataBinding. The view arguments are
   * stored as they are given, so the subclass must pass each one in the order of these parameters.
   */
  protected LayoutCameraRecordeGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAlbum, ImageView ivCameraFocusPeak, ImageView ivCameraOverexposure,
      AppCompatImageView ivClose, ImageView ivGimbalSettings, ImageView ivSwitchCamera,
      ImageView ivTakeVideoRecord, LinearLayout layoutCameraParameter,
      CameraIndicator mCameraIndtor, ConstraintLayout mCameraUIViewLayout, TextView point,
      AppCompatTextView tvAFValue, TextView tvVideoFps, TextView tvVideoResolution,
      TextView tvVideoTimer, AppCompatTextView tvWTValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAlbum = ivAlbum;
    this.ivCameraFocusPeak = ivCameraFocusPeak;
    this.ivCameraOverexposure = ivCameraOverexposure;
    this.ivClose = ivClose;
    this.ivGimbalSettings = ivGimbalSettings;
    this.ivSwitchCamera = ivSwitchCamera;
    this.ivTakeVideoRecord = ivTakeVideoRecord;
    this.layoutCameraParameter = layoutCameraParameter;
    this.mCameraIndtor = mCameraIndtor;
    this.mCameraUIViewLayout = mCameraUIViewLayout;
    this.point = point;
    this.tvAFValue = tvAFValue;
    this.tvVideoFps = tvVideoFps;
    this.tvVideoResolution = tvVideoResolution;
    this.tvVideoTimer = tvVideoTimer;
    this.tvWTValue = tvWTValue;
  }

  @NonNull
  public static LayoutCameraRecordeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever DataBindingUtil reports as the default component, which keeps the deprecated
    // component overload as the single path that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCameraRecordeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns the binding object that the framework creates for this
    // layout id. The explicit type argument lets the result be returned without a cast.
    return ViewDataBinding.<LayoutCameraRecordeGroupBinding>inflateInternal(inflater, R.layout.layout_camera_recorde_group, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutCameraRecordeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload with the default component; that overload inflates
    // without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutCameraRecordeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false means the tree is created detached, and the caller must
    // add getRoot to a container itself.
    return ViewDataBinding.<LayoutCameraRecordeGroupBinding>inflateInternal(inflater, R.layout.layout_camera_recorde_group, null, false, component);
  }

  public static LayoutCameraRecordeGroupBinding bind(@NonNull View view) {
    // Binds a view that already exists and was inflated from this layout, using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutCameraRecordeGroupBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the framework returning the subclass built for
    // layout_camera_recorde_group; binding a view from another layout would produce a different
    // type.
    return (LayoutCameraRecordeGroupBinding)bind(component, view, R.layout.layout_camera_recorde_group);
  }
}
