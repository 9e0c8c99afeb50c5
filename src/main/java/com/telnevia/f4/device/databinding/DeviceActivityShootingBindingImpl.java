/*
 * Connects an inflated shooting layout to the base class's view fields and binds no expression to
 * any view. mapBindings fills a 9-slot array with the root ConstraintLayout in slot 0 and the
 * eight views with ids in slots 1 to 8. The private constructor passes slots 1 to 8 upward, keeps
 * the root privately, tags it with this binding and marks it dirty. mDirtyFlags, guarded by
 * synchronizing on this, is set by invalidateAll, tested by hasPendingBindings and cleared by
 * executeBindings.
 */
package com.telnevia.f4.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.R;

/**
 * Binding for device_activity_shooting. It binds no expressions: the layout declares no variables, so a rebind only clears the dirty flag.
 */
public class DeviceActivityShootingBindingImpl extends DeviceActivityShootingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slots given here must match the indices and casts in the private constructor;
        // otherwise a field gets the wrong view or a cast throws.
        sViewsWithIds.put(R.id.battery_msg, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.iv_preview_control, 3);
        sViewsWithIds.put(R.id.seekbar_progress, 4);
        sViewsWithIds.put(R.id.tv_angle_scope_values, 5);
        sViewsWithIds.put(R.id.tv_course_angle_value, 6);
        sViewsWithIds.put(R.id.tv_pic_number_values, 7);
        sViewsWithIds.put(R.id.tv_pitch_angle_value, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DeviceActivityShootingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root plus the 8 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DeviceActivityShootingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.telnevia.f4.device.widget.BatteryView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the tag mapBindings read from the root, then setRootTag records this binding
        // there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Last, so the first rebind is requested after all fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only zero versus nonzero matters; 0x1L marks the single pending state.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, as the field starts at all
            // ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable exists here, and every id yields true without anything being stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero local fields means nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is all a rebind does.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set so the binding is pending before invalidateAll runs; it is only
     * ever compared with zero.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
