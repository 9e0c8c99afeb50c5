/*
 * Stand-in for cn.wandersnail.widget.dialog.BaseDialog (a library no registry here serves): a
 * dialog window of the activity that shows the given view on a clear background; setters return
 * the subclass (T) for chaining, and onShow/onDismiss/onCancel and the key events reach subclasses.
 */
package cn.wandersnail.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

public class BaseDialog<T> {
    private final Activity activity;
    private final View view;
    private final InnerDialog dialog;

    public BaseDialog(Activity activity, int layoutResId) {
        this(activity, View.inflate(activity, layoutResId, null), 0);
    }

    public BaseDialog(Activity activity, View view) {
        this(activity, view, 0);
    }

    public BaseDialog(Activity activity, int layoutResId, int themeResId) {
        this(activity, View.inflate(activity, layoutResId, null), themeResId);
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

    public View getView() {
        return view;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public void setSize(int width, int height) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(width, height);
        }
    }

    public void setGravity(int gravity) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    public void setAnimation(int styleResId) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(styleResId);
        }
    }

    @SuppressWarnings("unchecked")
    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return (T) this;
    }

    public void show() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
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
