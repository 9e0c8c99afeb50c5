/*
 * Connects the preset layout's inflated views to the parent binding's fields and keeps the
 * dirty-flag bookkeeping ViewDataBinding expects, for a layout with no binding expressions or
 * variables. mapBindings scans the root once into an 18-slot array keyed by sViewsWithIds, and the
 * private constructor casts each slot into the matching parent field. The instance then tags the
 * root and marks itself dirty. mDirtyFlags is shared by invalidateAll, hasPendingBindings and
 * executeBindings under the object's lock, and a rebind only resets it.
 */
package com.telnevia.f4.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DeviceActivityPresetBindingImpl extends DeviceActivityPresetBinding  {

    /**
     * No include layouts, so only id lookup fills the array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table, with slot 0 left for the root. scroll_Parent must match the layout's id
     * with that exact casing, since R.id names are case-sensitive Java identifiers.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // For example, joyView lands in slot 14, which the private constructor casts to
        // JoystickSurfaceView and passes as joyView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.telnevia.f4.device.R.id.iv_back, 1);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_title, 2);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.iv_features, 3);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.scroll_Parent, 4);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.cl_point, 5);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.rv_point, 6);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.iv_add, 7);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.iv_reduce, 8);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_pre, 9);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.cl_smooth, 10);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_smooth, 11);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.smooth_seekBar, 12);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_smooth_value, 13);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.joyView, 14);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_course_angle, 15);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_pitch_angle, 16);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_enter, 17);
    }
    /**
     * Root ConstraintLayout from slot 0; the parent class exposes no field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * -1 until the constructor's invalidateAll sets it to 1; any nonzero value means a rebind is
     * pending.
     */
    private long mDirtyFlags = -1L;

    public DeviceActivityPresetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: 17 mapped ids plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private DeviceActivityPresetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order. A slot holding a view of a
        // different class fails with ClassCastException here, at construction.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.telnevia.f4.device.widget.JoystickSurfaceView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.telnevia.f4.device.widget.CustomNestedScrollView) bindings[4]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on it, so a later
        // bind(root) returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes the flag under the lock shared with executeBindings, then calls requestRebind
        // after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings runs, and again after any invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is accepted and reported as set, and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable is registered and there is never a change
        // to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole rebind; views keep whatever state Activity code gave
        // them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
