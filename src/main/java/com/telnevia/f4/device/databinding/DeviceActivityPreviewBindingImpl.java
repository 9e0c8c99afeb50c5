/*
 * Builds the view fields of DeviceActivityPreviewBinding from one pass over the inflated tree. A
 * static table maps each view id to a slot in a 50-entry array, and mapBindings fills that array.
 * The private constructor casts each slot into the superclass's positional parameters, with slot 0
 * holding the root view. The dirty flag and the invalidateAll, hasPendingBindings and
 * executeBindings overrides make up the rebind cycle the base class drives: invalidateAll marks
 * the binding pending and schedules a rebind, and executeBindings clears the mark without touching
 * any view.
 */
package com.telnevia.f4.device.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.R;

public class DeviceActivityPreviewBindingImpl extends DeviceActivityPreviewBinding {

    /**
     * A null value tells mapBindings that this tree has no included layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Keys are view ids and values are slot indices in the bindings array. Slots 1 to 49 are each
     * used once and slot 0 is kept for the root, which is why the constructor asks mapBindings for
     * 50 slots. Adding an id here means raising that count too, or mapBindings gets an index past
     * the array's end.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_table, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.iv_setting, 3);
        sViewsWithIds.put(R.id.battery_msg, 4);
        sViewsWithIds.put(R.id.tv_table, 5);
        sViewsWithIds.put(R.id.ic_lock, 6);
        sViewsWithIds.put(R.id.joyView, 7);
        sViewsWithIds.put(R.id.slide_exposure, 8);
        sViewsWithIds.put(R.id.slide_arm, 9);
        sViewsWithIds.put(R.id.group_control, 10);
        sViewsWithIds.put(R.id.cl_bottom_group, 11);
        sViewsWithIds.put(R.id.cl_contrast_detail, 12);
        sViewsWithIds.put(R.id.scale_attached, 13);
        sViewsWithIds.put(R.id.line1, 14);
        sViewsWithIds.put(R.id.group_contrast_detail, 15);
        sViewsWithIds.put(R.id.rc_follow, 16);
        sViewsWithIds.put(R.id.rc_contrast, 17);
        sViewsWithIds.put(R.id.line2, 18);
        sViewsWithIds.put(R.id.group_contrast, 19);
        sViewsWithIds.put(R.id.group_follow, 20);
        sViewsWithIds.put(R.id.cl_control_group, 21);
        sViewsWithIds.put(R.id.select_model, 22);
        sViewsWithIds.put(R.id.iv_shoot, 23);
        sViewsWithIds.put(R.id.iv_contrast, 24);
        sViewsWithIds.put(R.id.iv_portrait, 25);
        sViewsWithIds.put(R.id.iv_focus, 26);
        sViewsWithIds.put(R.id.iv_follow, 27);
        sViewsWithIds.put(R.id.cl_imgtrans_setting, 28);
        sViewsWithIds.put(R.id.iv_setting_back, 29);
        sViewsWithIds.put(R.id.tv_title, 30);
        sViewsWithIds.put(R.id.iv_image_setting_dismiss, 31);
        sViewsWithIds.put(R.id.line, 32);
        sViewsWithIds.put(R.id.ll_group, 33);
        sViewsWithIds.put(R.id.tv_wifi_setting, 34);
        sViewsWithIds.put(R.id.tv_resolution_setting, 35);
        sViewsWithIds.put(R.id.ll_wifi_setting, 36);
        sViewsWithIds.put(R.id.et_wifi_word_old, 37);
        sViewsWithIds.put(R.id.et_wifi_word_new, 38);
        sViewsWithIds.put(R.id.et_wifi_word_new_sure, 39);
        sViewsWithIds.put(R.id.tv_enter, 40);
        sViewsWithIds.put(R.id.ll_resolution_setting, 41);
        sViewsWithIds.put(R.id.tv_resolution_hight, 42);
        sViewsWithIds.put(R.id.tv_resolution_smooth, 43);
        sViewsWithIds.put(R.id.cl_battery_msg, 44);
        sViewsWithIds.put(R.id.tv_battery_title, 45);
        sViewsWithIds.put(R.id.iv_battery_msg_dismiss, 46);
        sViewsWithIds.put(R.id.battery_line, 47);
        sViewsWithIds.put(R.id.ll_battery_group, 48);
        sViewsWithIds.put(R.id.battery_gimbal, 49);
    }

    /**
     * mapBindings walks the hierarchy under root once and returns an Object[50]. Each slot holds
     * the view whose id maps to that index in sViewsWithIds. The array then goes to the private
     * constructor.
     */
    public DeviceActivityPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument is taken by slot. For example, batteryGimbal reads slot 49 because
     * R.id.battery_gimbal maps to 49, and clParent reads slot 0, the root itself. A cast that does
     * not match the view's real class throws ClassCastException here. Passing 0 as the local field
     * count means no observable field is tracked.
     */
    private DeviceActivityPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.telnevia.f4.device.widget.BatteryView) bindings[49]
            , (android.view.View) bindings[47]
            , (com.telnevia.f4.device.widget.BatteryView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[44]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[38]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[39]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[37]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[15]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (androidx.constraintlayout.widget.Group) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.ImageView) bindings[46]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (android.widget.ImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (com.telnevia.f4.device.widget.JoystickSurfaceView) bindings[7]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[18]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.telnevia.f4.device.widget.ScaleAttached) bindings[13]
            , (com.telnevia.f4.device.widget.HorizontalselectedView) bindings[22]
            , (com.telnevia.f4.device.widget.SlideView) bindings[9]
            , (com.telnevia.f4.device.widget.SlideView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[45]
            , (android.widget.TextView) bindings[40]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[42]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[43]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            );
        // Clears the tag the layout gave the root view. setRootTag then stores this binding on the
        // root, so code holding only the view can find the binding.
        this.clParent.setTag(null);
        setRootTag(root);
        // Marks the binding pending, so hasPendingBindings reports true until the scheduled
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock on this guards mDirtyFlags, which invalidateAll, hasPendingBindings and
        // executeBindings all read or write. requestRebind is called after the lock is released.
        synchronized(this) {
                // Any nonzero value counts as pending. This override sets exactly the value 0x1.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for a later frame rather than running it now.
        // Several invalidations before that frame therefore lead to a single pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction until the first executeBindings runs, and again after
            // every invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any variableId and any value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable fields, so no change notification reaches this
        // method with work to do.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag under the lock is the entire rebind. After it, hasPendingBindings
        // returns false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
