/*
 * Serves as the base for fragments built on a data-bound layout and a view model. onAttach keeps
 * the application context. onCreateView inflates the binding from getContentViewResource and
 * obtains the view model whose class is read from the subclass's generic superclass. onViewCreated
 * ties the binding to the view's lifecycle before the subclass hooks run. A lazily created loading
 * dialog is shown and hidden on demand, and it is dismissed when the view is destroyed.
 */
package com.telnevia.module_base.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.telnevia.module_base.base.activity.BaseActivity;
import com.telnevia.module_base.base.mvvm.BaseViewModel;
import com.telnevia.module_base.widget.dialog.LoadingDialog;

/**
 * Fragment with a data-bound layout and a view model of the type given as VM. Once its view
 * exists, initExtras and then initView run.
 */
public abstract class BaseFragment<VM extends BaseViewModel<?>, B extends ViewDataBinding> extends Fragment {
    protected VM mViewModel;
    protected B mBinding;
    protected Context appContext;
    private LoadingDialog loadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept as the application context so it does not hold on to the host activity.
        appContext = context.getApplicationContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, getContentViewResource(), container, false);
        // viewModelClass walks up to the class that directly extends BaseFragment and takes its
        // first type argument. ViewModelProvider(this) scopes the view model to this fragment.
        mViewModel = new ViewModelProvider(this).get(BaseActivity.<VM>viewModelClass(getClass(), BaseFragment.class));
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view's lifecycle is used instead of the fragment's, so bound observers stop when the
        // view is destroyed even though the fragment stays on the back stack.
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        initExtras();
        initView(view);
    }

    @LayoutRes
    protected abstract int getContentViewResource();

    protected abstract void initExtras();

    protected abstract void initView(View view);

    /** The answer to a permission request: permissionID, the permission and whether it was granted. */
    protected abstract void checkPermissionResult(int permissionID, String permission, boolean result);

    public void showProgress() {
        if (loadingDialog == null) {
            // Created on the host activity only when first needed; requireActivity throws if the
            // fragment is not attached.
            loadingDialog = new LoadingDialog(requireActivity());
        }
        // The isShowing check makes repeated calls show the dialog only once.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideProgress() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed before the view goes, so it is not left showing over a destroyed
        // view.
        hideProgress();
        super.onDestroyView();
    }
}
