/*
 * Popup window that shows an inflated layout across the full width and dims the host activity
 * while it is open. The int overload of setContentView inflates the layout, wraps it in a
 * ViewFlipper and sets size, focus and a transparent background. It also installs the dismiss
 * listener that undoes the dimming. showAtLocation lowers the activity window's alpha to 0.6 and
 * adds the dim-behind flag, so the two halves only pair up when setContentView(int) was called
 * before showing.
 */
package com.telnevia.module_base.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

public class BasePopuWindow extends PopupWindow {

    /**
     * Cast to Activity wherever the window attributes are changed; the constructor only accepts an
     * Activity.
     */
    private Context mContext;

    public BasePopuWindow(Activity context) {
        super(context);
        this.mContext = context;
    }

    public void setContentView(int resId) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(resId, null);

        ViewFlipper popViewFlipper = new ViewFlipper(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popViewFlipper.setLayoutParams(params);
        popViewFlipper.addView(rootView);
        // 100000 × 60 ms is 6,000,000 ms between flips, and the flipper holds one child.
        popViewFlipper.setFlipInterval(100000 * 60);

        setContentView(popViewFlipper);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Applies the size and focus settings above to a popup that may already be showing.
        update();
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reverses what showAtLocation set: alpha back to 1 and the dim flag cleared.
                WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
                params.alpha = 1f;
                ((Activity) mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                ((Activity) mContext).getWindow().setAttributes(params);
            }
        });
    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The popup is shown first, then the activity window behind it is dimmed.
        super.showAtLocation(parent, gravity, x, y);

        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        params.alpha = 0.6f;
        ((Activity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) mContext).getWindow().setAttributes(params);
    }



}
