package com.telnevia.f4.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.BR;
import com.telnevia.f4.device.R;

/**
 * Binding for device_activity_more_setting. It binds no expressions: setting the variable only stores it.
 */
public class DeviceActivityMoreSettingBindingImpl extends DeviceActivityMoreSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_ble_remote, 1);
        sViewsWithIds.put(R.id.cl_camera_ble, 2);
        sViewsWithIds.put(R.id.cl_firmware_update, 3);
        sViewsWithIds.put(R.id.cl_manual_lock, 4);
        sViewsWithIds.put(R.id.cl_newbie_guide, 5);
        sViewsWithIds.put(R.id.ivClose, 6);
        sViewsWithIds.put(R.id.switch_course_lock, 7);
        sViewsWithIds.put(R.id.switch_pitch_lock, 8);
        sViewsWithIds.put(R.id.switch_sound, 9);
        sViewsWithIds.put(R.id.switch_switch_ai, 10);
        sViewsWithIds.put(R.id.switch_switch_auto_cent, 11);
        sViewsWithIds.put(R.id.tv_gimbal_system, 12);
        sViewsWithIds.put(R.id.tv_reset, 13);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DeviceActivityMoreSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private DeviceActivityMoreSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[7]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[8]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[9]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[10]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.moreSettingViewModel == variableId) {
            setMoreSettingViewModel((com.telnevia.f4.device.ui.connect.ble.viewmodel.MoreSettingActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMoreSettingViewModel(@Nullable com.telnevia.f4.device.ui.connect.ble.viewmodel.MoreSettingActivityViewModel MoreSettingViewModel) {
        this.mMoreSettingViewModel = MoreSettingViewModel;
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
