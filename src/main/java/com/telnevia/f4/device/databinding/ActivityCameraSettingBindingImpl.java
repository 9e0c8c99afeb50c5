/*
 * Binds the activity_camera_setting tree by mapping its root and four id-bearing views into a
 * 5-slot array, then casting slots 1 to 4 into the base fields. mDirtyFlags records whether a
 * rebind is pending. The constructor ends with invalidateAll, which sets it and requests a rebind;
 * executeBindings later clears it, and hasPendingBindings reads it, all under this binding's lock.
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
 * Binding for activity_camera_setting. It binds no expressions: setting the variable only stores it.
 */
public class ActivityCameraSettingBindingImpl extends ActivityCameraSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers here must line up with the bindings[] indices cast in the private
        // constructor, or a view lands in the wrong field or fails its cast.
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.wheelview_av, 2);
        sViewsWithIds.put(R.id.wheelview_iso, 3);
        sViewsWithIds.put(R.id.wheelview_shutter, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityCameraSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 = root at slot 0 plus the four indexed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityCameraSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, so onFieldChange never has a change to act on.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.contrarywind.view.WheelView) bindings[2]
            , (com.contrarywind.view.WheelView) bindings[3]
            , (com.contrarywind.view.WheelView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit set, and any nonzero value makes hasPendingBindings return
                // true.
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
        // Only BR.viewModel is accepted, and other ids return false. A value of the wrong type
        // fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraSettingActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraSettingActivityViewModel ViewModel) {
        // Stores the reference without marking anything dirty, so no rebind follows.
        this.mViewModel = ViewModel;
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
     * The constructor's invalidateAll replaces this with 0x2 before the object is returned.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
