/*
 * Stand-in for cn.wandersnail.widget.dialog.BaseDialog (a library no registry here serves): an
 * android.app.Dialog, without title or frame, showing the layout it is built with; the called
 * members only. The setters return the dialog itself, typed T.
 */
package cn.wandersnail.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog<T> {
    private final Activity activity;
    private final Dialog dialog;
    private final View view;

    public BaseDialog(Activity activity, int layoutId) {
        this(activity, LayoutInflater.from(activity).inflate(layoutId, null, false));
    }

    public BaseDialog(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public View getView() {
        return view;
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

    public T show() {
        if (!activity.isFinishing()) dialog.show();
        return self();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
