/*
 * Completes the motor strength binding by mapping the inflated tree into a ten-slot array, casting
 * the slots into the base constructor, and tracking pending work in one dirty-flag word.
 * Construction ends in invalidateAll, so hasPendingBindings stays true until executeBindings
 * clears the flags. executeBindings writes nothing to the views, and setViewModel only stores the
 * reference without setting a dirty bit or requesting a rebind.
 */
package com.telnevia.f4.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.BR;
import com.telnevia.f4.device.R;

public class ActivityMotorStrengthBindingImpl extends ActivityMotorStrengthBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 belongs to the root, so the
        // ids take 1 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_top, 1);
        sViewsWithIds.put(R.id.iv_device, 2);
        sViewsWithIds.put(R.id.tvAuto, 3);
        sViewsWithIds.put(R.id.courseAxis, 4);
        sViewsWithIds.put(R.id.rollAxis, 5);
        sViewsWithIds.put(R.id.pitchAxis, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.iv_features, 8);
        sViewsWithIds.put(R.id.ivClose, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMotorStrengthBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 10 covers the root plus the nine ids above; for example R.id.courseAxis lands
        // at index 4 and is then cast to ParamAdjustView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMotorStrengthBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observables are tracked, in line with onFieldChange returning
        // false; arguments follow the base constructor's parameter order, so ivClose comes from
        // bindings[9].
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.telnevia.f4.device.widget.ParamAdjustView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.telnevia.f4.device.widget.ParamAdjustView) bindings[6]
            , (com.telnevia.f4.device.widget.ParamAdjustView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's plain tag once mapBindings has read it, then setRootTag attaches this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; a matching id whose value is not a
        // MotorStrengthActivityViewModel fails at the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.telnevia.f4.device.ui.connect.ble.viewmodel.MotorStrengthActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.telnevia.f4.device.ui.connect.ble.viewmodel.MotorStrengthActivityViewModel ViewModel) {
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
