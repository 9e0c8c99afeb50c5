/*
 * Concrete binding for activity_follow_speed. It maps the layout's view ids to slots of a binding
 * array, hands the cast views to the parent constructor, and keeps a dirty-flag word that drives
 * rebinding. No view reads anything from the view model, so executeBindings only clears the flags
 * and setting the model changes no view.
 */
package com.telnevia.f4.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.BR;
import com.telnevia.f4.device.R;

public class ActivityFollowSpeedBindingImpl extends ActivityFollowSpeedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its index in the array that mapBindings fills. Index 0 is kept for the
     * root layout, so the ids use 1 through 8; for example R.id.ivClose maps to 8, and bindings[8]
     * becomes the ivClose field.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_top, 1);
        sViewsWithIds.put(R.id.iv_device, 2);
        sViewsWithIds.put(R.id.rv_options, 3);
        sViewsWithIds.put(R.id.followDead, 4);
        sViewsWithIds.put(R.id.followSpeed, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.iv_features, 7);
        sViewsWithIds.put(R.id.ivClose, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityFollowSpeedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 9 covers the root at index 0 plus the eight mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityFollowSpeedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.telnevia.f4.device.widget.ParamAdjustView) bindings[4]
            , (com.telnevia.f4.device.widget.ParamAdjustView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // The root comes from slot 0 and its tag is cleared, after which setRootTag records this
        // binding on root.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the single invalidate bit and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, one position above the viewModel bit 0x1.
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
        // Returns true only for BR.viewModel. A variable of the wrong type fails the cast with
        // ClassCastException, and any other id is reported as not handled.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.telnevia.f4.device.ui.connect.ble.viewmodel.FollowSpeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference only. Because executeBindings reads nothing from the model, no flag is
     * raised and no rebind is requested.
     */
    public void setViewModel(@Nullable com.telnevia.f4.device.ui.connect.ble.viewmodel.FollowSpeedViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is zero, so no observed slot can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags under the lock makes hasPendingBindings report false after a pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
    flag mapping end*/
}
