/*
 * Keeps the fragment_device views in step with a DeviceMainFragmentViewModel through five LiveData
 * values: bleCameraState, autoConnectEnabled, deviceName, bleConnected and bleRemoteState. Changes
 * never touch views directly. setViewModel, invalidateAll and the onChange handlers only OR bits
 * into mDirtyFlags under the object lock and ask for a rebind. executeBindings later takes and
 * clears those bits, re-reads only the affected LiveData, re-registers observers through
 * updateLiveDataRegistration, and pushes visibility, text, drawables and the switch state. The
 * switch also writes back: its inverse listener copies the checked state into autoConnectEnabled,
 * and that update returns here as a field change.
 */
package com.telnevia.f4.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.BR;
import com.telnevia.f4.device.R;

/**
 * In mDirtyFlags, bits 0x1, 0x2, 0x4, 0x8 and 0x10 mark a change in local slots 0 to 4
 * (bleCameraState, autoConnectEnabled, deviceName, bleConnected, bleRemoteState), 0x20 marks a new
 * view model and 0x40 a full invalidation. Higher bits are only ever set on the local copy inside
 * executeBindings, to record which branch of a condition was taken.
 */
public class FragmentDeviceBindingImpl extends FragmentDeviceBinding  {

    /**
     * The layout has no included layouts, so null is handed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array; ids cover slots 10 to 31, and slots 0 to 9
     * are the views absent from this table.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.verticalGuideline, 10);
        sViewsWithIds.put(R.id.cl_top, 11);
        sViewsWithIds.put(R.id.iv_device_logo, 12);
        sViewsWithIds.put(R.id.iv_battery_handler, 13);
        sViewsWithIds.put(R.id.battery_handler, 14);
        sViewsWithIds.put(R.id.cl_AutoConnect, 15);
        sViewsWithIds.put(R.id.cl_scenes, 16);
        sViewsWithIds.put(R.id.iv_scenes, 17);
        sViewsWithIds.put(R.id.cl_Trigger, 18);
        sViewsWithIds.put(R.id.iv_Trigger, 19);
        sViewsWithIds.put(R.id.cl_wheel_setting, 20);
        sViewsWithIds.put(R.id.iv_wheel_setting, 21);
        sViewsWithIds.put(R.id.cl_followSpeedBg, 22);
        sViewsWithIds.put(R.id.iv_follow_speed, 23);
        sViewsWithIds.put(R.id.cl_camera_balance, 24);
        sViewsWithIds.put(R.id.iv_camera_balance, 25);
        sViewsWithIds.put(R.id.cl_motor_strength, 26);
        sViewsWithIds.put(R.id.iv_motor_strength, 27);
        sViewsWithIds.put(R.id.cl_camera_setting, 28);
        sViewsWithIds.put(R.id.tvCameraSetting, 29);
        sViewsWithIds.put(R.id.cl_horizontal_calibration, 30);
        sViewsWithIds.put(R.id.cl_more_setting, 31);
    }
    /**
     * Slot 0, the root ScrollView; it has no public field in the base class and is kept only so
     * its tag can be cleared.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 32 slots, indexes 0 to 31, which the
        // private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private FragmentDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 5 as the local field count, matching the five slots registered in
        // executeBindings. Each slot index must match the view type cast here; for example slot 14
        // is R.id.battery_handler and becomes batteryHandler, and slot 5 becomes batteryMsg.
        super(bindingComponent, root, 5
            , (com.telnevia.f4.device.widget.BatteryView) bindings[14]
            , (com.telnevia.f4.device.widget.BatteryView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            );
        // Exactly the views in slots 0 to 9 (those missing from sViewsWithIds) get their tags
        // cleared here, once mapBindings has located them.
        this.batteryMsg.setTag(null);
        this.ivBatteryGimbal.setTag(null);
        this.ivCameraBle.setTag(null);
        this.ivRemoteBle.setTag(null);
        this.ivStopConnected.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.switchAutoConnect.setTag(null);
        this.tvBattery.setTag(null);
        this.tvBleConnectTip.setTag(null);
        this.tvBleState.setTag(null);
        // Stores this binding on the root view, so the view can later be mapped back to this
        // binding.
        setRootTag(root);
        // Replaces the all-ones initial mDirtyFlags with just 0x40. Every mask tested in
        // executeBindings contains 0x40, so the first pass runs all value blocks and also installs
        // the switch listener.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs: any pending bits can be dropped, because 0x40 alone already
     * satisfies every mask executeBindings checks.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is waiting; executeBindings resets the field to 0, so this turns
     * false once a pass has taken the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.viewModel, so generic callers can tell this layout
     * lacks that variable; a null value is still forwarded.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.telnevia.f4.device.ui.connect.ble.viewmodel.DeviceMainFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Store, flag 0x20, notify observers of this binding's viewModel property, then request a
     * rebind. Because 0x20 is in every value mask, the next pass re-reads bleCameraState,
     * autoConnectEnabled, bleConnected and bleRemoteState from the new model, plus deviceName when
     * connected, and moves the registrations to those LiveData objects. The switch listener is not
     * reinstalled, since it reads mViewModel each time it fires.
     */
    @Override
    public void setViewModel(@Nullable com.telnevia.f4.device.ui.connect.ble.viewmodel.DeviceMainFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration, so case N must handle
     * the LiveData registered under N. An unknown slot returns false, which tells the base class
     * no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBleCameraState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelAutoConnectEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelDeviceName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelBleConnected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelBleRemoteState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId BR._all marks the slot: bit 0x1 is set and true asks for a rebind, while any
     * other id returns false and leaves the flags untouched.
     */
    private boolean onChangeViewModelBleCameraState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBleCameraState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern with bit 0x2; the next pass re-reads autoConnectEnabled and re-applies the
     * switch's checked state.
     */
    private boolean onChangeViewModelAutoConnectEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAutoConnectEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 belongs to mask 0x6c, so a name change also re-reads bleConnected before the tip
     * text is chosen.
     */
    private boolean onChangeViewModelDeviceName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDeviceName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds masks 0x68 and 0x6c, which cover the battery and stop-connection visibilities,
     * the status text and icon, and the tip text.
     */
    private boolean onChangeViewModelBleConnected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBleConnected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 only reaches mask 0x70, which controls ivRemoteBle's visibility.
     */
    private boolean onChangeViewModelBleRemoteState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBleRemoteState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: with a view model set, bleConnected becomes true, so mDirtyFlags is 0x8. Masks
     * 0x61, 0x62 and 0x70 miss; 0x6c hits, so bleConnected is read as true, and 0x68 also hits,
     * adding 0x40000 and 0x10000. Then deviceName is read, ic_ble is loaded, and the apply phase
     * shows the battery views and ivStopConnected, sets the current_device text with the ic_ble
     * icon, and puts the name in the tip. The camera, remote and switch views are left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the bits and zeroing them under the lock means a change that arrives while views
        // are being updated sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelDeviceNameGetValue = null;
        int viewModelBleConnectedViewVISIBLEViewGONE = 0;
        com.telnevia.f4.device.ui.connect.ble.viewmodel.DeviceMainFragmentViewModel viewModel = mViewModel;
        boolean ViewModelBleRemoteStateGetValue = false;
        int viewModelBleRemoteStateViewVISIBLEViewGONE = 0;
        boolean viewModelBleConnectedMethodGetValue = false;
        android.graphics.drawable.Drawable viewModelBleConnectedTvBleStateAndroidDrawableIcBleViewModelBleConnectedTvBleStateAndroidDrawableIcBleDisconnected = null;
        int viewModelBleConnectedViewVISIBLEViewINVISIBLE = 0;
        boolean ViewModelBleCameraStateGetValue = false;
        boolean ViewModelAutoConnectEnabledGetValue = false;
        android.graphics.drawable.Drawable tvBleStateAndroidDrawableIcBle = null;
        android.graphics.drawable.Drawable tvBleStateAndroidDrawableIcBleDisconnected = null;
        int ViewModelBleCameraStateGetValueViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBleCameraState = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAutoConnectEnabled = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDeviceName = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBleConnected = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBleRemoteState = null;
        java.lang.String viewModelBleConnectedTvBleConnectTipGetResourcesGetStringRRClickToConnectDeviceRString = null;
        java.lang.String viewModelBleConnectedViewNotConnectedViewCurrentDeviceTvBleStateGetResourcesGetStringRNotConnectedRStringRConnectedRString = null;

        // 0x7f covers every bit set from outside this method; the branch bits are only added
        // further down.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 is 0x40 or 0x20 or 0x1: a full invalidation, a new view model or a
            // bleCameraState change.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bleCameraState
                        ViewModelBleCameraState = viewModel.getBleCameraState();
                    }
                    // Runs even when viewModel is null. The call then passes null, so slot 0
                    // always follows the current LiveData or has its registration cleared.
                    updateLiveDataRegistration(0, ViewModelBleCameraState);


                    // safeUnbox turns a null Boolean into false, so a missing model or an unset
                    // value hides the camera icon with GONE.
                    if (ViewModelBleCameraState != null) {
                        // read viewModel.bleCameraState.getValue()
                        ViewModelBleCameraStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelBleCameraState.getValue());
                    }
                // Records the branch taken on the local copy only; neither 0x400 nor 0x200 is
                // tested again later in this method.
                if((dirtyFlags & 0x61L) != 0) {
                    if(ViewModelBleCameraStateGetValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read ViewModelBleCameraState.getValue() ? View.VISIBLE : View.GONE
                    ViewModelBleCameraStateGetValueViewVISIBLEViewGONE = (ViewModelBleCameraStateGetValue) ? (View.VISIBLE) : (View.GONE);
            }
            // 0x62 is 0x40 or 0x20 or 0x2; slot 1 is re-registered and its value, unboxed with
            // false for null, later sets the switch.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.autoConnectEnabled
                        ViewModelAutoConnectEnabled = viewModel.getAutoConnectEnabled();
                    }
                    updateLiveDataRegistration(1, ViewModelAutoConnectEnabled);


                    if (ViewModelAutoConnectEnabled != null) {
                        // read viewModel.autoConnectEnabled.getValue()
                        ViewModelAutoConnectEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelAutoConnectEnabled.getValue());
                    }
            }
            // 0x6c adds deviceName's bit 0x4 to 0x68 because the tip text depends on both values,
            // so bleConnected is re-read even when only the name changed.
            if ((dirtyFlags & 0x6cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bleConnected
                        ViewModelBleConnected = viewModel.getBleConnected();
                    }
                    updateLiveDataRegistration(3, ViewModelBleConnected);


                    if (ViewModelBleConnected != null) {
                        // read viewModel.bleConnected.getValue()
                        viewModelBleConnectedMethodGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelBleConnected.getValue());
                    }
                // Of the four bits set in each branch, only 0x40000 (connected) and 0x20000
                // (disconnected) are tested below, so that only the one drawable needed is loaded.
                if((dirtyFlags & 0x68L) != 0) {
                    if(viewModelBleConnectedMethodGetValue) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x80L;
                    }
                }
                // 0x10000 is what later triggers reading deviceName; when disconnected, 0x8000 is
                // set instead and the name is not read.
                if((dirtyFlags & 0x6cL) != 0) {
                    if(viewModelBleConnectedMethodGetValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // Limited to 0x68, because none of these three values depend on deviceName.
                if ((dirtyFlags & 0x68L) != 0) {

                    // read viewModel.bleConnected.getValue() ? View.VISIBLE : View.GONE
                    viewModelBleConnectedViewVISIBLEViewGONE = ((viewModelBleConnectedMethodGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.bleConnected.getValue() ? View.VISIBLE : View.INVISIBLE
                    viewModelBleConnectedViewVISIBLEViewINVISIBLE = ((viewModelBleConnectedMethodGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read viewModel.bleConnected.getValue() ? R.string.current_device : R.string.not_connected
                    viewModelBleConnectedViewNotConnectedViewCurrentDeviceTvBleStateGetResourcesGetStringRNotConnectedRStringRConnectedRString = (viewModelBleConnectedMethodGetValue) ? (tvBleState.getResources().getString(R.string.current_device)) : (tvBleState.getResources().getString(R.string.not_connected));
                }
            }
            // 0x70 is 0x40 or 0x20 or 0x10; a null model or a null value gives false and GONE for
            // ivRemoteBle.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bleRemoteState
                        ViewModelBleRemoteState = viewModel.getBleRemoteState();
                    }
                    updateLiveDataRegistration(4, ViewModelBleRemoteState);


                    if (ViewModelBleRemoteState != null) {
                        // read viewModel.bleRemoteState.getValue()
                        ViewModelBleRemoteStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelBleRemoteState.getValue());
                    }
                if((dirtyFlags & 0x70L) != 0) {
                    if(ViewModelBleRemoteStateGetValue) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                    // read viewModel.bleRemoteState.getValue() ? View.VISIBLE : View.GONE
                    viewModelBleRemoteStateViewVISIBLEViewGONE = ((ViewModelBleRemoteStateGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // the device name is only observed while connected
        if ((dirtyFlags & 0x10000L) != 0) {

                if (viewModel != null) {
                    // read viewModel.deviceName
                    ViewModelDeviceName = viewModel.getDeviceName();
                }
                updateLiveDataRegistration(2, ViewModelDeviceName);


                // The value is not unboxed or defaulted, so a null name stays null and is what the
                // tip receives while connected.
                if (ViewModelDeviceName != null) {
                    // read viewModel.deviceName.getValue()
                    ViewModelDeviceNameGetValue = ViewModelDeviceName.getValue();
                }
        }
        // At most one of 0x40000 and 0x20000 is set in a pass, so only the matching mipmap is
        // loaded through the root view's context.
        if ((dirtyFlags & 0x40000L) != 0) {

                tvBleStateAndroidDrawableIcBle = androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), R.mipmap.ic_ble);
        }
        if ((dirtyFlags & 0x20000L) != 0) {

                tvBleStateAndroidDrawableIcBleDisconnected = androidx.core.content.ContextCompat.getDrawable(getRoot().getContext(), R.mipmap.ic_ble_disconnected);
        }

        // Connected picks the name read above; disconnected picks click_to_connect_device from
        // tvBleConnectTip's resources.
        if ((dirtyFlags & 0x6cL) != 0) {

                // read viewModel.bleConnected.getValue() ? viewModel.deviceName.getValue() : tvBleConnectTip.getResources().getString(R.string.click_to_connect_device)
                viewModelBleConnectedTvBleConnectTipGetResourcesGetStringRRClickToConnectDeviceRString = (viewModelBleConnectedMethodGetValue) ? (ViewModelDeviceNameGetValue) : (tvBleConnectTip.getResources().getString(R.string.click_to_connect_device));
        }
        if ((dirtyFlags & 0x68L) != 0) {

                // read viewModel.bleConnected.getValue() ? R.mipmap.ic_ble : R.mipmap.ic_ble_disconnected
                viewModelBleConnectedTvBleStateAndroidDrawableIcBleViewModelBleConnectedTvBleStateAndroidDrawableIcBleDisconnected = ((viewModelBleConnectedMethodGetValue) ? (tvBleStateAndroidDrawableIcBle) : (tvBleStateAndroidDrawableIcBleDisconnected));
        }

        // Views are touched only after every value has been computed, and each group only when its
        // mask matched, so unrelated changes leave those views as they are.
        if ((dirtyFlags & 0x68L) != 0) {

            this.batteryMsg.setVisibility(viewModelBleConnectedViewVISIBLEViewGONE);
            this.ivBatteryGimbal.setVisibility(viewModelBleConnectedViewVISIBLEViewGONE);
            // INVISIBLE keeps ivStopConnected's layout space when disconnected, while the battery
            // views use GONE and collapse.
            this.ivStopConnected.setVisibility(viewModelBleConnectedViewVISIBLEViewINVISIBLE);
            this.tvBattery.setVisibility(viewModelBleConnectedViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.tvBleState, viewModelBleConnectedTvBleStateAndroidDrawableIcBleViewModelBleConnectedTvBleStateAndroidDrawableIcBleDisconnected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBleState, viewModelBleConnectedViewNotConnectedViewCurrentDeviceTvBleStateGetResourcesGetStringRNotConnectedRStringRConnectedRString);
        }
        // 0x61 is the same mask that computed the camera visibility, so the value is always fresh
        // when applied.
        if ((dirtyFlags & 0x61L) != 0) {

            this.ivCameraBle.setVisibility(ViewModelBleCameraStateGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.ivRemoteBle.setVisibility(viewModelBleRemoteStateViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchAutoConnect, ViewModelAutoConnectEnabledGetValue);
        }
        // Only a full invalidation reaches this; setListeners replaces the switch's checked-change
        // listener with one that calls switchAutoConnectandroidCheckedAttrChanged.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchAutoConnect, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchAutoConnectandroidCheckedAttrChanged);
        }
        // Uses the 0x6c mask so a name change alone still refreshes the tip.
        if ((dirtyFlags & 0x6cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBleConnectTip, viewModelBleConnectedTvBleConnectTipGetResourcesGetStringRRClickToConnectDeviceRString);
        }
    }
    /**
     * Runs when the switch is toggled. This field is initialized before the constructor body calls
     * invalidateAll, so it already exists for the first pass. If the view model or its LiveData is
     * null, the toggle is dropped and nothing is recorded.
     */
    @Nullable
    private  androidx.databinding.InverseBindingListener switchAutoConnectandroidCheckedAttrChanged = new  androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.autoConnectEnabled.value
            //         is viewModel.autoConnectEnabled.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = switchAutoConnect.isChecked();
            // viewModel.autoConnectEnabled != null
            boolean viewModelAutoConnectEnabledJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.autoConnectEnabled
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAutoConnectEnabled1 = null;
            // viewModel
            com.telnevia.f4.device.ui.connect.ble.viewmodel.DeviceMainFragmentViewModel viewModel = mViewModel;



            // The model is read from mViewModel at call time, so the listener follows any later
            // setViewModel without being reinstalled.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAutoConnectEnabled1 = viewModel.getAutoConnectEnabled();

                viewModelAutoConnectEnabledJavaLangObjectNull = (viewModelAutoConnectEnabled1) != (null);
                if (viewModelAutoConnectEnabledJavaLangObjectNull) {




                    // This update reaches slot 1's observer, which sets 0x2, and the next pass
                    // re-applies the same checked state to the switch.
                    viewModelAutoConnectEnabled1.setValue(((java.lang.Boolean) (callbackArg_0)));
                }
            }
        }
    };

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
