/*
 * Connects an inflated scenario layout to its base binding class and binds no expression to any
 * view. mapBindings fills a 5-slot array, and the private constructor passes all five slots
 * upward. Slot 0, the root ConstraintLayout, is the first view handed upward and is read back
 * through clParent. After that, the root is tagged with this binding and marked dirty.
 * mDirtyFlags, guarded by synchronizing on this, drives the rebind cycle: invalidateAll sets it,
 * hasPendingBindings tests it, and executeBindings clears it.
 */
package com.telnevia.f4.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.R;

/**
 * Binding for device_activity_scenario. It binds no expressions: the layout declares no variables, so a rebind only clears the dirty flag.
 */
public class DeviceActivityScenarioBindingImpl extends DeviceActivityScenarioBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slots 1 to 4 given here must match the indices and casts in the private constructor.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.iv_device_bg, 2);
        sViewsWithIds.put(R.id.rv_scenario, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
    }

    public DeviceActivityScenarioBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots is the root plus the 4 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DeviceActivityScenarioBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Unlike the other bindings here, the root is passed upward too, so the base class holds
        // it as a field instead of this class keeping a private copy.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // Removes the layout tag from the root, which is the same view as bindings[0], and then
        // setRootTag records this binding on it.
        this.clParent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending rebind; this binding uses only bit 0x1L.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, since the field starts as all
            // ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout has no variable to store, and any id gives true.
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
            // Clearing the flags is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits start set, so the binding is pending before invalidateAll; only comparison with
     * zero matters.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
