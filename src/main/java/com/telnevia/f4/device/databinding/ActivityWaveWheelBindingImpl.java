/*
 * Binds the activity_wave_wheel tree, the largest layout here, with 28 id-bearing views.
 * mapBindings fills a 29-slot array from the static table. The private constructor casts slots 1
 * to 28 into the inherited fields and keeps slot 0 as the root layout. The views are of several
 * kinds: an IndicatorSeekBar, a plain View, seven ConstraintLayout groups, image views, three
 * SwitchButton toggles, a RecyclerView, twelve text views and a Guideline. mDirtyFlags is set by
 * invalidateAll, cleared by executeBindings and read by hasPendingBindings under the lock on this
 * binding. The view model is typed as CameraSettingActivityViewModel.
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
 * Binding for activity_wave_wheel. It binds no expressions: setting the variable only stores it.
 */
public class ActivityWaveWheelBindingImpl extends ActivityWaveWheelBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Table order is alphabetical by id, and each index must equal the position of its cast in
        // the private constructor. Inserting a view therefore means renumbering every later entry
        // and cast.
        sViewsWithIds.put(R.id.amplitude_axis, 1);
        sViewsWithIds.put(R.id.bg_type, 2);
        sViewsWithIds.put(R.id.cl_btn, 3);
        sViewsWithIds.put(R.id.cl_ele_follow_focus, 4);
        sViewsWithIds.put(R.id.cl_follow_focus, 5);
        sViewsWithIds.put(R.id.cl_light, 6);
        sViewsWithIds.put(R.id.cl_linkage_switch, 7);
        sViewsWithIds.put(R.id.cl_sound, 8);
        sViewsWithIds.put(R.id.cl_top, 9);
        sViewsWithIds.put(R.id.ivClose, 10);
        sViewsWithIds.put(R.id.iv_device, 11);
        sViewsWithIds.put(R.id.iv_light, 12);
        sViewsWithIds.put(R.id.iv_linkage_switch, 13);
        sViewsWithIds.put(R.id.iv_sound, 14);
        sViewsWithIds.put(R.id.rc_target, 15);
        sViewsWithIds.put(R.id.tv_amplitude_value, 16);
        sViewsWithIds.put(R.id.tv_damping, 17);
        sViewsWithIds.put(R.id.tv_ele_follow_focus, 18);
        sViewsWithIds.put(R.id.tv_follow_focus, 19);
        sViewsWithIds.put(R.id.tv_light_switch, 20);
        sViewsWithIds.put(R.id.tv_linkage_switch, 21);
        sViewsWithIds.put(R.id.tv_main_wheel, 22);
        sViewsWithIds.put(R.id.tv_response_speed, 23);
        sViewsWithIds.put(R.id.tv_secondary_wheel, 24);
        sViewsWithIds.put(R.id.tv_sensitivity, 25);
        sViewsWithIds.put(R.id.tv_sound_switch, 26);
        sViewsWithIds.put(R.id.tv_title, 27);
        sViewsWithIds.put(R.id.vertical_line, 28);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityWaveWheelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 = root at slot 0 plus the 28 indexed views, the highest being 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityWaveWheelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view's actual class in the layout. For example, slot 2 is taken
        // as a plain View and slot 28 as a Guideline, and a mismatch throws ClassCastException
        // during construction.
        super(bindingComponent, root, 0
            , (com.warkiz.widget.IndicatorSeekBar) bindings[1]
            , (android.view.View) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[12]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[13]
            , (cn.wandersnail.widget.textview.SwitchButton) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.constraintlayout.widget.Guideline) bindings[28]
            );
        // Slot 0 is the root ConstraintLayout, kept privately rather than exposed through the base
        // fields.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is ever set, and a nonzero value means a rebind is pending.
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
        if (BR.viewModel == variableId) {
            // The accepted type is CameraSettingActivityViewModel, so passing any other object
            // under BR.viewModel throws ClassCastException. Other ids return false.
            setViewModel((com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraSettingActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraSettingActivityViewModel ViewModel) {
        // Only stores the reference, so neither a dirty bit nor a rebind follows.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so a rebind amounts to clearing the flags.
            mDirtyFlags = 0;
        }
    }
    /**
     * Replaced with 0x2 when the constructor calls invalidateAll, since initializers run before
     * the constructor body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
