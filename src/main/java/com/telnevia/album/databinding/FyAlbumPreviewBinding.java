/*
 * Holds typed references to the views of the fy_album_preview layout, whose root is a FrameLayout:
 * a back icon, header and bottom ConstraintLayouts, a title TextView, a ViewPager2, a SeekBar,
 * three more icons and two time TextViews. Callers reach the tree through inflate, which hands the
 * inflated root to bind, or through bind directly on an existing tree. bind resolves the eleven
 * children in a fixed order and returns an instance only if all are present; the first missing one
 * aborts the call with its resource name, so a partial binding never exists.
 */
package com.telnevia.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.telnevia.album.R;

public final class FyAlbumPreviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final AppCompatImageView albumPreviewBackIv;

    @NonNull
    public final ConstraintLayout albumPreviewBottom;

    @NonNull
    public final ConstraintLayout albumPreviewHeader;

    @NonNull
    public final TextView albumPreviewTitleTv;

    @NonNull
    public final ViewPager2 albumPreviewViewPager;

    @NonNull
    public final SeekBar mVideoSeekBar;

    @NonNull
    public final AppCompatImageView mediaDelete;

    @NonNull
    public final AppCompatImageView mediaInfo;

    @NonNull
    public final AppCompatImageView playView;

    @NonNull
    public final TextView tvVideoStartTime;

    @NonNull
    public final TextView tvVideoTime;

    private FyAlbumPreviewBinding(@NonNull FrameLayout rootView,
                                  @NonNull AppCompatImageView albumPreviewBackIv,
                                  @NonNull ConstraintLayout albumPreviewBottom,
                                  @NonNull ConstraintLayout albumPreviewHeader,
                                  @NonNull TextView albumPreviewTitleTv,
                                  @NonNull ViewPager2 albumPreviewViewPager,
                                  @NonNull SeekBar mVideoSeekBar,
                                  @NonNull AppCompatImageView mediaDelete,
                                  @NonNull AppCompatImageView mediaInfo,
                                  @NonNull AppCompatImageView playView,
                                  @NonNull TextView tvVideoStartTime, @NonNull TextView tvVideoTime) {
        this.rootView = rootView;
        this.albumPreviewBackIv = albumPreviewBackIv;
        this.albumPreviewBottom = albumPreviewBottom;
        this.albumPreviewHeader = albumPreviewHeader;
        this.albumPreviewTitleTv = albumPreviewTitleTv;
        this.albumPreviewViewPager = albumPreviewViewPager;
        this.mVideoSeekBar = mVideoSeekBar;
        this.mediaDelete = mediaDelete;
        this.mediaInfo = mediaInfo;
        this.playView = playView;
        this.tvVideoStartTime = tvVideoStartTime;
        this.tvVideoTime = tvVideoTime;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the view given to bind, typed as FrameLayout because bind casts it to that
        // class.
        return rootView;
    }

    @NonNull
    public static FyAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form: no parent, so no container layout params are applied and the view
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FyAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attachToParent is true: inflate then returns
        // the layout's own root rather than the parent, which is what bind needs, and parent still
        // provides layout params. Adding to the parent is done afterwards and requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.fy_album_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FyAlbumPreviewBinding bind(@NonNull View rootView) {
        // Any lookup that fails leaves the block with the id of the missing view.
        int id;
        // Each id is stored before its lookup, so a break carries the id that failed. Example:
        // with the first five views present and mVideoSeekBar absent, the sixth lookup breaks with
        // id equal to R.id.mVideoSeekBar, the five found views are discarded, and the exception
        // names that id; later views such as play_view are never looked up.
        missingId: {
            id = R.id.album_preview_back_iv;
            AppCompatImageView albumPreviewBackIv = ViewBindings.findChildViewById(rootView, id);
            if (albumPreviewBackIv == null) {
                break missingId;
            }

            id = R.id.album_preview_bottom;
            ConstraintLayout albumPreviewBottom = ViewBindings.findChildViewById(rootView, id);
            if (albumPreviewBottom == null) {
                break missingId;
            }

            id = R.id.album_preview_header;
            ConstraintLayout albumPreviewHeader = ViewBindings.findChildViewById(rootView, id);
            if (albumPreviewHeader == null) {
                break missingId;
            }

            id = R.id.album_preview_title_tv;
            TextView albumPreviewTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (albumPreviewTitleTv == null) {
                break missingId;
            }

            id = R.id.album_preview_view_pager;
            ViewPager2 albumPreviewViewPager = ViewBindings.findChildViewById(rootView, id);
            if (albumPreviewViewPager == null) {
                break missingId;
            }

            id = R.id.mVideoSeekBar;
            SeekBar mVideoSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (mVideoSeekBar == null) {
                break missingId;
            }

            id = R.id.media_delete;
            AppCompatImageView mediaDelete = ViewBindings.findChildViewById(rootView, id);
            if (mediaDelete == null) {
                break missingId;
            }

            id = R.id.media_info;
            AppCompatImageView mediaInfo = ViewBindings.findChildViewById(rootView, id);
            if (mediaInfo == null) {
                break missingId;
            }

            id = R.id.play_view;
            AppCompatImageView playView = ViewBindings.findChildViewById(rootView, id);
            if (playView == null) {
                break missingId;
            }

            id = R.id.tvVideoStartTime;
            TextView tvVideoStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoStartTime == null) {
                break missingId;
            }

            id = R.id.tvVideoTime;
            TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoTime == null) {
                break missingId;
            }

            // Casting requires rootView to be a FrameLayout; any other root type ends in
            // ClassCastException rather than the NullPointerException below.
            return new FyAlbumPreviewBinding((FrameLayout) rootView, albumPreviewBackIv,
                albumPreviewBottom, albumPreviewHeader, albumPreviewTitleTv, albumPreviewViewPager,
                mVideoSeekBar, mediaDelete, mediaInfo, playView, tvVideoStartTime, tvVideoTime);
        }
        // Reached only through a break; getResourceName gives a package:type/entry string for the
        // message, more useful than the raw int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
