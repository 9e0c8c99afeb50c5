/*
 * Turns an inflated activity_camera_balance_detail view tree into typed view references and tracks
 * whether a rebind is pending. The public constructor has mapBindings fill a 17-slot array from
 * the id-to-index table built in the static block. The private constructor casts slots 1 to 16
 * into the base fields and keeps slot 0 as the root layout. mDirtyFlags is the only mutable state:
 * invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and executeBindings
 * clears it, each under the lock on this binding.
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
 * Binding for activity_camera_balance_detail. It binds no expressions: setting the variable only stores it.
 */
public class ActivityCameraBalanceDetailBindingImpl extends ActivityCameraBalanceDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to the slot that mapBindings writes that view into. The slot
        // number must match the cast position in the private constructor, so adding a view needs a
        // new index here and a new argument there.
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.iv_gift_state, 2);
        sViewsWithIds.put(R.id.tv_enter, 3);
        sViewsWithIds.put(R.id.tv_explain, 4);
        sViewsWithIds.put(R.id.tv_gradient_course_left, 5);
        sViewsWithIds.put(R.id.tv_gradient_course_right, 6);
        sViewsWithIds.put(R.id.tv_gradient_course_title, 7);
        sViewsWithIds.put(R.id.tv_gradient_pitch_hori_left, 8);
        sViewsWithIds.put(R.id.tv_gradient_pitch_hori_right, 9);
        sViewsWithIds.put(R.id.tv_gradient_pitch_hori_title, 10);
        sViewsWithIds.put(R.id.tv_gradient_pitch_vert_left, 11);
        sViewsWithIds.put(R.id.tv_gradient_pitch_vert_right, 12);
        sViewsWithIds.put(R.id.tv_gradient_pitch_vert_title, 13);
        sViewsWithIds.put(R.id.tv_gradient_roll_left, 14);
        sViewsWithIds.put(R.id.tv_gradient_roll_right, 15);
        sViewsWithIds.put(R.id.tv_gradient_roll_title, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityCameraBalanceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array length: slot 0 holds the root and slots 1 to 16 come from the table, so
        // any index of 17 or more would not fit.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityCameraBalanceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that this binding observes no fields, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later DataBindingUtil.getBinding on that view
        // returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending, and 0x2 is the single bit this binding
                // sets.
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
        if (BR.viewModel == variableId) {
            // A value that is not a CameraBalanceActivityViewModel throws ClassCastException here,
            // and null is stored as is.
            setViewModel((com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraBalanceActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraBalanceActivityViewModel ViewModel) {
        // Sets no dirty bit and requests no rebind, so a new view model leaves the views
        // untouched.
        this.mViewModel = ViewModel;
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
    /**
     * This value never survives construction: field initializers run before the constructor body,
     * and that body's call to invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
