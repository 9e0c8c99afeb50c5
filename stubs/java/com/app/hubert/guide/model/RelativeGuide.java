/*
 * Stand-in for com.app.hubert.guide.model.RelativeGuide (a library no registry here serves): a
 * layout placed above or below a highlight (gravity), at a distance (padding, px).
 */
package com.app.hubert.guide.model;

public class RelativeGuide {
    private final int layoutResId;
    private final int gravity;
    private final int padding;

    public RelativeGuide(int layoutResId, int gravity, int padding) {
        this.layoutResId = layoutResId;
        this.gravity = gravity;
        this.padding = padding;
    }

    public int getLayoutResId() {
        return layoutResId;
    }

    public int getGravity() {
        return gravity;
    }

    public int getPadding() {
        return padding;
    }
}
