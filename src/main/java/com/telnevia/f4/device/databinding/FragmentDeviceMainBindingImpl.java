/*
 * Holds the data binding for the device main fragment: the constructor sorts the view tree into
 * two slots, passes slot 1, the FrameLayout with id group, to the base class and keeps slot 0 as
 * the root ConstraintLayout. Pending work lives in a dirty-flag mask guarded by synchronizing on
 * this; invalidateAll sets the mask and asks for a rebind, and executeBindings clears it.
 */
package com.telnevia.f4.device.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.BR;
import com.telnevia.f4.device.R;
import com.telnevia.f4.device.ui.connect.ble.viewmodel.DeviceMainFragmentViewModel;

public class FragmentDeviceMainBindingImpl extends FragmentDeviceMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 of the array built by mapBindings receives the view with id group.
        sViewsWithIds.put(R.id.group, 1);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public FragmentDeviceMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag, then setRootTag associates this binding with the root view.
        this.rootLayout.setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any other id; a value of the wrong type throws ClassCastException at
        // the cast.
        if (BR.viewModel == variableId) {
            setViewModel((DeviceMainFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DeviceMainFragmentViewModel ViewModel) {
        // Stores the reference only; it marks nothing dirty and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the base class was given a count of 0 observed fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the mask is the entire pass; no view is written from the view model.
            mDirtyFlags = 0;
        }
    }
}
