/*
 * Connects an inflated preset-run layout to the base class's view fields and stores the view
 * model, but binds no expression to any view. The public constructor runs mapBindings over the
 * view tree to fill a 14-slot array: slot 0 is the root ConstraintLayout and slots 1 to 13 are the
 * views with ids. The private constructor passes slots 1 to 13 to the base class and marks the
 * binding dirty. mDirtyFlags, guarded by synchronizing on this, is the only state the rebind cycle
 * uses. invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it.
 */
package com.telnevia.f4.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.BR;
import com.telnevia.f4.device.R;

/**
 * Binding for device_activity_preset_run. It binds no expressions: setting the variable only stores it.
 */
public class DeviceActivityPresetRunBindingImpl extends DeviceActivityPresetRunBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. The slot numbers must match the
        // indices and casts in the private constructor: a mismatch hands the wrong view to a field
        // or throws ClassCastException.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.battery_msg, 1);
        sViewsWithIds.put(R.id.cl_progress, 2);
        sViewsWithIds.put(R.id.iv_back, 3);
        sViewsWithIds.put(R.id.iv_preview_control, 4);
        sViewsWithIds.put(R.id.seekbar_progress, 5);
        sViewsWithIds.put(R.id.tv_course_angle, 6);
        sViewsWithIds.put(R.id.tv_course_angle_value, 7);
        sViewsWithIds.put(R.id.tv_model, 8);
        sViewsWithIds.put(R.id.tv_pic_amount, 9);
        sViewsWithIds.put(R.id.tv_pic_amount_progress, 10);
        sViewsWithIds.put(R.id.tv_pitch_angle, 11);
        sViewsWithIds.put(R.id.tv_pitch_angle_value, 12);
        sViewsWithIds.put(R.id.tv_progress, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DeviceActivityPresetRunBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 14 is one slot for the root plus the 13 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DeviceActivityPresetRunBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so the binding observes no observable objects.
        super(bindingComponent, root, 0
            , (com.telnevia.f4.device.widget.BatteryView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the layout tag that mapBindings read from the root, then setRootTag records this
        // binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Comes last, so the first rebind is requested only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2L rather than OR-ing, so it replaces earlier bits. Only zero versus
                // nonzero matters, because executeBindings tests no bits.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings to run later instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means a rebind was requested and has not yet run. The field starts as all
            // ones, so this is true right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // presetRunViewModel is the only variable id this binding handles; any other id returns
        // false so the caller can tell it was ignored.
        if (BR.presetRunViewModel == variableId) {
            // The cast throws ClassCastException if the value is not a PresetRunActivityViewModel;
            // null passes through.
            setPresetRunViewModel((com.telnevia.f4.device.ui.connect.ble.viewmodel.PresetRunActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresetRunViewModel(@Nullable com.telnevia.f4.device.ui.connect.ble.viewmodel.PresetRunActivityViewModel PresetRunViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, and
        // executeBindings never reads it.
        this.mPresetRunViewModel = PresetRunViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields, no observable is registered, so there is never a change to
        // report.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, because no view is written here.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set so the binding counts as pending even before invalidateAll runs.
     * Code only ever compares it against zero.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
