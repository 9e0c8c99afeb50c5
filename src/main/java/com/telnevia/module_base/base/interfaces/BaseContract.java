/*
 * Base MVP types: an empty model, a view typed by its presenter, and a presenter that holds both.
 * The presenter constructor links itself into the view through setPresenter, so the view and the
 * presenter reference each other.
 */
package com.telnevia.module_base.base.interfaces;

/**
 * 自定义实现声明Contract,在最后都继承IContract接口
 * View为当前界面的视图，Presenter为当前界面的逻辑代码
 * Model为当前界面的数据层
 *
 * 创建时新建接口，内部两个对象，VIew Presenter,同时对应声明内部类
 */
public interface BaseContract {
    static class BaseModel implements IContract.IModel{}
    interface BaseView<P extends IContract.IPresenter> extends IContract.IView<P> {}
    static class BasePresenter<M extends IContract.IModel,V extends IContract.IView> implements IContract.IPresenter{
        protected V mRootView;
        protected M mModel;

        public BasePresenter(V rootView) {
            // A null view skips the linking and leaves mRootView null.
            if (rootView!=null) {
                mRootView = rootView;
                mRootView.setPresenter(this);
            }
        }

        public BasePresenter(M model, V rootView) {
            this(rootView);
            this.mModel = model;
        }
    }
}
