/*
 * Concrete binding for activity_gimbal_system that keeps tvContent's text equal to the current
 * value of the view model's content LiveData. Setting the model, or a change in that LiveData,
 * raises a bit in mDirtyFlags and requests a rebind. executeBindings then swaps a snapshot of the
 * flags for zero, re-reads the LiveData from the model, re-registers the observer in slot 0 and
 * writes the string into tvContent. The bits are 0x1 for the content LiveData, 0x2 for the model
 * and 0x4 for invalidate-all.
 */
package com.telnevia.f4.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.BR;
import com.telnevia.f4.device.R;

public class ActivityGimbalSystemBindingImpl extends ActivityGimbalSystemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only three views are mapped by id here. Index 0 is the root, and tvContent at index 1 has no
     * entry in this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.ivClose, 3);
        sViewsWithIds.put(R.id.tv_copy, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityGimbalSystemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root, tvContent and the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityGimbalSystemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved, and the content LiveData observer uses it at index 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // tvContent's tag is reset along with the root's, since it is the one child that receives
        // a bound value.
        this.tvContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 forces a full pass even when the model is null, because the 0x7 mask
                // in executeBindings includes it.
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
        if (BR.mViewModel == variableId) {
            setMViewModel((com.telnevia.f4.device.ui.connect.ble.viewmodel.GimbalSystemActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMViewModel(@Nullable com.telnevia.f4.device.ui.connect.ble.viewmodel.GimbalSystemActivityViewModel MViewModel) {
        this.mMViewModel = MViewModel;
        synchronized(this) {
            // Marks the model bit, notifies listeners that the variable changed, then schedules a
            // pass. The LiveData itself is not read until executeBindings runs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.mViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so any other slot id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeMViewModelMContentData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMViewModelMContentData(androidx.lifecycle.MutableLiveData<java.lang.String> MViewModelMContentData, int fieldId) {
        // Only the whole-object id BR._all marks the content bit, and returning true tells the
        // base class to schedule a rebind. Any other field id leaves the flags unchanged.
        if (fieldId == BR._all) {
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
        // Copying and zeroing the flags under the lock means a flag raised during this pass is
        // kept for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String mViewModelMContentGet = null;
        com.telnevia.f4.device.ui.connect.ble.viewmodel.GimbalSystemActivityViewModel mMViewModel = this.mMViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> mViewModelMContentData = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (mMViewModel != null) {
                    // read mViewModel.mContent
                    mViewModelMContentData = mMViewModel.getMContentData();
                }
                // Called even when the LiveData is null, so the observer moves to the new LiveData
                // and any previous one is dropped. For example, after setMViewModel(null) the slot
                // is cleared and tvContent receives null text.
                updateLiveDataRegistration(0, mViewModelMContentData);


                if (mViewModelMContentData != null) {
                    // read mViewModel.mContent.getValue()
                    mViewModelMContentGet = mViewModelMContentData.getValue();
                }
        }
        // Every flag falls inside 0x7, so any pending change rewrites the text. A null model or a
        // null LiveData value passes null to setText.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, mViewModelMContentGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mViewModel.mContent
        flag 1 (0x2L): mViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
