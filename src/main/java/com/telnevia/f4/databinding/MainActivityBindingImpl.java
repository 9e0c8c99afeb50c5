/*
 * Keeps the three tab colours in step with the view model's checkedIndex LiveData and forwards tab
 * taps to checkTab. Three dirty bits drive executeBindings: 0x1 when the LiveData changes, 0x2
 * when a new view model is set, and 0x4 on invalidateAll. Any of them recolours the tabs, but only
 * 0x4 attaches the click listeners. Flags change under the binding's lock, and executeBindings
 * snapshots and clears them before reading, so a change arriving mid-pass is kept for a later
 * pass.
 */
package com.telnevia.f4.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.telnevia.f4.R;
import com.telnevia.f4.device.BR;
import com.telnevia.f4.ui.main.MainViewModel;

/**
 * Binds android:onClick="@{() -> viewModel.checkTab(N)}" of the three tabs (binding_1..3) through
 * the generated OnClickListener; a tab does nothing while no view model is set. The tab at
 * viewModel.checkedIndex takes tab_checked_text_color, the others tab_uncheck_text_color.
 */
public class MainActivityBindingImpl extends MainActivityBinding implements com.telnevia.f4.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only container is located by id, into slot 4. The root takes slot 0 and the tabs take
        // slots 1 to 3, which is why mapBindings is given a size of 5.
        sViewsWithIds.put(R.id.container, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is tabDevice, slot 3 is tabMine and slot 2 is tabSkill. The local field count of
        // 1 reserves observable slot 0 for the checkedIndex LiveData.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabDevice.setTag(null);
        this.tabMine.setTag(null);
        this.tabSkill.setTag(null);
        setRootTag(root);
        // Each listener carries its sourceId. executeBindings gives 1 to tabDevice, 2 to tabSkill
        // and 3 to tabMine, so a tap on tabMine becomes checkTab(2).
        mCallback1 = new com.telnevia.f4.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.telnevia.f4.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.telnevia.f4.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 also lies inside the 0x7 mask, so a full invalidate both recolours the tabs
                // and attaches the listeners.
                mDirtyFlags = 0x4L;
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
        // Only viewModel is accepted. A value of another type throws ClassCastException at the
        // cast, and any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any bit set by a LiveData change that has not been bound yet.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the viewModel property changed before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0: viewModel.checkedIndex
        if (localFieldId == 0 && fieldId == BR._all) {
            // Returning true tells the base class that the change needs a rebind; the next pass
            // recolours the tabs.
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits set by another thread after this snapshot stay in mDirtyFlags for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MainViewModel viewModel = mViewModel;
        MutableLiveData<Integer> viewModelCheckedIndex = null;
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.checkedIndex
                viewModelCheckedIndex = viewModel.getCheckedIndex();
            }
            // Moves the slot-0 observer onto the current LiveData, or drops it when there is no
            // model, so a replaced view model stops driving the colours.
            updateLiveDataRegistration(0, viewModelCheckedIndex);
            // read viewModel.checkedIndex.getValue()
            int checkedIndex = ViewDataBinding.safeUnbox(viewModelCheckedIndex != null ? viewModelCheckedIndex.getValue() : null);
            // Both colours are resolved through tabDevice's context on every pass.
            int checked = getColorFromResource(tabDevice, R.color.tab_checked_text_color);
            int unchecked = getColorFromResource(tabDevice, R.color.tab_uncheck_text_color);
            // Example: checkedIndex 2 gives tabMine the checked colour and the other two tabs the
            // unchecked colour; a value outside 0 to 2 leaves all three unchecked.
            this.tabDevice.setTextColor(checkedIndex == 0 ? checked : unchecked);
            this.tabSkill.setTextColor(checkedIndex == 1 ? checked : unchecked);
            this.tabMine.setTextColor(checkedIndex == 2 ? checked : unchecked);
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.tabDevice.setOnClickListener(mCallback1);
            // Listeners are attached only on a full invalidate, and the constructor's
            // invalidateAll makes sure this happens on the first pass.
            this.tabMine.setOnClickListener(mCallback3);
            this.tabSkill.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        MainViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // sourceId 1..3 are the device, skill and mine tabs: indexes 0..2
            viewModel.checkTab(sourceId - 1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.checkedIndex
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
