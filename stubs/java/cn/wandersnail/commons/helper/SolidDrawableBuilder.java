/*
 * Stand-in for cn.wandersnail.commons.helper.SolidDrawableBuilder (a library no registry here
 * serves): builds a solid-colour background with round corners.
 */
package cn.wandersnail.commons.helper;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class SolidDrawableBuilder {
    private int normalColor;
    private float radius;

    public SolidDrawableBuilder setNormalColor(int color) {
        normalColor = color;
        return this;
    }

    /** Corner radius in pixels. */
    public SolidDrawableBuilder round(float radius) {
        this.radius = radius;
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(normalColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
