/*
 * Backs the camera balance binding with a ten-slot view array, one dirty-flag word and the single
 * BR.viewModel variable. The constructor maps the inflated tree, passes the typed slots upward,
 * tags the root and calls invalidateAll, which leaves a rebind pending. A later executeBindings
 * clears that state without touching any view. setViewModel stores the model reference, and no
 * observable field is ever watched.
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
import com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraBalanceActivityViewModel;

public class ActivityNewbieCameraBalanceBindingImpl extends ActivityNewbieCameraBalanceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 go to the nine ids listed; slot 0 is the root ConstraintLayout kept in
        // mboundView0.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.iv_features, 2);
        sViewsWithIds.put(R.id.ivClose, 3);
        sViewsWithIds.put(R.id.tv_skip, 4);
        sViewsWithIds.put(R.id.tvNext, 5);
        sViewsWithIds.put(R.id.tv_tip, 6);
        sViewsWithIds.put(R.id.ry_video, 7);
        sViewsWithIds.put(R.id.tv_explain, 8);
        sViewsWithIds.put(R.id.tv_enter, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityNewbieCameraBalanceBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // The array has 10 entries, for the root plus nine ids; for example R.id.ry_video maps to
        // 7, so bindings[7] becomes the RecyclerView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityNewbieCameraBalanceBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Parameter order follows the base class's fields, not the slot numbers, so tvTitle from
        // bindings[1] is passed last and ivClose from bindings[3] first.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's plain tag is dropped after mapping has read it, and setRootTag then ties this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of OR-ing into them, and requestRebind schedules
                // the pass that runs executeBindings.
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
        // Only BR.viewModel is accepted; other ids return false, and a value of the wrong class
        // throws at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((CameraBalanceActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CameraBalanceActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting to zero makes hasPendingBindings return false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
