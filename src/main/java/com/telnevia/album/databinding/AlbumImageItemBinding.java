/*
 * Wraps the album_image_item layout, a FrameLayout root holding a PhotoView and a
 * SubsamplingScaleImageView that are both found by id. Both inflate overloads build the view tree
 * and pass its root to bind, which is also the entry point for a view that is already inflated.
 * bind looks up each child once and either returns a binding with every field set or throws, so
 * callers never get a binding with a null view.
 */
package com.telnevia.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.telnevia.album.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class AlbumImageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView albumItemPhotoView;

  @NonNull
  public final SubsamplingScaleImageView albumItemScaleIv;

  private AlbumImageItemBinding(@NonNull FrameLayout rootView,
      @NonNull PhotoView albumItemPhotoView, @NonNull SubsamplingScaleImageView albumItemScaleIv) {
    this.rootView = rootView;
    this.albumItemPhotoView = albumItemPhotoView;
    this.albumItemScaleIv = albumItemScaleIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.album_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumImageItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // The lookup order decides which id the exception names: if both children are absent,
    // album_item_photo_view is reported, because its check runs first.
    missingId: {
      id = R.id.album_item_photo_view;
      PhotoView albumItemPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (albumItemPhotoView == null) {
        break missingId;
      }

      id = R.id.album_item_scale_iv;
      SubsamplingScaleImageView albumItemScaleIv = ViewBindings.findChildViewById(rootView, id);
      if (albumItemScaleIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view handed to bind is not a FrameLayout, even
      // when both children were found.
      return new AlbumImageItemBinding((FrameLayout) rootView, albumItemPhotoView,
          albumItemScaleIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
