/*
 * Exposes the views of the camera balance layout, among them a RecyclerView and several text
 * views, along with a CameraBalanceActivityViewModel slot. Callers get an instance from inflate,
 * which inflates R.layout.activity_newbie_camera_balance, or from bind for a view already inflated
 * from that layout. Overloads without a component pass the default one.
 * ActivityNewbieCameraBalanceBindingImpl fills the final view fields through the constructor and
 * implements setViewModel.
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
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraBalanceActivityViewModel;

public abstract class ActivityNewbieCameraBalanceBinding extends ViewDataBinding {

  /**
   * Each view reference is non-null and final, taken once from the binding array during
   * construction.
   */
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivFeatures;

  @NonNull
  public final RecyclerView ryVideo;

  @NonNull
  public final AppCompatTextView tvEnter;

  @NonNull
  public final AppCompatTextView tvExplain;

  @NonNull
  public final AppCompatTextView tvNext;

  @NonNull
  public final AppCompatTextView tvSkip;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Bindable, so setVariable in the subclass reaches it through BR.viewModel; null until a view
   * model is stored.
   */
  @Bindable
  protected CameraBalanceActivityViewModel mViewModel;

  /**
   * _localFieldCount is the number of observables the base class watches; the views must arrive in
   * the declared parameter order, which is alphabetical by field name rather than by layout
   * position.
   */
  protected ActivityNewbieCameraBalanceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivClose, AppCompatImageView ivFeatures,
      RecyclerView ryVideo, AppCompatTextView tvEnter, AppCompatTextView tvExplain,
      AppCompatTextView tvNext, AppCompatTextView tvSkip, AppCompatTextView tvTip,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivFeatures = ivFeatures;
    this.ryVideo = ryVideo;
    this.tvEnter = tvEnter;
    this.tvExplain = tvExplain;
    this.tvNext = tvNext;
    this.tvSkip = tvSkip;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable CameraBalanceActivityViewModel viewModel);

  @Nullable
  public CameraBalanceActivityViewModel getViewModel() {
    // Returns whatever setViewModel last stored, which may be null.
    return mViewModel;
  }

  @NonNull
  public static ActivityNewbieCameraBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewbieCameraBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root, when present, supplies the layout parameters, and attachToRoot true also adds the
    // inflated view to it.
    return ViewDataBinding.<ActivityNewbieCameraBalanceBinding>inflateInternal(inflater, R.layout.activity_newbie_camera_balance, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewbieCameraBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNewbieCameraBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller has to add the returned root view to
    // a container itself.
    return ViewDataBinding.<ActivityNewbieCameraBalanceBinding>inflateInternal(inflater, R.layout.activity_newbie_camera_balance, null, false, component);
  }

  public static ActivityNewbieCameraBalanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewbieCameraBalanceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout, identified by its layout id, and casts the
    // result to this type.
    return (ActivityNewbieCameraBalanceBinding)bind(component, view, R.layout.activity_newbie_camera_balance);
  }
}
