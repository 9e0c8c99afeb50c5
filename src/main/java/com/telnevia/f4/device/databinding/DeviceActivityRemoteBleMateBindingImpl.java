/*
 * Builds the DeviceActivityRemoteBleMateBinding fields from a five-slot array that mapBindings
 * fills from the view tree. Slots 1 to 4 go to the superclass's view fields, and the root in slot
 * 0 is kept privately. setVariable sends BR.moreSettingViewModel to setMoreSettingViewModel and
 * reports false for any other id. executeBindings only clears the dirty flag that invalidateAll
 * sets.
 */
package com.telnevia.f4.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.BR;
import com.telnevia.f4.device.R;

public class DeviceActivityRemoteBleMateBindingImpl extends DeviceActivityRemoteBleMateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 4 and slot 0 is the root, so mapBindings is asked for 5 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.ivClose, 2);
        sViewsWithIds.put(R.id.iv_ble_remote, 3);
        sViewsWithIds.put(R.id.iv_indicator, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DeviceActivityRemoteBleMateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DeviceActivityRemoteBleMateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        // The root has no public field in the base class, so it is kept as mboundView0. Its layout
        // tag is cleared before setRootTag attaches this binding to the root.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings report true until executeBindings
                // clears it.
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
        // For example, setVariable(BR.moreSettingViewModel, vm) stores vm and returns true, while
        // any other id leaves the field unchanged and returns false. A non-null value of another
        // class throws ClassCastException at the cast, and null is stored as given.
        if (BR.moreSettingViewModel == variableId) {
            setMoreSettingViewModel((com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraBleSettingActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMoreSettingViewModel(@Nullable com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraBleSettingActivityViewModel MoreSettingViewModel) {
        // Stores the reference exactly as passed, null included, and touches no view.
        this.mMoreSettingViewModel = MoreSettingViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind. hasPendingBindings then returns false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
