package com.telnevia.module_base.base.activity;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.telnevia.module_base.base.mvvm.BaseViewModel;
import com.telnevia.module_base.manager.LibEventBusManager;
import com.telnevia.module_base.widget.dialog.LoadingDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Screen with a data-bound layout and a view model of the type given as VM. Before initView runs,
 * the route extras are injected into the @Autowired fields (ARouter) and, when useEventBus says
 * so, the screen is subscribed to the event bus.
 */
public abstract class BaseActivity<VM extends BaseViewModel<?>, B extends ViewDataBinding> extends BaseAbstractActivity {
    protected VM mViewModel;
    protected B mBinding;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, getContentViewResource());
        mBinding.setLifecycleOwner(this);
        mViewModel = new ViewModelProvider(this).get(viewModelClass(getClass(), BaseActivity.class));
        ARouter.getInstance().inject(this);
        if (useEventBus()) {
            LibEventBusManager.register(this);
        }
        initView();
        initData();
    }

    /** The class of the view model, the first type argument the screen's class gives base. */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> viewModelClass(Class<?> screen, Class<?> base) {
        Class<?> cls = screen;
        while (cls.getSuperclass() != base) {
            cls = cls.getSuperclass();
        }
        Type vm = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
        return (Class<T>) (vm instanceof ParameterizedType ? ((ParameterizedType) vm).getRawType() : vm);
    }

    @LayoutRes
    protected abstract int getContentViewResource();

    protected abstract void initView();

    protected abstract void initData();

    protected boolean useEventBus() {
        return false;
    }

    public void showProgress() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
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
    protected void onDestroy() {
        hideProgress();
        if (useEventBus()) {
            LibEventBusManager.unregister(this);
        }
        super.onDestroy();
    }
}
