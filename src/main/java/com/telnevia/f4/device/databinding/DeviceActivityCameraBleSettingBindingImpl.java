/*
 * Finds the camera BLE setting views, keeps the moreSettingViewModel variable and tracks pending
 * rebinds. The constructor maps the view tree into a ten-slot array via sViewsWithIds, passes the
 * slots to the parent's fields, tags the root and calls invalidateAll. mDirtyFlags, accessed under
 * the instance lock, is set by invalidateAll, tested by hasPendingBindings and cleared by
 * executeBindings, which updates no view.
 */
package com.telnevia.f4.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.BR;
import com.telnevia.f4.device.R;

public class DeviceActivityCameraBleSettingBindingImpl extends DeviceActivityCameraBleSettingBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slot numbers for nine ids, with slot 0 reserved for the root, hence the size 10 below. For
   * example, R.id.switch_switch_camera_ble maps to slot 4, which is cast to SwitchButton for
   * switchSwitchCameraBle.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.ivClose, 2);
    sViewsWithIds.put(R.id.cl_camera_ble, 3);
    sViewsWithIds.put(R.id.switch_switch_camera_ble, 4);
    sViewsWithIds.put(R.id.tv_camera_list, 5);
    sViewsWithIds.put(R.id.iv_loading, 6);
    sViewsWithIds.put(R.id.rv_camera_ble, 7);
    sViewsWithIds.put(R.id.tv_remind, 8);
    sViewsWithIds.put(R.id.tv_camera_support, 9);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DeviceActivityCameraBleSettingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private DeviceActivityCameraBleSettingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (cn.wandersnail.widget.textview.SwitchButton) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's tag and then links this binding to root with setRootTag, before
    // invalidateAll marks it dirty.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 1 (0x2), replacing the all-ones start value. Any nonzero value makes
        // hasPendingBindings return true until executeBindings runs.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Returns true only for the moreSettingViewModel id, and any other id returns false and is
    // ignored. A value of another type fails the cast with ClassCastException.
    if (BR.moreSettingViewModel == variableId) {
      setMoreSettingViewModel((com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraBleSettingActivityViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMoreSettingViewModel(
      @Nullable com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraBleSettingActivityViewModel MoreSettingViewModel) {
    // Only stores the reference. It neither touches mDirtyFlags nor requests a rebind, so setting
    // it changes no view.
    this.mMoreSettingViewModel = MoreSettingViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing under the lock ends the pending state, and no view is written because the layout
      // binds no expressions here.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
