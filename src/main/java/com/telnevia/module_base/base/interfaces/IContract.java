package com.telnevia.module_base.base.interfaces;

/**
 * 作为M、V、P接口的基类
 */
public interface IContract {

    /**
     * 自定继承并扩展方法
     */
    interface IPresenter{}

    /**
     * 显示提示、加载动画
     */
    interface IView<P extends IPresenter> {
        /**
         * 显示提示信息
         */
        void showToast(String msg);

        /**
         * 显示加载动画
         */
        void showProgress();

        /**
         * 隐藏加载动画
         */
        void hideProgress();
        /**
         * 设置Presenter对象
         */
        void setPresenter(P presenter);


    }

    /**
     * M层
     */
    interface IModel{}
}
