/*
 * AndroidViewModel that owns one data-layer model, obtained from the subclass's getRealModel
 * during construction.
 */
package com.telnevia.module_base.base.mvvm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.telnevia.module_base.base.interfaces.BaseContract;

/**
 * ViewModel
 * <p>
 * 内含Model操作类
 */
public abstract class BaseViewModel<M extends BaseContract.BaseModel> extends AndroidViewModel {

    private M mModel;

    public BaseViewModel(Application application) {
        super(application);
        // getRealModel runs inside the base constructor, before subclass field initializers, so it
        // must not rely on subclass fields.
        this.createModel(getRealModel());
    }

    /**
     * 获得数据层对象
     */
    protected abstract M getRealModel();

    @Override
    protected void onCleared() {
        super.onCleared();
    }

    public void createModel(M model) {
        if (mModel == null) {
            mModel = model;
        }
    }

    public M getModel() {
        return mModel;
    }

}
