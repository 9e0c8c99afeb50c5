/*
 * Keeps the gimbal control screen's views in step with a GimbalControlActivityViewModel by
 * watching seven of its LiveData fields. A LiveData change or a new view model sets a bit in
 * mDirtyFlags under this object's lock and asks for a rebind. executeBindings then takes and
 * clears those bits, reads only the LiveData whose bits are set, and writes visibility, drawables
 * and text to just the views those inputs drive. Within a pass, higher bits set on a local copy
 * record which side of each condition was taken, so only the drawable for that side is loaded.
 * With no view model set, every input falls back to false, zero or null.
 */
package com.telnevia.f4.device.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.telnevia.f4.device.BR;
import com.telnevia.f4.device.R;
import com.telnevia.f4.device.ui.connect.ble.viewmodel.GimbalControlActivityViewModel;
import com.telnevia.f4.device.widget.ArcSlideView;
import com.telnevia.f4.device.widget.BatteryView;
import com.telnevia.f4.device.widget.JoystickSurfaceView;

/**
 * Supplies the rebinding logic for the view fields that the constructor passes up to
 * DeviceActivityGimbalControlBinding.
 */
public class DeviceActivityGimbalControlBindingImpl extends DeviceActivityGimbalControlBinding {

    /**
     * Null because this layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Gives the 20 views that have an id but no binding expression the slots 12 to 31 of the
        // bindings array; slots 0 to 11 hold the views that carry expressions, which are located
        // by their layout tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_top, 12);
        sViewsWithIds.put(R.id.iv_device_logo, 13);
        sViewsWithIds.put(R.id.iv_back, 14);
        sViewsWithIds.put(R.id.iv_battery_handler, 15);
        sViewsWithIds.put(R.id.battery_handler, 16);
        sViewsWithIds.put(R.id.cl_joystick, 17);
        sViewsWithIds.put(R.id.iv_joystick_setting, 18);
        sViewsWithIds.put(R.id.iv_model_customize, 19);
        sViewsWithIds.put(R.id.iv_reset, 20);
        sViewsWithIds.put(R.id.iv_Breathe, 21);
        sViewsWithIds.put(R.id.iv_vertical_shot, 22);
        sViewsWithIds.put(R.id.iv_Selfie, 23);
        sViewsWithIds.put(R.id.cl_control_group, 24);
        sViewsWithIds.put(R.id.slide_arm, 25);
        sViewsWithIds.put(R.id.joyView, 26);
        sViewsWithIds.put(R.id.iv_follow_lock, 27);
        sViewsWithIds.put(R.id.iv_follow_full, 28);
        sViewsWithIds.put(R.id.iv_follow_pitch, 29);
        sViewsWithIds.put(R.id.iv_follow_course, 30);
        sViewsWithIds.put(R.id.iv_play_control, 31);
    }

    public DeviceActivityGimbalControlBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the slot count: 12 tagged views plus the 20 id-only views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private DeviceActivityGimbalControlBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of LiveData observer slots, matching local field ids 0 to 6 in
        // onFieldChange and updateLiveDataRegistration; each cast takes the array slot in the
        // order of the base constructor's parameters.
        super(bindingComponent, root, 7
            , (BatteryView) bindings[16]
            , (BatteryView) bindings[5]
            , (ConstraintLayout) bindings[24]
            , (ConstraintLayout) bindings[17]
            , (ConstraintLayout) bindings[9]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[12]
            , (AppCompatImageView) bindings[14]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[15]
            , (AppCompatImageView) bindings[21]
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[13]
            , (AppCompatImageView) bindings[30]
            , (AppCompatImageView) bindings[28]
            , (AppCompatImageView) bindings[27]
            , (AppCompatImageView) bindings[29]
            , (AppCompatImageView) bindings[18]
            , (AppCompatImageView) bindings[19]
            , (AppCompatImageView) bindings[31]
            , (AppCompatImageView) bindings[11]
            , (AppCompatImageView) bindings[7]
            , (AppCompatImageView) bindings[20]
            , (AppCompatImageView) bindings[23]
            , (AppCompatImageView) bindings[10]
            , (AppCompatImageView) bindings[8]
            , (AppCompatImageView) bindings[22]
            , (JoystickSurfaceView) bindings[26]
            , (ArcSlideView) bindings[25]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[1]
            );
        // Once the twelve bound views have been located by tag, their tags are cleared, which
        // leaves each view's tag free.
        this.batteryMsg.setTag(null);
        this.clModelCustomize.setTag(null);
        this.clParent.setTag(null);
        this.ivBatteryGimbal.setTag(null);
        this.ivCameraBle.setTag(null);
        this.ivPlayModel.setTag(null);
        this.ivRemoteBle.setTag(null);
        this.ivSensor.setTag(null);
        this.ivStopConnected.setTag(null);
        this.tvBattery.setTag(null);
        this.tvBleConnectTip.setTag(null);
        this.tvBleState.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full pass; without it nothing is written to the views until some
        // LiveData or the view model changes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also replaces the all-ones starting value; bit 8
                // alone is enough because every mask tested in executeBindings includes 0x100, so
                // every view is recomputed.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; the read uses the same lock the writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id returns false so the caller can
        // tell it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((GimbalControlActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable GimbalControlActivityViewModel ViewModel) {
        // The field is assigned before the bit is set, so a pass triggered by that bit sees the
        // new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 7 (0x80) is in every mask, so a new view model re-reads and re-registers each
            // LiveData and recomputes every view, as a full rebind would.
            mDirtyFlags |= 0x80L;
        }
        // Lets anything observing this binding's viewModel property hear about the change before
        // the rebind is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, and each cast relies on
        // that pairing; for example, slot 2 is always registered with the String device name.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBleCameraState((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelMSensorOpen((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelDeviceName((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeViewModelBleConnected((MutableLiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelMSupportFollowCustomize((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelPlayModle((MutableLiveData<Integer>) object, fieldId);
            case 6 :
                return onChangeViewModelBleRemoteState((MutableLiveData<Boolean>) object, fieldId);
        }
        // An unknown slot dirties nothing and asks for no rebind.
        return false;
    }
    private boolean onChangeViewModelBleCameraState(MutableLiveData<Boolean> ViewModelBleCameraState, int fieldId) {
        // Only BR._all counts as a change, and returning true asks for a rebind; bit 0 drives only
        // the camera icon's visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMSensorOpen(MutableLiveData<Integer> ViewModelMSensorOpen, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 1 drives only the sensor icon's drawable.
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceName(MutableLiveData<String> ViewModelDeviceName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 2 reaches the views only through the 0x18c mask, so a name change rewrites
                // nothing but the connect tip.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBleConnected(MutableLiveData<Boolean> ViewModelBleConnected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 8's sibling 0x8 drives the battery and stop views, the state text and icon,
                // and the connect tip.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMSupportFollowCustomize(MutableLiveData<Boolean> ViewModelMSupportFollowCustomize, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 4 drives only the visibility of clModelCustomize.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlayModle(MutableLiveData<Integer> ViewModelPlayModle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 5 drives only the play mode icon.
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBleRemoteState(MutableLiveData<Boolean> ViewModelBleRemoteState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                // Bit 6 drives only the remote icon's visibility.
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reading the field once means the whole pass works against a single view model instance.
        GimbalControlActivityViewModel viewModel = mViewModel;
        MutableLiveData<Boolean> viewModelBleCameraState = null;
        MutableLiveData<Integer> viewModelMSensorOpen = null;
        MutableLiveData<String> viewModelDeviceName = null;
        MutableLiveData<Boolean> viewModelBleConnected = null;
        MutableLiveData<Boolean> viewModelMSupportFollowCustomize = null;
        MutableLiveData<Integer> viewModelPlayModle = null;
        MutableLiveData<Boolean> viewModelBleRemoteState = null;
        boolean viewModelBleCameraStateValue = false;
        boolean viewModelMSensorOpenInt1 = false;
        boolean viewModelBleConnectedValue = false;
        boolean viewModelMSupportFollowCustomizeValue = false;
        boolean viewModelPlayModleInt0 = false;
        boolean viewModelBleRemoteStateValue = false;
        int ivCameraBleVisibility = 0;
        int bleConnectedVisibility = 0;
        int clModelCustomizeVisibility = 0;
        int ivRemoteBleVisibility = 0;
        String tvBleStateText = null;
        String viewModelDeviceNameValue = null;
        String tvBleConnectTipText = null;
        Drawable icPhotoModel = null;
        Drawable icVideoModel = null;
        Drawable icGyro = null;
        Drawable icGyroSelected = null;
        Drawable icBle = null;
        Drawable icBleDisconnected = null;
        Drawable ivPlayModelDrawable = null;
        Drawable ivSensorDrawable = null;
        Drawable tvBleStateDrawable = null;

        // 0x1ff covers bits 0 to 8; if none of them is set, no LiveData is read at all.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // 0x181 matches a full rebind (bit 8), a new view model (bit 7) or a camera state
            // change (bit 0).
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bleCameraState
                        viewModelBleCameraState = viewModel.getBleCameraState();
                    }
                    // Points observer slot 0 at the current LiveData, which may differ from the
                    // last one after a view model swap; a null value clears the slot.
                    updateLiveDataRegistration(0, viewModelBleCameraState);

                    // read viewModel.bleCameraState.getValue()
                    viewModelBleCameraStateValue = ViewDataBinding.safeUnbox(viewModelBleCameraState != null ? viewModelBleCameraState.getValue() : null);
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelBleCameraStateValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                    // read viewModel.bleCameraState.getValue() ? View.VISIBLE : View.GONE
                    ivCameraBleVisibility = (viewModelBleCameraStateValue) ? View.VISIBLE : View.GONE;
            }

            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mSensorOpen
                        viewModelMSensorOpen = viewModel.getMSensorOpen();
                    }
                    updateLiveDataRegistration(1, viewModelMSensorOpen);

                    // read viewModel.mSensorOpen.getValue() == 1
                    viewModelMSensorOpenInt1 = ViewDataBinding.safeUnbox(viewModelMSensorOpen != null ? viewModelMSensorOpen.getValue() : null) == 1;
                if((dirtyFlags & 0x182L) != 0) {
                    // Sets 0x100000 for the selected icon or 0x80000 for the plain one, and only
                    // the icon whose bit is set is loaded further down.
                    if(viewModelMSensorOpenInt1) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
            }

            // 0x18c also includes bit 2, so a device name change re-reads bleConnected here,
            // because the name is shown only while connected.
            if ((dirtyFlags & 0x18cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bleConnected
                        viewModelBleConnected = viewModel.getBleConnected();
                    }
                    updateLiveDataRegistration(3, viewModelBleConnected);

                    // read viewModel.bleConnected.getValue()
                    viewModelBleConnectedValue = ViewDataBinding.safeUnbox(viewModelBleConnected != null ? viewModelBleConnected.getValue() : null);
                // 0x188 leaves out bit 2, so a name-only change skips this; the combined constants
                // carry 0x1000000 (load ic_ble) or 0x800000 (load ic_ble_disconnected).
                if((dirtyFlags & 0x188L) != 0) {
                    if(viewModelBleConnectedValue) {
                            dirtyFlags |= 0x1040000L;
                    }
                    else {
                            dirtyFlags |= 0x820000L;
                    }
                }
                if((dirtyFlags & 0x18cL) != 0) {
                    // 0x400000 marks that the tip will show the device name, and only with that
                    // bit is deviceName read and registered below.
                    if(viewModelBleConnectedValue) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x188L) != 0) {

                    // read viewModel.bleConnected.getValue() ? View.VISIBLE : View.GONE
                    bleConnectedVisibility = (viewModelBleConnectedValue) ? View.VISIBLE : View.GONE;
                    // Picks current_device when connected and not_connected otherwise, from
                    // tvBleState's own resources.
                    tvBleStateText = tvBleState.getResources().getString(viewModelBleConnectedValue ? R.string.current_device : R.string.not_connected);
                }
            }

            // 0x190 matches a full rebind, a new view model or bit 4.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mSupportFollowCustomize
                        viewModelMSupportFollowCustomize = viewModel.getMSupportFollowCustomize();
                    }
                    updateLiveDataRegistration(4, viewModelMSupportFollowCustomize);

                    // read viewModel.mSupportFollowCustomize.getValue()
                    viewModelMSupportFollowCustomizeValue = ViewDataBinding.safeUnbox(viewModelMSupportFollowCustomize != null ? viewModelMSupportFollowCustomize.getValue() : null);
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelMSupportFollowCustomizeValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                    // read viewModel.mSupportFollowCustomize.getValue() ? View.VISIBLE : View.INVISIBLE
                    clModelCustomizeVisibility = (viewModelMSupportFollowCustomizeValue) ? View.VISIBLE : View.INVISIBLE;
            }

            // 0x1a0 matches a full rebind, a new view model or bit 5.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.playModle
                        viewModelPlayModle = viewModel.getPlayModle();
                    }
                    updateLiveDataRegistration(5, viewModelPlayModle);

                    // read viewModel.playModle.getValue() == 0
                    viewModelPlayModleInt0 = ViewDataBinding.safeUnbox(viewModelPlayModle != null ? viewModelPlayModle.getValue() : null) == 0;
                if((dirtyFlags & 0x1a0L) != 0) {
                    // Sets 0x1000 to load ic_video_model or 0x800 to load ic_photo_model.
                    if(viewModelPlayModleInt0) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }

            // 0x1c0 matches a full rebind, a new view model or bit 6.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bleRemoteState
                        viewModelBleRemoteState = viewModel.getBleRemoteState();
                    }
                    updateLiveDataRegistration(6, viewModelBleRemoteState);

                    // read viewModel.bleRemoteState.getValue()
                    viewModelBleRemoteStateValue = ViewDataBinding.safeUnbox(viewModelBleRemoteState != null ? viewModelBleRemoteState.getValue() : null);
                if((dirtyFlags & 0x1c0L) != 0) {
                    if(viewModelBleRemoteStateValue) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }

                    // read viewModel.bleRemoteState.getValue() ? View.VISIBLE : View.GONE
                    ivRemoteBleVisibility = (viewModelBleRemoteStateValue) ? View.VISIBLE : View.GONE;
            }
        }

        // Each drawable is loaded only when its branch bit was set above, so at most one drawable
        // of each pair is fetched per pass.
        if ((dirtyFlags & 0x800L) != 0) {
            icPhotoModel = ContextCompat.getDrawable(getRoot().getContext(), R.mipmap.ic_photo_model);
        }
        // Example: dirtyFlags 0x4 while connected passes the 0x18c check and gets 0x400000, so the
        // name is read here and only the tip is rewritten, because every 0x188 check fails; while
        // disconnected, the name LiveData is neither read nor re-registered in that pass.
        if ((dirtyFlags & 0x400000L) != 0) {

            if (viewModel != null) {
                // read viewModel.deviceName
                viewModelDeviceName = viewModel.getDeviceName();
            }
            updateLiveDataRegistration(2, viewModelDeviceName);
            // The name value may be null, and a null name then becomes the tip text.
            if (viewModelDeviceName != null) {
                viewModelDeviceNameValue = viewModelDeviceName.getValue();
            }
        }
        if ((dirtyFlags & 0x100000L) != 0) {
            icGyroSelected = ContextCompat.getDrawable(getRoot().getContext(), R.mipmap.ic_gyro_selected);
        }
        if ((dirtyFlags & 0x80000L) != 0) {
            icGyro = ContextCompat.getDrawable(getRoot().getContext(), R.mipmap.ic_gyro);
        }
        if ((dirtyFlags & 0x1000000L) != 0) {
            icBle = ContextCompat.getDrawable(getRoot().getContext(), R.mipmap.ic_ble);
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            icVideoModel = ContextCompat.getDrawable(getRoot().getContext(), R.mipmap.ic_video_model);
        }
        if ((dirtyFlags & 0x800000L) != 0) {
            icBleDisconnected = ContextCompat.getDrawable(getRoot().getContext(), R.mipmap.ic_ble_disconnected);
        }
        // Each view's value is chosen under its own mask, reusing the condition computed above, so
        // a view changes only when one of its inputs did.
        if ((dirtyFlags & 0x1a0L) != 0) {

            if(viewModelPlayModleInt0) {
                ivPlayModelDrawable = icVideoModel;
            }
            else {
                ivPlayModelDrawable = icPhotoModel;
            }
        }
        if ((dirtyFlags & 0x182L) != 0) {

            if(viewModelMSensorOpenInt1) {
                ivSensorDrawable = icGyroSelected;
            }
            else {
                ivSensorDrawable = icGyro;
            }
        }
        if ((dirtyFlags & 0x188L) != 0) {

            if(viewModelBleConnectedValue) {
                tvBleStateDrawable = icBle;
            }
            else {
                tvBleStateDrawable = icBleDisconnected;
            }
        }
        if ((dirtyFlags & 0x18cL) != 0) {

            // read !viewModel.bleConnected.getValue() ? @string/click_to_connect_device : viewModel.deviceName
            if (viewModelBleConnectedValue) {
                tvBleConnectTipText = viewModelDeviceNameValue;
            }
            else {
                tvBleConnectTipText = tvBleConnectTip.getResources().getString(R.string.click_to_connect_device);
            }
        }

        // All view writes come after every value has been worked out, and each write is gated by
        // the same mask as its inputs.
        if ((dirtyFlags & 0x190L) != 0) {

            this.clModelCustomize.setVisibility(clModelCustomizeVisibility);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.ivPlayModel, ivPlayModelDrawable);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            this.ivRemoteBle.setVisibility(ivRemoteBleVisibility);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.ivSensor, ivSensorDrawable);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.ivCameraBle.setVisibility(ivCameraBleVisibility);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            // A single visibility value moves the four battery and stop views together.
            this.batteryMsg.setVisibility(bleConnectedVisibility);
            this.ivBatteryGimbal.setVisibility(bleConnectedVisibility);
            this.ivStopConnected.setVisibility(bleConnectedVisibility);
            this.tvBattery.setVisibility(bleConnectedVisibility);
            TextViewBindingAdapter.setDrawableStart(this.tvBleState, tvBleStateDrawable);
            TextViewBindingAdapter.setText(this.tvBleState, tvBleStateText);
        }
        if ((dirtyFlags & 0x18cL) != 0) {

            // The tip text goes through viewModelBleConnectTip, which returns it unchanged.
            TextViewBindingAdapter.setText(this.tvBleConnectTip, viewModelBleConnectTip(tvBleConnectTipText));
        }
    }

    /**
     * Returns its argument as it is.
     */
    private static String viewModelBleConnectTip(String text) {
        return text;
    }
    // dirty flag: bits 0-6 track the view model's LiveData fields, bit 7 the view model, bit 8 a full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
