/*
 * Stand-in for cn.wandersnail.widget.textview.RoundTextView (a library no registry here serves):
 * a text view whose solid background colour is drawn with round corners.
 */
package cn.wandersnail.widget.textview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RoundTextView extends AppCompatTextView {
    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() instanceof ColorDrawable) {
            GradientDrawable round = new GradientDrawable();
            round.setColor(((ColorDrawable) getBackground()).getColor());
            round.setCornerRadius(getResources().getDisplayMetrics().density * 20);
            setBackground(round);
        }
    }
}
