/*
 * Finds the firmware info views, keeps the viewModel variable and tracks pending rebinds. The
 * constructor maps the view tree into a 23-slot array using sViewsWithIds, passes the slots to the
 * parent's fields, tags the root and calls invalidateAll. mDirtyFlags, accessed under the instance
 * lock, is set by invalidateAll, tested by hasPendingBindings and cleared by executeBindings.
 * executeBindings writes to no view, so a rebind only clears the pending state.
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

public class DeviceActivityFirmwareInfoBindingImpl extends DeviceActivityFirmwareInfoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Gives each of the 22 view ids a slot from 1 to 22. Slot 0 is the root, so mapBindings below
   * needs 23 slots.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.ivClose, 2);
    sViewsWithIds.put(R.id.cl_firmware_information, 3);
    sViewsWithIds.put(R.id.rv_firmware, 4);
    sViewsWithIds.put(R.id.tv_upgrade, 5);
    sViewsWithIds.put(R.id.tv_mandatory_update, 6);
    sViewsWithIds.put(R.id.tv_app_version, 7);
    sViewsWithIds.put(R.id.cl_bluetooth_info, 8);
    sViewsWithIds.put(R.id.cl_bluetooth, 9);
    sViewsWithIds.put(R.id.tv_bluetooth_name, 10);
    sViewsWithIds.put(R.id.tv_bluetooth_version, 11);
    sViewsWithIds.put(R.id.tv_bluetooth_upgrade, 12);
    sViewsWithIds.put(R.id.cl_font_info, 13);
    sViewsWithIds.put(R.id.cl_font, 14);
    sViewsWithIds.put(R.id.tv_font_name, 15);
    sViewsWithIds.put(R.id.tv_font_version, 16);
    sViewsWithIds.put(R.id.tv_font_upgrade, 17);
    sViewsWithIds.put(R.id.cl_ai_module_infor, 18);
    sViewsWithIds.put(R.id.cl_ai_module, 19);
    sViewsWithIds.put(R.id.tv_ai_module_name, 20);
    sViewsWithIds.put(R.id.tv_ai_module_version, 21);
    sViewsWithIds.put(R.id.tv_ai_module_upgrade, 22);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DeviceActivityFirmwareInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  private DeviceActivityFirmwareInfoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are passed in the parent's parameter order, not slot order. For example, the first
    // argument, clAiModule, comes from slot 19, which the table assigns to R.id.cl_ai_module.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[4]
        , (android.widget.TextView) bindings[20]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
        , (android.widget.TextView) bindings[21]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (android.widget.TextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[15]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
        , (android.widget.TextView) bindings[16]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        );
    // Slot 0 is the root ConstraintLayout. Its tag is cleared, and setRootTag then links this
    // binding to root before invalidateAll marks the binding dirty.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only bit 1 (0x2), replacing the all-ones start value from the field initializer,
        // which has already run by the time the constructor calls this.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, so this stays true from construction until the first
      // executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Accepts only the viewModel id and returns false for every other id. A value that is not a
    // FirmwareInfoActivityViewModel fails the cast.
    if (BR.viewModel == variableId) {
      setViewModel((com.telnevia.f4.device.ui.connect.ble.viewmodel.FirmwareInfoActivityViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(
      @Nullable com.telnevia.f4.device.ui.connect.ble.viewmodel.FirmwareInfoActivityViewModel ViewModel) {
    // Stores the reference without marking any flag dirty or requesting a rebind.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing under the lock ends the pending state that hasPendingBindings reports, and no view
    // is written.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
