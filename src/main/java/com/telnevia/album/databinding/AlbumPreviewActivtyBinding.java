/*
 * Wraps the album_preview_activty layout, a ConstraintLayout root with a single required
 * FrameLayout container. inflate builds the tree and passes its root to bind. With only one child
 * to resolve, bind checks it directly and throws on a miss instead of breaking out of a labeled
 * block.
 */
package com.telnevia.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnevia.album.R;

public final class AlbumPreviewActivtyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout albumPreviewContainer;

  private AlbumPreviewActivtyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout albumPreviewContainer) {
    this.rootView = rootView;
    this.albumPreviewContainer = albumPreviewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumPreviewActivtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumPreviewActivtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true the root is added below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.album_preview_activty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumPreviewActivtyBinding bind(@NonNull View rootView) {
    int id = R.id.album_preview_container;
    // The search runs through the root's children, not the root itself, so passing the container
    // view itself as rootView would not match its own id.
    FrameLayout albumPreviewContainer = ViewBindings.findChildViewById(rootView, id);
    if (albumPreviewContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the child lookup succeeds, so a root of the wrong type throws
    // ClassCastException instead of the missing-view error.
    return new AlbumPreviewActivtyBinding((ConstraintLayout) rootView, albumPreviewContainer);
  }
}
