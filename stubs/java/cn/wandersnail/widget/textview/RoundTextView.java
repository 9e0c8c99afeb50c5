/*
 * Stand-in for cn.wandersnail.widget.textview.RoundTextView (a library no registry here serves): a
 * TextView on a rounded background; the app uses it from layouts only.
 */
package cn.wandersnail.widget.textview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RoundTextView extends AppCompatTextView {
    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable bg = getBackground();
        if (bg == null) {
            GradientDrawable d = new GradientDrawable();
            d.setColor(0xFF00A0E9);
            d.setCornerRadius(getResources().getDisplayMetrics().density * 20);
            setBackground(d);
        }
    }
}
