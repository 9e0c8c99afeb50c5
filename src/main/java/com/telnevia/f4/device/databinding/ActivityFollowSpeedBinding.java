/*
 * Exposes the views of layout activity_follow_speed as final typed fields and holds the
 * FollowSpeedViewModel variable. The static inflate and bind methods create a binding for that
 * layout, or attach one to an existing view tree, and return it as this abstract type. The
 * concrete subclass supplies setViewModel. Each view is resolved once in the constructor, so the
 * fields stay fixed for the binding's life.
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
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.f4.device.R;
import com.telnevia.f4.device.ui.connect.ble.viewmodel.FollowSpeedViewModel;
import com.telnevia.f4.device.widget.ParamAdjustView;

public abstract class ActivityFollowSpeedBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ParamAdjustView followDead;

  @NonNull
  public final ParamAdjustView followSpeed;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDevice;

  @NonNull
  public final AppCompatImageView ivFeatures;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Written only through the subclass's setViewModel, so getViewModel returns null until a model
   * has been set.
   */
  @Bindable
  protected FollowSpeedViewModel mViewModel;

  /**
   * Receives the views already located and cast by the subclass, in the same order as the fields.
   * _localFieldCount is the number of observable slots the base class reserves, and it is zero for
   * this layout.
   */
  protected ActivityFollowSpeedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clTop, ParamAdjustView followDead, ParamAdjustView followSpeed,
      AppCompatImageView ivClose, AppCompatImageView ivDevice, AppCompatImageView ivFeatures,
      RecyclerView rvOptions, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clTop = clTop;
    this.followDead = followDead;
    this.followSpeed = followSpeed;
    this.ivClose = ivClose;
    this.ivDevice = ivDevice;
    this.ivFeatures = ivFeatures;
    this.rvOptions = rvOptions;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable FollowSpeedViewModel viewModel);

  @Nullable
  public FollowSpeedViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is true the inflated tree is added to root; otherwise root only supplies
   * layout parameters. This form delegates to the four-argument form with the default binding
   * component.
   */
  @NonNull
  public static ActivityFollowSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFollowSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFollowSpeedBinding>inflateInternal(inflater, R.layout.activity_follow_speed, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFollowSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned root view is detached and
   * carries no parent layout parameters.
   */
  @NonNull
  @Deprecated
  public static ActivityFollowSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFollowSpeedBinding>inflateInternal(inflater, R.layout.activity_follow_speed, null, false, component);
  }

  public static ActivityFollowSpeedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view tree already inflated from activity_follow_speed. The layout id tells the base
   * class which binding type to build, and the result is cast to this type.
   */
  @Deprecated
  public static ActivityFollowSpeedBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFollowSpeedBinding)bind(component, view, R.layout.activity_follow_speed);
  }
}
