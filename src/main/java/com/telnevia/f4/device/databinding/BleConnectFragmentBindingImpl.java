/*
 * Binds ble_connect_fragment to a view model by pushing the view model's resultList into the
 * device list. Setting the view model, or a change in the observed result list, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits, reads the
 * current list and hands it, with lvDevices, to ConnectFragment.updateAdapter. The list's LiveData
 * sits in observable slot 0, which executeBindings re-points at whatever LiveData the current view
 * model exposes, so replacing the view model also moves the observation.
 */
package com.telnevia.f4.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.BR;
import com.telnevia.f4.device.R;

/**
 * Binding for ble_connect_fragment: lv_devices shows viewModel.resultList through
 * app:discoveredDevices (ConnectFragment.updateAdapter).
 */
public class BleConnectFragmentBindingImpl extends BleConnectFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view with an id to its index in the bindings array that mapBindings fills;
        // index 0 is the root, which has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.iv_scanning, 2);
        sViewsWithIds.put(R.id.lv_devices, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.tv_permission, 5);
        sViewsWithIds.put(R.id.tv_searching, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BleConnectFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at index 0 plus the six views with ids at 1..6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BleConnectFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observable slot, used for viewModel.resultList.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ListView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first pass, so updateAdapter runs even before any view model is set, then with
        // a null list.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 2 (0x4) means rebind everything. It lies inside executeBindings' 0x7 mask,
                // so a full invalidation always re-reads the list.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining dirty bit, whatever its source, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is known; any other id returns false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.telnevia.f4.device.ui.connect.ble.viewmodel.DeviceMainFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.telnevia.f4.device.ui.connect.ble.viewmodel.DeviceMainFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 1 marks the view model as replaced, so the rebind re-reads resultList from the
            // new one.
            mDirtyFlags |= 0x2L;
        }
        // Tells listeners on this binding that the viewModel property changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only registered slot, so any other id falls through to false and
            // causes no rebind.
            case 0 :
                return onChangeViewModelResultList((androidx.lifecycle.MutableLiveData<java.util.List<com.telnevia.lib.gimbal.ble.BleDevice>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelResultList(androidx.lifecycle.MutableLiveData<java.util.List<com.telnevia.lib.gimbal.ble.BleDevice>> ViewModelResultList, int fieldId) {
        // Only a whole-object change is accepted. It sets bit 0, and returning true makes the base
        // class schedule a rebind.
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
        synchronized(this) {
            // Flags are swapped out under the lock, so a change that arrives during binding sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.util.List<com.telnevia.lib.gimbal.ble.BleDevice>> viewModelResultList = null;
        java.util.List<com.telnevia.lib.gimbal.ble.BleDevice> viewModelResultListGetValue = null;
        com.telnevia.f4.device.ui.connect.ble.viewmodel.DeviceMainFragmentViewModel viewModel = mViewModel;

        // 0x7 covers bits 0-2: list changed, view model set, or full invalidation. Example: a new
        // list posted to resultList sets 0x1, 0x1 & 0x7 is nonzero, so the list is read again.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.resultList
                    viewModelResultList = viewModel.getResultList();
                }
                // Runs even with a null view model. Passing null drops the observer from slot 0,
                // so an old view model's list stops triggering rebinds.
                updateLiveDataRegistration(0, viewModelResultList);

                if (viewModelResultList != null) {
                    // read viewModel.resultList.getValue()
                    viewModelResultListGetValue = viewModelResultList.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            com.telnevia.f4.device.ui.connect.ble.fragment.ConnectFragment.updateAdapter(this.lvDevices, viewModelResultListGetValue);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4 before the
     * first binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
