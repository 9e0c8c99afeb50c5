/*
 * Shows or hides four rows of device_activity_more_setting from four Boolean LiveData flags on the
 * view model. Each flag owns one observable slot (0..3) and the dirty bit with the same number;
 * setting the view model raises bit 4 and invalidateAll raises bit 5. executeBindings takes and
 * clears the bits. For each row whose flag bit, bit 4 or bit 5 is set, it re-registers that flag's
 * LiveData in its slot and applies VISIBLE or GONE through visibility. Rows whose flag did not
 * change are left as they are.
 */
package com.telnevia.f4.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.telnevia.f4.device.BR;
import com.telnevia.f4.device.R;

/**
 * Binding for device_activity_more_setting: the AI and auto-centre rows (binding_14, binding_15), camera
 * Bluetooth and remote rows show only while the view model's matching support flag is true.
 */
public class DeviceActivityMoreSettingBindingImpl extends DeviceActivityMoreSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Index 0 is the root, and 14 and 15 are the two unnamed LinearLayouts. Indexes 1..13 must
        // line up with the casts in the private constructor.
        sViewsWithIds.put(R.id.cl_ble_remote, 1);
        sViewsWithIds.put(R.id.cl_camera_ble, 2);
        sViewsWithIds.put(R.id.cl_firmware_update, 3);
        sViewsWithIds.put(R.id.cl_manual_lock, 4);
        sViewsWithIds.put(R.id.cl_newbie_guide, 5);
        sViewsWithIds.put(R.id.ivClose, 6);
        sViewsWithIds.put(R.id.switch_course_lock, 7);
        sViewsWithIds.put(R.id.switch_pitch_lock, 8);
        sViewsWithIds.put(R.id.switch_sound, 9);
        sViewsWithIds.put(R.id.switch_switch_ai, 10);
        sViewsWithIds.put(R.id.switch_switch_auto_cent, 11);
        sViewsWithIds.put(R.id.tv_gimbal_system, 12);
        sViewsWithIds.put(R.id.tv_reset, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Kept as fields because executeBindings changes their visibility; they have no id entry in
     * sViewsWithIds and are reached only by index.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView14;
    @NonNull
    private final android.widget.LinearLayout mboundView15;

    public DeviceActivityMoreSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 = the root, thirteen views with ids and the two unnamed rows at 14 and 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private DeviceActivityMoreSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots, one for each visibility flag.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[7]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[8]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[9]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[10]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView14 = (android.widget.LinearLayout) bindings[14];
        // Clears the tags that mapBindings used to find these rows.
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        setRootTag(root);
        // The first pass sets bit 5, which matches every mask in executeBindings, so all four rows
        // start GONE while no view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 5 is the full-invalidation bit.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any source bit, including a flag change that is not yet bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only moreSettingViewModel is recognised; other ids return false.
        if (BR.moreSettingViewModel == variableId) {
            setMoreSettingViewModel((com.telnevia.f4.device.ui.connect.ble.viewmodel.MoreSettingActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMoreSettingViewModel(@Nullable com.telnevia.f4.device.ui.connect.ble.viewmodel.MoreSettingActivityViewModel MoreSettingViewModel) {
        this.mMoreSettingViewModel = MoreSettingViewModel;
        synchronized(this) {
            // Bit 4 is part of all four masks, so a new view model re-reads and re-registers every
            // flag.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.moreSettingViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slots 0..3: mAIFunction, mAutoCentFunction, mBleControlCamera, mBleRemoteMate; each marks bit 1 << slot
        if (fieldId == BR._all) {
            // localFieldId is one of 0..3, the slots registered through visibility, so the shift
            // sets bit 0..3 and never reaches bit 4 or 5.
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapping under the lock keeps changes that arrive during binding for the next pass.
            mDirtyFlags = 0;
        }
        com.telnevia.f4.device.ui.connect.ble.viewmodel.MoreSettingActivityViewModel moreSettingViewModel = mMoreSettingViewModel;
        // 0x31 = bit 0 (mAIFunction), bit 4 (view model) and bit 5 (full invalidation). Example:
        // if only mAutoCentFunction changes, the flags are 0x2; 0x2 & 0x31 is 0, so this row is
        // skipped, while 0x2 & 0x32 is 0x2, so only the next row is updated.
        if ((dirtyFlags & 0x31L) != 0) {
            // read moreSettingViewModel.mAIFunction.getValue() ? View.VISIBLE : View.GONE
            this.mboundView14.setVisibility(visibility(0, moreSettingViewModel != null ? moreSettingViewModel.getMAIFunction() : null));
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.mboundView15.setVisibility(visibility(1, moreSettingViewModel != null ? moreSettingViewModel.getMAutoCentFunction() : null));
        }
        // 0x34 and 0x38 follow the same pattern for bits 2 and 3, driving the camera and remote
        // rows.
        if ((dirtyFlags & 0x34L) != 0) {
            this.clCameraBle.setVisibility(visibility(2, moreSettingViewModel != null ? moreSettingViewModel.getMBleControlCamera() : null));
        }
        if ((dirtyFlags & 0x38L) != 0) {
            this.clBleRemote.setVisibility(visibility(3, moreSettingViewModel != null ? moreSettingViewModel.getMBleRemoteMate() : null));
        }
    }

    /** Observes the flag in its slot; VISIBLE while it holds true, GONE otherwise (no view model included). */
    private int visibility(int localFieldId, @Nullable MutableLiveData<Boolean> flag) {
        // Re-points the slot at the current LiveData, or drops its observer when flag is null, so
        // the flags of a replaced view model stop triggering rebinds.
        updateLiveDataRegistration(localFieldId, flag);
        // safeUnbox turns a null Boolean into false, so a missing view model, missing LiveData or
        // unset value all give GONE.
        return ViewDataBinding.safeUnbox(flag != null ? flag.getValue() : null) ? View.VISIBLE : View.GONE;
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x20.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0-3 (0x1L-0x8L): moreSettingViewModel.mAIFunction, mAutoCentFunction, mBleControlCamera, mBleRemoteMate
        flag 4 (0x10L): moreSettingViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
