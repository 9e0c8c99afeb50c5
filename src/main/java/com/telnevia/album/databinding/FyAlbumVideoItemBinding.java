/*
 * Binds the fy_album_video_item layout, a FrameLayout root containing an AppCompatImageView and a
 * TextureView, into an object exposing both as non-null fields. inflate delegates to bind, which
 * checks both children before building the instance.
 */
package com.telnevia.album.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnevia.album.R;

public final class FyAlbumVideoItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView playCenterView;

    @NonNull
    public final TextureView textureView;

    private FyAlbumVideoItemBinding(@NonNull FrameLayout rootView,
                                    @NonNull AppCompatImageView playCenterView,
                                    @NonNull TextureView textureView) {
        this.rootView = rootView;
        this.playCenterView = playCenterView;
        this.textureView = textureView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FyAlbumVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FyAlbumVideoItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and only then added to parent when asked, so bind receives the layout
        // root; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fy_album_video_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FyAlbumVideoItemBinding bind(@NonNull View rootView) {
        // Any lookup that fails leaves the block with the id of the missing view.
        int id;
        // play_center_view is checked first, so if both children are absent the error names
        // play_center_view; if only texture_view is absent, id has advanced to R.id.texture_view
        // and that name is reported.
        missingId: {
            id = R.id.play_center_view;
            AppCompatImageView playCenterView = ViewBindings.findChildViewById(rootView, id);
            if (playCenterView == null) {
                break missingId;
            }

            id = R.id.texture_view;
            TextureView textureView = ViewBindings.findChildViewById(rootView, id);
            if (textureView == null) {
                break missingId;
            }

            // rootView must be a FrameLayout or this cast throws ClassCastException.
            return new FyAlbumVideoItemBinding((FrameLayout) rootView, playCenterView, textureView);
        }
        // Only reached after a break, with id naming the absent view; the resource name makes the
        // exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
