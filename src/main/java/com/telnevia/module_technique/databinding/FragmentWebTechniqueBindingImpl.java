/*
 * Finds the three fragment_web_technique views and keeps a pending-bindings flag. mapBindings
 * fills a four-slot array, with the LinearLayout root in slot 0 and the progress bar, title bar
 * and web view in slots 1 to 3. The private constructor casts these into the base class's fields,
 * keeps the root privately, clears its marker tag, links the binding and marks it dirty. There are
 * no variables or expressions, so executeBindings only resets the flag.
 */
package com.telnevia.module_technique.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnevia.module_technique.R;

/**
 * The layout has no variables and no binding expressions, so executeBindings only clears the
 * pending flags.
 */
public class FragmentWebTechniqueBindingImpl extends FragmentWebTechniqueBinding {

    /**
     * Null since no bound layouts are included.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot indices here must match the casts in the private constructor. For example, title_bar in
     * slot 2 becomes titleBar.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.web_view, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentWebTechniqueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: one for the root and one for each of the three listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentWebTechniqueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. The casts follow the base constructor's order: progress
        // bar, title bar, web view.
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[1]
            , (com.telnevia.module_base.widget.SimpleTitleBar) bindings[2]
            , (android.webkit.WebView) bindings[3]
            );
        // The root has no listed id, so it is kept only in this private field.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag that identified the root during mapping. setRootTag then links
        // this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the initial all-ones dirty value with 0x1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The lock keeps this write from racing the reset in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings clears the flag after construction or an invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a reason to rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag completes the rebind, since no expression updates any view.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
