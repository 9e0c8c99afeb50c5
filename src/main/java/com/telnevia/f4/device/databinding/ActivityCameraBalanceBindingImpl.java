/*
 * Concrete binding for the camera balance screen: it takes the views from the inflated layout by
 * slot index, observes four LiveData<Integer> strengths on the view model, and writes each value
 * into its gradient view's progress. Pending work is tracked as bits in mDirtyFlags, one per
 * strength, one for the model and one for a full refresh, set under the instance lock by
 * invalidateAll, setViewModel and the change handlers. executeBindings takes and clears those bits
 * in one step, re-reads only the strengths they select, renews the LiveData registrations and
 * updates just those gradients.
 */
package com.telnevia.f4.device.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.BR;
import com.telnevia.f4.device.R;

public class ActivityCameraBalanceBindingImpl extends ActivityCameraBalanceBinding  {

    /**
     * No include tags in this layout, so mapBindings receives null for included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each id-only view to its slot in the bindings array (5 to 24); slots 0 to 4, the root
     * and the four gradients, are found through the tags the layout puts on views with binding
     * expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.ivClose, 6);
        sViewsWithIds.put(R.id.tv_skip, 7);
        sViewsWithIds.put(R.id.tvNext, 8);
        sViewsWithIds.put(R.id.tv_tip, 9);
        sViewsWithIds.put(R.id.cl_camera_balance_params, 10);
        sViewsWithIds.put(R.id.tv_gradient_pitchHori_title, 11);
        sViewsWithIds.put(R.id.tv_gradient_pitchHori_left, 12);
        sViewsWithIds.put(R.id.tv_gradient_pitchHori_right, 13);
        sViewsWithIds.put(R.id.tv_gradient_pitchVert_title, 14);
        sViewsWithIds.put(R.id.tv_gradient_pitchVert_left, 15);
        sViewsWithIds.put(R.id.tv_gradient_pitchVert_right, 16);
        sViewsWithIds.put(R.id.tv_gradient_roll_title, 17);
        sViewsWithIds.put(R.id.tv_gradient_roll_left, 18);
        sViewsWithIds.put(R.id.tv_gradient_roll_right, 19);
        sViewsWithIds.put(R.id.tv_gradient_course_title, 20);
        sViewsWithIds.put(R.id.tv_gradient_course_left, 21);
        sViewsWithIds.put(R.id.tv_gradient_course_right, 22);
        sViewsWithIds.put(R.id.tv_explain, 23);
        sViewsWithIds.put(R.id.tv_enter, 24);
    }
    /**
     * Root ConstraintLayout from slot 0; the abstract class has no field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 25 slots: root at 0, the four bound gradients at 1 to 4 and the twenty id-only views at 5 to
     * 24.
     */
    public ActivityCameraBalanceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityCameraBalanceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed fields, matching ids 0 to 3 in onFieldChange; slot order
        // differs from parameter order, e.g. gradientCourse is slot 4 while pitchHori, pitchVert
        // and roll are slots 1 to 3.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.telnevia.f4.device.widget.GradientColorAdjustView) bindings[4]
            , (com.telnevia.f4.device.widget.GradientColorAdjustView) bindings[1]
            , (com.telnevia.f4.device.widget.GradientColorAdjustView) bindings[2]
            , (com.telnevia.f4.device.widget.GradientColorAdjustView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Clears the binding tags now that the views are mapped, leaving the tags free.
        this.gradientCourse.setTag(null);
        this.gradientPitchHori.setTag(null);
        this.gradientPitchVert.setTag(null);
        this.gradientRoll.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so it can be found again from the view.
        setRootTag(root);
        // Schedules the first pass, which pushes all four gradients.
        invalidateAll();
    }

    /**
     * Assigns 0x20 rather than OR-ing; every write mask in executeBindings (0x31, 0x32, 0x34,
     * 0x38) contains 0x20, so all four gradients are refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * After the constructor the flags hold 0x20, so this stays true until executeBindings clears
     * them.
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
     * Only BR.viewModel is accepted; any other id returns false with no change, and a value of the
     * wrong type fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraBalanceActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x10 is in every mask, so a new model, or null, makes each strength be read again and
     * its LiveData registration move to the new source.
     */
    public void setViewModel(@Nullable com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraBalanceActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 course, 1 pitchHori, 2
     * pitchVert, 3 roll; returning true makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCourseStrength((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelPitchHoriStrength((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelPitchVertStrength((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelRollStrength((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * LiveData changes come in with BR._all, setting bit 0x1; of the four masks only 0x31 contains
     * it, so only the course gradient is re-read. Other field ids return false.
     */
    private boolean onChangeViewModelCourseStrength(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCourseStrength, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 matches only mask 0x32, refreshing just the pitchHori gradient.
     */
    private boolean onChangeViewModelPitchHoriStrength(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPitchHoriStrength, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 matches only mask 0x34, refreshing just the pitchVert gradient.
     */
    private boolean onChangeViewModelPitchVertStrength(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPitchVertStrength, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 matches only mask 0x38, refreshing just the roll gradient.
     */
    private boolean onChangeViewModelRollStrength(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelRollStrength, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copy and clear the flags under the lock, so a change flagged while views are updated
        // sets new bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at 0 or null; a skipped block leaves them unused, since each write below
        // has the same mask as its read.
        int viewModelCourseStrengthGet = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelPitchHoriStrength = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelPitchVertStrength = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelCourseStrength = null;
        com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraBalanceActivityViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelRollStrength = null;
        java.lang.Integer viewModelCourseStrengthGetView = null;
        java.lang.Integer viewModelPitchHoriStrengthGetView = null;
        int viewModelRollStrengthGet = 0;
        java.lang.Integer viewModelRollStrengthGetView = null;
        java.lang.Integer viewModelPitchVertStrengthGetView = null;
        int viewModelPitchVertStrengthGet = 0;
        int viewModelPitchHoriStrengthGet = 0;

        // 0x3f covers all six flag bits, so any set bit leads into the reads.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is the full-refresh bit 0x20 plus the model bit 0x10 plus the course bit 0x1.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.courseStrength
                        viewModelCourseStrength = viewModel.getCourseStrength();
                    }
                    // Registering even a null LiveData unhooks the previously observed one, so a
                    // replaced or cleared model no longer updates this view.
                    updateLiveDataRegistration(0, viewModelCourseStrength);


                    // No model, no LiveData or an unset value leaves the boxed value null, and
                    // safeUnbox turns null into 0, so progress becomes 0.
                    if (viewModelCourseStrength != null) {
                        // read viewModel.courseStrength.getValue()
                        viewModelCourseStrengthGetView = viewModelCourseStrength.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.courseStrength.getValue())
                    viewModelCourseStrengthGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCourseStrengthGetView);
            }
            // Same steps for pitchHori; mask 0x32 swaps the course bit for 0x2.
            if ((dirtyFlags & 0x32L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.pitchHoriStrength
                        viewModelPitchHoriStrength = viewModel.getPitchHoriStrength();
                    }
                    updateLiveDataRegistration(1, viewModelPitchHoriStrength);


                    if (viewModelPitchHoriStrength != null) {
                        // read viewModel.pitchHoriStrength.getValue()
                        viewModelPitchHoriStrengthGetView = viewModelPitchHoriStrength.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.pitchHoriStrength.getValue())
                    viewModelPitchHoriStrengthGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPitchHoriStrengthGetView);
            }
            // Mask 0x34 selects pitchVert via bit 0x4.
            if ((dirtyFlags & 0x34L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.pitchVertStrength
                        viewModelPitchVertStrength = viewModel.getPitchVertStrength();
                    }
                    updateLiveDataRegistration(2, viewModelPitchVertStrength);


                    if (viewModelPitchVertStrength != null) {
                        // read viewModel.pitchVertStrength.getValue()
                        viewModelPitchVertStrengthGetView = viewModelPitchVertStrength.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.pitchVertStrength.getValue())
                    viewModelPitchVertStrengthGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPitchVertStrengthGetView);
            }
            // Mask 0x38 selects roll via bit 0x8.
            if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.rollStrength
                        viewModelRollStrength = viewModel.getRollStrength();
                    }
                    updateLiveDataRegistration(3, viewModelRollStrength);


                    if (viewModelRollStrength != null) {
                        // read viewModel.rollStrength.getValue()
                        viewModelRollStrengthGetView = viewModelRollStrength.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.rollStrength.getValue())
                    viewModelRollStrengthGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRollStrengthGetView);
            }
        }
        // Each write reuses its read mask, so a gradient is set only from a value just read; e.g.
        // flags 0x4 skip this write and update pitchVert alone.
        if ((dirtyFlags & 0x31L) != 0) {

            this.gradientCourse.setGradientProgress(viewModelCourseStrengthGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.gradientPitchHori.setGradientProgress(viewModelPitchHoriStrengthGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.gradientPitchVert.setGradientProgress(viewModelPitchVertStrengthGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.gradientRoll.setGradientProgress(viewModelRollStrengthGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.courseStrength
        flag 1 (0x2L): viewModel.pitchHoriStrength
        flag 2 (0x4L): viewModel.pitchVertStrength
        flag 3 (0x8L): viewModel.rollStrength
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
