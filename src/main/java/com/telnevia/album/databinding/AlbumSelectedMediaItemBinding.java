/*
 * Wraps the album_selected_media_item layout, a FrameLayout root holding two image views and two
 * plain views, all required. inflate builds the tree and passes its root to bind, which finds each
 * child by id in a fixed order. bind returns a binding only when all four are present and
 * otherwise throws, naming the first one missing. The binding sets nothing on the views; it only
 * keeps references for the caller.
 */
package com.telnevia.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnevia.album.R;

public final class AlbumSelectedMediaItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView albumSelectedItemCamera;

  /**
   * Declared as plain View, so callers get only View methods on it, such as visibility or
   * background, without a cast.
   */
  @NonNull
  public final View albumSelectedItemFrame;

  @NonNull
  public final AppCompatImageView albumSelectedItemIv;

  /**
   * Also a plain View, so callers have only View methods on it without a cast.
   */
  @NonNull
  public final View albumSelectedItemMask;

  private AlbumSelectedMediaItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView albumSelectedItemCamera,
      @NonNull View albumSelectedItemFrame, @NonNull AppCompatImageView albumSelectedItemIv,
      @NonNull View albumSelectedItemMask) {
    this.rootView = rootView;
    this.albumSelectedItemCamera = albumSelectedItemCamera;
    this.albumSelectedItemFrame = albumSelectedItemFrame;
    this.albumSelectedItemIv = albumSelectedItemIv;
    this.albumSelectedItemMask = albumSelectedItemMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumSelectedMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumSelectedMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView call below, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.album_selected_media_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumSelectedMediaItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // The id is assigned before each lookup, so a break leaves it on the failing one. If the
    // camera and frame views are found but album_selected_item_iv is not, the third check breaks
    // and the message names album_selected_item_iv; the mask is never looked up.
    missingId: {
      id = R.id.album_selected_item_camera;
      AppCompatImageView albumSelectedItemCamera = ViewBindings.findChildViewById(rootView, id);
      if (albumSelectedItemCamera == null) {
        break missingId;
      }

      id = R.id.album_selected_item_frame;
      View albumSelectedItemFrame = ViewBindings.findChildViewById(rootView, id);
      if (albumSelectedItemFrame == null) {
        break missingId;
      }

      id = R.id.album_selected_item_iv;
      AppCompatImageView albumSelectedItemIv = ViewBindings.findChildViewById(rootView, id);
      if (albumSelectedItemIv == null) {
        break missingId;
      }

      id = R.id.album_selected_item_mask;
      View albumSelectedItemMask = ViewBindings.findChildViewById(rootView, id);
      if (albumSelectedItemMask == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a FrameLayout.
      return new AlbumSelectedMediaItemBinding((FrameLayout) rootView, albumSelectedItemCamera,
          albumSelectedItemFrame, albumSelectedItemIv, albumSelectedItemMask);
    }
    // The resource name of the failing id is put into the message so the absent view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
