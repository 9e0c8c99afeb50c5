/*
 * Concrete binding for layout_camera_recorde_group. It maps every view with an id to a numbered
 * slot, then passes the slots to the base constructor as typed fields. sViewsWithIds assigns slots
 * 1 to 16, and the root takes slot 0, so mapBindings is asked for 17 entries. The layout has no
 * variables or observed fields, and a dirty flag is its only state. invalidateAll marks that flag,
 * hasPendingBindings reads it, and executeBindings clears it without touching any view.
 */
package com.telnevia.f4.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.R;

public class LayoutCameraRecordeGroupBindingImpl extends LayoutCameraRecordeGroupBinding {

    /**
     * Null because this layout has no included sub-layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id is tied to the index it will have in the bindings array. Slot 0 is left for
        // the root, which is why numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutCameraParameter, 1);
        sViewsWithIds.put(R.id.tvWTValue, 2);
        sViewsWithIds.put(R.id.tvAFValue, 3);
        sViewsWithIds.put(R.id.tvVideoResolution, 4);
        sViewsWithIds.put(R.id.point, 5);
        sViewsWithIds.put(R.id.tvVideoFps, 6);
        sViewsWithIds.put(R.id.ivClose, 7);
        sViewsWithIds.put(R.id.ivCameraOverexposure, 8);
        sViewsWithIds.put(R.id.ivCameraFocusPeak, 9);
        sViewsWithIds.put(R.id.ivGimbalSettings, 10);
        sViewsWithIds.put(R.id.ivSwitchCamera, 11);
        sViewsWithIds.put(R.id.ivAlbum, 12);
        sViewsWithIds.put(R.id.ivTakeVideoRecord, 13);
        sViewsWithIds.put(R.id.mCameraIndtor, 14);
        sViewsWithIds.put(R.id.mCameraUIViewLayout, 15);
        sViewsWithIds.put(R.id.tvVideoTimer, 16);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutCameraRecordeGroupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size: the root at index 0 plus the 16 ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private LayoutCameraRecordeGroupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Arguments follow the base constructor's
        // parameter order, not slot order. ivAlbum comes first and is read from bindings[12],
        // because R.id.ivAlbum was mapped to slot 12.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[1]
            , (com.telnevia.f4.device.ui.connect.camera.activity.CameraIndicator) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        // Index 0 always holds the root, which mapBindings fills without needing an entry in
        // sViewsWithIds.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's own tag before setRootTag sets the binding tag on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding as needing a first pass and requests one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, the single flag this binding uses, replacing the all-ones
                // starting value.
                mDirtyFlags = 0x1L;
        }
        // Asks the framework to run pending bindings later instead of running executeBindings now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so the result stays true from construction until
            // executeBindings has run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (local field count 0), so no change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock is all this pass does, since the layout has no
            // expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
