/*
 * Binds the activity_camera tree, whose root holds one included layout_camera_recorde_group plus a
 * SurfaceView and a CanvasView. mapBindings fills four slots: root 0, the included binding 1, the
 * surface 2 and the canvas 3. The included binding is a child of this one, so invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each act on it after the parent's own
 * work. The parent's mDirtyFlags is read and written only under the lock on this binding.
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
 * Binding for activity_camera. It binds no expressions: setting the variable only stores it.
 */
public class ActivityCameraBindingImpl extends ActivityCameraBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // IncludedLayouts is sized to the 4 slots, and setIncludes(0, ...) records that the view
        // at index 0, the root, contains the include whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"layout_camera_recorde_group"},
            new int[] {1},
            new int[] {R.layout.layout_camera_recorde_group});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.surfaceView, 2);
        sViewsWithIds.put(R.id.canvasView, 3);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root, the included binding and the two views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order (canvas, recorder, surface), not slot
        // order, so the indices read 3, 1, 2.
        super(bindingComponent, root, 0
            , (com.telnevia.f4.device.ui.connect.camera.view.CanvasView) bindings[3]
            , (com.telnevia.f4.device.databinding.LayoutCameraRecordeGroupBinding) bindings[1]
            , (android.view.SurfaceView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the included binding to this one as its container.
        setContainedBinding(this.recorder);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh of the parent also refreshes the
        // included layout.
        recorder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports work pending when the child has some, even while this binding's own flags are 0.
        if (recorder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.telnevia.f4.device.ui.connect.camera.viewmodel.CameraActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.telnevia.f4.device.ui.connect.camera.viewmodel.CameraActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so both bindings follow one lifecycle.
        recorder.setLifecycleOwner(lifecycleOwner);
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
        // Runs the child's pending bindings as part of this pass, after this binding's own flags
        // are cleared.
        executeBindingsOn(recorder);
    }
    /**
     * Replaced with 0x2 by the constructor's invalidateAll, because field initializers run before
     * the constructor body.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
