/*
 * Fills the panoramic-shoot binding from an inflated view tree and runs the ViewDataBinding rebind
 * cycle for a layout with no binding expressions. The public constructor walks the root once with
 * mapBindings. It uses sViewsWithIds to drop each view that has an id into a fixed slot of a
 * 39-entry array, and the private constructor then casts those slots into the parent's fields.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the object's lock.
 * The flag starts nonzero, invalidateAll sets it to 1 and requests a rebind, and executeBindings
 * clears it without touching any view.
 */
package com.telnevia.f4.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DeviceActivityPanoramicShootBindingImpl extends DeviceActivityPanoramicShootBinding  {

    /**
     * No include layouts take part, so mapBindings gets null here and finds views only by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is not in the map, and the
     * private constructor reads the root ConstraintLayout from it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Built once when the class loads and shared by every instance. Slot numbers must match
        // the indexes the private constructor reads; for example, tv_enter goes to 38, and
        // bindings[38] is the argument passed as tvEnter.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.telnevia.f4.device.R.id.iv_back, 1);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_title, 2);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.iv_features, 3);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.cl_shooting_params, 4);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_shoot_scope, 5);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_shoot_content, 6);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_shoot_numbers, 7);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_shoot_numbers_value, 8);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.rv_model, 9);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.cl_3x3_auto, 10);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.cl_3x3_title, 11);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_3x3_auto, 12);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_3x3_custom, 13);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.cl_3x3_focal, 14);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_3x3_focal, 15);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.focal_3x3_seekBar, 16);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_3x3_focal_value, 17);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.cl_course_angle, 18);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_course_angle, 19);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.course_angle_seekBar, 20);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_course_angle_value, 21);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.cl_pitch_angle, 22);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_pitch_angle, 23);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.pitch_angle_seekBar, 24);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_pitch_angle_value, 25);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.cl_focal, 26);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_focal, 27);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.focal_seekBar, 28);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_focal_value, 29);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.cl_overlap, 30);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_overlap, 31);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.overlap_seekBar, 32);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_overlap_value, 33);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.cl_intervals, 34);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_intervals, 35);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.intervals_seekBar, 36);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_intervals_value, 37);
        sViewsWithIds.put(com.telnevia.f4.device.R.id.tv_enter, 38);
    }
    /**
     * The layout's root ConstraintLayout, kept privately because the parent class has no field for
     * it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Any nonzero value counts as a pending rebind. -1 marks everything dirty until the
     * constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    /**
     * 39 is the slot count: 38 mapped view ids plus the root in slot 0.
     */
    public DeviceActivityPanoramicShootBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * Casts are positional and follow the parent constructor's alphabetical parameter order, not
     * slot order. The 0 is the local observable field count, which is consistent with
     * onFieldChange never reporting a change.
     */
    private DeviceActivityPanoramicShootBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[20]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[16]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[28]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[32]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[37]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag inflation left on the root before setRootTag records this binding there.
        // That tag is what lets a later bind(root) find this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings reports true until the first
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The write is guarded by the same lock that executeBindings uses to clear the flag.
        // requestRebind runs after the lock is released, so the base class schedules the rebind
        // without this lock held.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
