/*
 * Stand-in for cn.wandersnail.widget.dialog.BaseDialog (a library no registry here serves): an
 * android.app.Dialog, without title or frame, showing the layout it is built with; the called
 * members only. The setters return the dialog itself, typed T; onShow/onDismiss/onCancel and the
 * key events reach subclasses.
 */
package cn.wandersnail.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog<T> {
    private final Activity activity;
    private final InnerDialog dialog;
    private final View view;

    public BaseDialog(Activity activity, int layoutId) {
        this(activity, LayoutInflater.from(activity).inflate(layoutId, null, false));
    }

    public BaseDialog(Activity activity, View view) {
        this(activity, view, 0);
    }

    public BaseDialog(Activity activity, int layoutId, int themeResId) {
        this(activity, LayoutInflater.from(activity).inflate(layoutId, null, false), themeResId);
    }

    public BaseDialog(Activity activity, View view, int themeResId) {
        this.activity = activity;
        this.view = view;
        dialog = new InnerDialog(activity, themeResId);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setOnShowListener(d -> onShow());
        dialog.setOnDismissListener(d -> onDismiss());
        dialog.setOnCancelListener(d -> onCancel());
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public View getView() {
        return view;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public T setAnimation(int styleId) {
        Window window = dialog.getWindow();
        if (window != null) window.setWindowAnimations(styleId);
        return self();
    }

    public T setGravity(int gravity) {
        Window window = dialog.getWindow();
        if (window != null) window.setGravity(gravity);
        return self();
    }

    /** Width and height in px, or a ViewGroup.LayoutParams constant. */
    public T setSize(int width, int height) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = width;
            lp.height = height;
            window.setAttributes(lp);
        }
        return self();
    }

    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return self();
    }

    public T setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return self();
    }

    public T show() {
        if (!activity.isFinishing()) dialog.show();
        return self();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void cancel() {
        dialog.cancel();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected void onCancel() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return dialog.superOnKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return dialog.superOnKeyUp(keyCode, event);
    }

    private class InnerDialog extends Dialog {
        InnerDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return BaseDialog.this.onKeyDown(keyCode, event);
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event) {
            return BaseDialog.this.onKeyUp(keyCode, event);
        }

        boolean superOnKeyDown(int keyCode, KeyEvent event) {
            return super.onKeyDown(keyCode, event);
        }

        boolean superOnKeyUp(int keyCode, KeyEvent event) {
            return super.onKeyUp(keyCode, event);
        }
    }
}
