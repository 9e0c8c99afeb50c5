/*
 * Declares the typed surface of the activity_camera layout: three final view references, one of
 * them a nested binding, plus a bindable view model slot that subclasses fill. Callers obtain an
 * instance through the static inflate or bind factories. The non-deprecated ones pass
 * DataBindingUtil's default component to the deprecated ones, which call ViewDataBinding's
 * inflateInternal or bind with R.layout.activity_camera.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import android.view.SurfaceView;

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.ui.connect.camera.view.CanvasView;
import com.telnevia.f4.device.ui.connect.camera.viewmodel.CameraActivityViewModel;

/**
 * Base binding for activity_camera: the phone camera screen, its preview (surfaceView), focus box (canvasView) and the
 * controls in the included layout_camera_recorde_group (recorder).
 */
public abstract class ActivityCameraBinding extends ViewDataBinding {
  @NonNull
  public final CanvasView canvasView;

  /**
   * This field holds the binding of the included layout rather than a plain view, so the subclass
   * has to forward invalidation, pending checks and execution to it.
   */
  @NonNull
  public final LayoutCameraRecordeGroupBinding recorder;

  @NonNull
  public final SurfaceView surfaceView;

  /**
   * Only subclasses write this field, through setViewModel; getViewModel returns whatever was last
   * stored, which is null before any call.
   */
  @Bindable
  protected CameraActivityViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed fields, and the views arrive already
   * resolved by the subclass.
   */
  protected ActivityCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CanvasView canvasView, LayoutCameraRecordeGroupBinding recorder, SurfaceView surfaceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.canvasView = canvasView;
    this.recorder = recorder;
    this.surfaceView = surfaceView;
  }

  public abstract void setViewModel(@Nullable CameraActivityViewModel viewModel);

  @Nullable
  public CameraActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot behave as in LayoutInflater.inflate; only the component is filled in
    // here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCameraBinding>inflateInternal(inflater, R.layout.activity_camera, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityCameraBinding>inflateInternal(inflater, R.layout.activity_camera, null, false, component);
  }

  public static ActivityCameraBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only on a view already inflated from activity_camera, since the layout id decides
    // which binding class is built.
    return (ActivityCameraBinding)bind(component, view, R.layout.activity_camera);
  }
}
