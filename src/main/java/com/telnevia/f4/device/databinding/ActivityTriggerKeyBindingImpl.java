/*
 * Connects the activity_trigger_key views to the fields of ActivityTriggerKeyBinding and accepts a
 * CameraSettingActivityViewModel without binding any expression to it. The public constructor has
 * mapBindings collect the views into a 27-slot array. The private constructor passes those slots
 * to the parent and marks the binding dirty. A later rebind through executeBindings only clears
 * that mark. setVariable routes the viewModel id to setViewModel and reports false for any other
 * id.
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

public class ActivityTriggerKeyBindingImpl extends ActivityTriggerKeyBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Each number here is the slot where mapBindings stores that view. Slot 0 is the root, so the
    // 26 ids need an array of 27 entries.
    sViewsWithIds.put(R.id.cl_top, 1);
    sViewsWithIds.put(R.id.iv_device, 2);
    sViewsWithIds.put(R.id.rc_type, 3);
    sViewsWithIds.put(R.id.cl_still_selfie, 4);
    sViewsWithIds.put(R.id.switch_still_selfie, 5);
    sViewsWithIds.put(R.id.rv_model, 6);
    sViewsWithIds.put(R.id.cl_ab, 7);
    sViewsWithIds.put(R.id.cl_follow_time, 8);
    sViewsWithIds.put(R.id.tv_follow_time_title, 9);
    sViewsWithIds.put(R.id.tv_follow_time_value, 10);
    sViewsWithIds.put(R.id.axis_follow_time, 11);
    sViewsWithIds.put(R.id.cl_change_time, 12);
    sViewsWithIds.put(R.id.tv_change_time_title, 13);
    sViewsWithIds.put(R.id.tv_change_time_value, 14);
    sViewsWithIds.put(R.id.axis_change_time, 15);
    sViewsWithIds.put(R.id.cl_abc_a, 16);
    sViewsWithIds.put(R.id.iv_abc_a, 17);
    sViewsWithIds.put(R.id.tv_abc_a, 18);
    sViewsWithIds.put(R.id.cl_abc_b, 19);
    sViewsWithIds.put(R.id.iv_abc_b, 20);
    sViewsWithIds.put(R.id.tv_abc_b, 21);
    sViewsWithIds.put(R.id.cl_abc_c, 22);
    sViewsWithIds.put(R.id.iv_abc_c, 23);
    sViewsWithIds.put(R.id.tv_abc_c, 24);
    sViewsWithIds.put(R.id.tv_title, 25);
    sViewsWithIds.put(R.id.ivClose, 26);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ActivityTriggerKeyBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }

  private ActivityTriggerKeyBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's field order. For example, axisChangeTime comes first and is
    // bindings[15], the slot given to R.id.axis_change_time above, and ivClose is bindings[26].
    // Changing a slot number in the table means changing its index here too.
    super(bindingComponent, root, 0
        , (com.warkiz.widget.IndicatorSeekBar) bindings[15]
        , (com.warkiz.widget.IndicatorSeekBar) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (cn.wandersnail.widget.textview.SwitchButton) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root tag is cleared after mapBindings has read it, then setRootTag links this binding to
    // the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting value of mDirtyFlags with 0x2, so a first rebind is pending
    // from construction on.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is nonzero, so hasPendingBindings returns true until executeBindings sets the flags
      // back to 0.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only BR.viewModel is accepted. The cast throws ClassCastException if variable is a non-null
    // object of another type. For any other id, nothing is stored and false is returned.
    if (BR.viewModel == variableId) {
      setViewModel((com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraSettingActivityViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(
      @Nullable com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraSettingActivityViewModel ViewModel) {
    // Only stores the reference: no dirty bit is set and no rebind is requested, because
    // executeBindings reads no variable.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the parent received 0 as the local field count), so
    // there is no change to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // No expressions are evaluated here, so clearing the flags under the same lock as
      // hasPendingBindings is the whole rebind.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
}
