/*
 * Keeps the app info views in step with an AppInfoActivityViewModel through a bit set of dirty
 * flags. setViewModel, LiveData changes and invalidateAll each set a bit and ask for a rebind.
 * executeBindings later reads and clears the bits and refreshes only the views whose inputs
 * changed. Both LiveData fields are registered again on each rebind that touches them, so swapping
 * the view model moves the observation over. A click on the title goes through mCallback1 to
 * _internalCallbackOnClick.
 */
package com.telnevia.module_mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.BR;
import com.telnevia.module_mine.R;
import com.telnevia.module_mine.module.mine.viewmodel.AppInfoActivityViewModel;

/**
 * Binds the app info layout: the title (binding_1) calls viewModel.checkTab() on a click, the
 * cache size (binding_2) shows viewModel.appCache, and tvTest (binding_3) is visible only while
 * viewModel.testMode is true.
 */
public class MineActivityAppInfoBindingImpl extends MineActivityAppInfoBinding implements com.telnevia.module_mine.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id take slots 4 to 13 of the bindings array. Slots 0 to 3 hold the root
        // and the three views with expressions, which are found by their tags.
        sViewsWithIds.put(R.id.iv_close, 4);
        sViewsWithIds.put(R.id.tv_version, 5);
        sViewsWithIds.put(R.id.cl_about_us, 6);
        sViewsWithIds.put(R.id.cl_update, 7);
        sViewsWithIds.put(R.id.cl_agreement, 8);
        sViewsWithIds.put(R.id.cl_privacy, 9);
        sViewsWithIds.put(R.id.cl_permission, 10);
        sViewsWithIds.put(R.id.cl_app_cache, 11);
        sViewsWithIds.put(R.id.cl_cancel_account, 12);
        sViewsWithIds.put(R.id.tv_output, 13);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public MineActivityAppInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root, three views with expressions and ten views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MineActivityAppInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 is viewModel.appCache, slot 1 viewModel.testMode.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The lookup tags have done their work once the views are held in fields, so they are
        // cleared. The root instead records this binding through setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvTest.setTag(null);
        setRootTag(root);
        // Source id 1 is handed back to _internalCallbackOnClick. This screen has only one
        // callback, so that method never checks the id.
        mCallback1 = new com.telnevia.module_mine.generated.callback.OnClickListener(this, 1);
        // Sets flag 0x8, so the first executeBindings runs every block, including the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x8 alone already selects every block in
                // executeBindings.
                mDirtyFlags = 0x8L;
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
        if (BR.viewModel == variableId) {
            setViewModel((AppInfoActivityViewModel) variable);
        }
        else {
            // Any id other than viewModel is refused with false, and the value is ignored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable AppInfoActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is in both 0xd and 0xe, so a new view model refreshes the cache text and tvTest
            // but does not set the click listener again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object notices count; a change reported for a specific property id is
        // ignored.
        if (fieldId != BR._all) {
            return false;
        }
        switch (localFieldId) {
            case 0 :
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            case 1 :
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock. Changes arriving during the rest of
            // the method set fresh bits and get their own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppInfoActivityViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelAppCache = null;
        java.lang.String viewModelAppCacheGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTestMode = null;
        boolean testModeOn = false;

        // 0xd covers appCache, viewModel or a full invalidation. Example: only appCache changed,
        // so the flags are 0x1. 0x1 & 0xd is 1, so the text is updated, while 0x1 & 0xe is 0, so
        // tvTest is left alone.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.appCache
                    viewModelAppCache = viewModel.getAppCache();
                }
                // Called even with null, so a cleared or replaced view model's appCache stops
                // being observed in slot 0.
                updateLiveDataRegistration(0, viewModelAppCache);
                if (viewModelAppCache != null) {
                    viewModelAppCacheGetValue = viewModelAppCache.getValue();
                }
        }
        // 0xe covers testMode, viewModel or a full invalidation. With flags 0x4, both this block
        // and the one above run.
        if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.testMode
                    viewModelTestMode = viewModel.getTestMode();
                }
                updateLiveDataRegistration(1, viewModelTestMode);
                if (viewModelTestMode != null) {
                    // a null value reads as false
                    testModeOn = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTestMode.getValue());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // Set only on a full invalidation, since mCallback1 is fixed for the binding's
            // lifetime.
            this.mboundView1.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelAppCacheGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // GONE rather than INVISIBLE, so the hidden line takes no space. A null view model and
            // a null value both hide it.
            this.tvTest.setVisibility(testModeOn ? View.VISIBLE : View.GONE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        AppInfoActivityViewModel viewModel = mViewModel;
        // A click before any view model is set does nothing.
        if (viewModel != null) {
            viewModel.checkTab();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.appCache
        flag 1 (0x2L): viewModel.testMode
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
