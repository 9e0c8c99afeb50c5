/*
 * Stand-in for com.github.chrisbanes.photoview.PhotoView (a library no registry here serves): an
 * AppCompatImageView that fits its image inside the view. Pinch and double-tap zoom are not part of
 * it; the callers only load an image into it, show or hide it and listen for taps.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
