/*
 * Binds the activity_follow_costomize tree by mapping the root and five id-bearing views into a
 * 6-slot array, then casting slots 1 to 5 into the base fields in table order. mDirtyFlags is the
 * only state. invalidateAll sets bit 0x1 and requests a rebind, executeBindings clears it, and
 * hasPendingBindings checks it, all under the lock on this binding. There is no variable, so
 * setVariable accepts everything without storing it.
 */
package com.telnevia.f4.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.R;

/**
 * Binding for activity_follow_costomize. It binds no expressions: the layout declares no variables, so a rebind only clears the dirty flag.
 */
public class ActivityFollowCostomizeBindingImpl extends ActivityFollowCostomizeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each index is the slot mapBindings fills, and it must match the cast order in the
        // private constructor.
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.iv_device, 2);
        sViewsWithIds.put(R.id.switch_course_axis, 3);
        sViewsWithIds.put(R.id.switch_pitch_axis, 4);
        sViewsWithIds.put(R.id.switch_roll_axis, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityFollowCostomizeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 = root at slot 0 plus the five indexed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFollowCostomizeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three SwitchButton casts at slots 3 to 5 fail if the layout's views at those ids are
        // another type.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[3]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[4]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag bit, and any nonzero value makes hasPendingBindings true.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Always reports success, even for ids this layout does not declare.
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
    /**
     * The constructor's invalidateAll replaces this with 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
