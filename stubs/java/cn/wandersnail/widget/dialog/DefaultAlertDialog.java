/*
 * Stand-in for cn.wandersnail.widget.dialog.DefaultAlertDialog (a library no registry here
 * serves): an alert with a title, a message, a second message and up to two buttons; a button
 * dismisses the dialog, then runs its listener (which may be null). Parts left unset stay hidden.
 */
package cn.wandersnail.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DefaultAlertDialog extends BaseDialog<DefaultAlertDialog> {
    private final LinearLayout root;
    private final TextView tvTitle;
    private final View titleDivider;
    private final TextView tvMessage;
    private final TextView tvSubMessage;
    private final TextView tvNegative;
    private final TextView tvPositive;

    public DefaultAlertDialog(Activity activity) {
        super(activity, new LinearLayout(activity));
        root = (LinearLayout) getView();
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        tvTitle = text(17, Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(pad, pad, pad, pad / 2);
        titleDivider = new View(activity);
        titleDivider.setBackgroundColor(Color.TRANSPARENT);
        tvMessage = text(15, 0xFF2C2C2E);
        tvMessage.setPadding(pad, pad / 2, pad, pad / 2);
        tvSubMessage = text(14, 0xFF8E8E93);
        tvSubMessage.setPadding(pad, 0, pad, pad / 2);
        LinearLayout buttons = new LinearLayout(activity);
        tvNegative = text(15, 0xFF8E8E93);
        tvPositive = text(15, 0xFF00A0E9);
        for (TextView button : new TextView[]{tvNegative, tvPositive}) {
            button.setGravity(Gravity.CENTER);
            button.setPadding(pad, pad, pad, pad);
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(tvTitle);
        root.addView(titleDivider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        root.addView(tvMessage);
        root.addView(tvSubMessage);
        root.addView(buttons);
        setBackgroundColor(Color.WHITE);
        int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f);
        setSize(width, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getActivity().getResources().getDisplayMetrics());
    }

    private TextView text(float sp, int color) {
        TextView view = new TextView(getActivity());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setVisibility(View.GONE);
        return view;
    }

    private DefaultAlertDialog show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    private DefaultAlertDialog button(TextView view, CharSequence text, View.OnClickListener listener) {
        view.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onClick(v);
        });
        return show(view, text);
    }

    public DefaultAlertDialog setTitle(int resId) {
        return show(tvTitle, getActivity().getText(resId));
    }

    public DefaultAlertDialog setMessage(int resId) {
        return show(tvMessage, getActivity().getText(resId));
    }

    public DefaultAlertDialog setMessage(CharSequence message) {
        return show(tvMessage, message);
    }

    public DefaultAlertDialog setSubMessage(CharSequence message) {
        return show(tvSubMessage, message);
    }

    /** Gravity of the message texts. */
    public DefaultAlertDialog setTextGravity(int gravity) {
        tvMessage.setGravity(gravity);
        tvSubMessage.setGravity(gravity);
        return this;
    }

    public DefaultAlertDialog setPositiveButton(int resId, View.OnClickListener listener) {
        return button(tvPositive, getActivity().getText(resId), listener);
    }

    public DefaultAlertDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        return button(tvPositive, text, listener);
    }

    public DefaultAlertDialog setNegativeButton(int resId, View.OnClickListener listener) {
        return button(tvNegative, getActivity().getText(resId), listener);
    }

    public DefaultAlertDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        return button(tvNegative, text, listener);
    }

    public DefaultAlertDialog setBackgroundColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dp(8));
        root.setBackground(background);
        return this;
    }

    public DefaultAlertDialog setMessageTextColor(int color) {
        tvMessage.setTextColor(color);
        return this;
    }

    public DefaultAlertDialog setTitleBackgroundColor(int color) {
        tvTitle.setBackgroundColor(color);
        return this;
    }

    public DefaultAlertDialog setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
        return this;
    }

    public DefaultAlertDialog setTitleDividerColor(int color) {
        titleDivider.setBackgroundColor(color);
        return this;
    }
}
