/*
 * Wraps the album_media_item layout, a ConstraintLayout root holding seven required children:
 * three image views, two text views and two plain views. inflate builds the tree and passes its
 * root to bind, and bind can also be called on a view inflated elsewhere. bind resolves the
 * children in a fixed order and stops at the first one it cannot find, so a binding is only
 * returned when all seven are present. The binding holds references only and sets no images, text
 * or listeners.
 */
package com.telnevia.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnevia.album.R;

/**
 * All fields are final and set once in the private constructor, so the only way to get an instance
 * is through bind, directly or via inflate.
 */
public final class AlbumMediaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView albumCameraIv;

  @NonNull
  public final TextView albumDurationTv;

  @NonNull
  public final AppCompatImageView albumGifIv;

  @NonNull
  public final ImageView albumItemIv;

  @NonNull
  public final TextView albumSelectTv;

  /**
   * Declared as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View albumSelectV;

  @NonNull
  public final View albumSelectedMask;

  private AlbumMediaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView albumCameraIv, @NonNull TextView albumDurationTv,
      @NonNull AppCompatImageView albumGifIv, @NonNull ImageView albumItemIv,
      @NonNull TextView albumSelectTv, @NonNull View albumSelectV, @NonNull View albumSelectedMask) {
    this.rootView = rootView;
    this.albumCameraIv = albumCameraIv;
    this.albumDurationTv = albumDurationTv;
    this.albumGifIv = albumGifIv;
    this.albumItemIv = albumItemIv;
    this.albumSelectTv = albumSelectTv;
    this.albumSelectV = albumSelectV;
    this.albumSelectedMask = albumSelectedMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere; the
    // caller adds it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView call below rather than by the inflater, so a true
    // flag with a null parent fails there.
    View root = inflater.inflate(R.layout.album_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumMediaItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // Each step stores the id before its lookup, so after a break id still holds the one that
    // failed. For example, if the camera and duration views are found but album_gif_iv is not, the
    // third check breaks with id = R.id.album_gif_iv, and the message names that resource.
    missingId: {
      id = R.id.album_camera_iv;
      AppCompatImageView albumCameraIv = ViewBindings.findChildViewById(rootView, id);
      if (albumCameraIv == null) {
        break missingId;
      }

      id = R.id.album_duration_tv;
      TextView albumDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (albumDurationTv == null) {
        break missingId;
      }

      id = R.id.album_gif_iv;
      AppCompatImageView albumGifIv = ViewBindings.findChildViewById(rootView, id);
      if (albumGifIv == null) {
        break missingId;
      }

      id = R.id.album_item_iv;
      ImageView albumItemIv = ViewBindings.findChildViewById(rootView, id);
      if (albumItemIv == null) {
        break missingId;
      }

      id = R.id.album_select_tv;
      TextView albumSelectTv = ViewBindings.findChildViewById(rootView, id);
      if (albumSelectTv == null) {
        break missingId;
      }

      id = R.id.album_select_v;
      View albumSelectV = ViewBindings.findChildViewById(rootView, id);
      if (albumSelectV == null) {
        break missingId;
      }

      id = R.id.album_selected_mask;
      View albumSelectedMask = ViewBindings.findChildViewById(rootView, id);
      if (albumSelectedMask == null) {
        break missingId;
      }

      return new AlbumMediaItemBinding((ConstraintLayout) rootView, albumCameraIv, albumDurationTv,
          albumGifIv, albumItemIv, albumSelectTv, albumSelectV, albumSelectedMask);
    }
    // getResourceName turns the numeric id back into its full resource name, so the message says
    // which view is missing instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps the rule that every public field of a
    // returned binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
