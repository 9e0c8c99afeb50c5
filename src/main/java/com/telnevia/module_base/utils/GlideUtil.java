package com.telnevia.module_base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Image loading through Glide: an address, file or resource into an ImageView, as it is, as a
 * circle, with round corners, or as an animated GIF.
 */
public final class GlideUtil {
    private GlideUtil() {
    }

    public static void loadImageView(Context context, Object url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImageView(Context context, Object url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadImageViewCircle(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CircleCrop()).into(imageView);
    }

    public static void loadImageViewRound(Context context, String url, ImageView imageView, int placeholder, int radiusPx) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(radiusPx)).into(imageView);
    }

    public static void loadImageViewGIF(Context context, int resId, ImageView imageView) {
        Glide.with(context).asGif().load(resId).into(imageView);
    }
}
