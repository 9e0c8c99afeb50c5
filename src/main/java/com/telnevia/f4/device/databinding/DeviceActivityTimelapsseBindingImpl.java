/*
 * Connects an inflated time-lapse layout to the base class's view fields, with no expression bound
 * to any view. mapBindings fills a 10-slot array: slot 0 is the root ConstraintLayout and slots 1
 * to 9 are the nine views with ids. The private constructor passes slots 1 to 9 upward, keeps the
 * root privately, tags it with this binding and marks it dirty. mDirtyFlags, guarded by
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
 * Binding for device_activity_timelapsse. It binds no expressions: the layout declares no variables, so a rebind only clears the dirty flag.
 */
public class DeviceActivityTimelapsseBindingImpl extends DeviceActivityTimelapsseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slots here must match the indices and casts in the private constructor, or a wheel
        // or list gets the wrong view or a cast throws.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.iv_features, 2);
        sViewsWithIds.put(R.id.rv_model, 3);
        sViewsWithIds.put(R.id.tv_enter, 4);
        sViewsWithIds.put(R.id.tv_numbers, 5);
        sViewsWithIds.put(R.id.tv_sheet_duration, 6);
        sViewsWithIds.put(R.id.wheelview_direction, 7);
        sViewsWithIds.put(R.id.wheelview_intervals, 8);
        sViewsWithIds.put(R.id.wheelview_time, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DeviceActivityTimelapsseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots is the root plus the 9 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DeviceActivityTimelapsseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (com.contrarywind.view.WheelView) bindings[7]
            , (com.contrarywind.view.WheelView) bindings[8]
            , (com.contrarywind.view.WheelView) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the layout tag from the root, then setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind is requested with every field in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending; this binding uses the single bit 0x1L.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True right after construction, because the field starts at all ones, and stays true
            // until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variable, so nothing is kept; any id gives true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed with zero local fields, so no change is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The rebind only resets the flags, since no view is written.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set, so the binding counts as pending before invalidateAll; only comparison
     * with zero matters.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
