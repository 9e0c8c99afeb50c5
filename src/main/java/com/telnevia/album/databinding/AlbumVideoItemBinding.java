/*
 * Wraps the album_video_item layout, a FrameLayout root with seven required children: a
 * ConstraintLayout bottom group, a SeekBar, two play image views, a TextureView and two text
 * views. inflate builds the tree and passes its root to bind, which resolves the children in a
 * fixed order. bind returns a binding only when every child is present and otherwise throws with
 * the first missing id. No surface listener, seek handler or text is set here; the caller wires
 * these up using the fields.
 */
package com.telnevia.album.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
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

import com.telnevia.album.R;

/**
 * Each public field name follows its layout id as written, including the camelCase ids
 * mVideoSeekBar, tvVideoStartTime and tvVideoTime, so renaming an id in the layout renames the
 * field.
 */
public final class AlbumVideoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The bottom group and the SeekBar and time views inside it are bound separately, so a caller
   * can handle the group as a whole or each control on its own.
   */
  @NonNull
  public final ConstraintLayout bottomGroup;

  @NonNull
  public final SeekBar mVideoSeekBar;

  @NonNull
  public final AppCompatImageView playCenterView;

  @NonNull
  public final AppCompatImageView playView;

  /**
   * Only the TextureView reference is kept; nothing here attaches a SurfaceTextureListener.
   */
  @NonNull
  public final TextureView textureView;

  @NonNull
  public final TextView tvVideoStartTime;

  @NonNull
  public final TextView tvVideoTime;

  private AlbumVideoItemBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout bottomGroup, @NonNull SeekBar mVideoSeekBar,
      @NonNull AppCompatImageView playCenterView, @NonNull AppCompatImageView playView,
      @NonNull TextureView textureView, @NonNull TextView tvVideoStartTime,
      @NonNull TextView tvVideoTime) {
    this.rootView = rootView;
    this.bottomGroup = bottomGroup;
    this.mVideoSeekBar = mVideoSeekBar;
    this.playCenterView = playCenterView;
    this.playView = playView;
    this.textureView = textureView;
    this.tvVideoStartTime = tvVideoStartTime;
    this.tvVideoTime = tvVideoTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives the root no container layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; addView below does the attaching, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.album_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumVideoItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // Because id is set before each lookup, the first failure is the one reported. If every view
    // up to play_view is found but texture_view is missing, the fifth check breaks with id =
    // R.id.texture_view, and the two time text views are never looked up.
    missingId: {
      id = R.id.bottom_group;
      ConstraintLayout bottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.mVideoSeekBar;
      SeekBar mVideoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (mVideoSeekBar == null) {
        break missingId;
      }

      id = R.id.play_center_view;
      AppCompatImageView playCenterView = ViewBindings.findChildViewById(rootView, id);
      if (playCenterView == null) {
        break missingId;
      }

      id = R.id.play_view;
      AppCompatImageView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.texture_view;
      // findChildViewById's generic return is cast to TextureView on assignment, so a view of
      // another class under this id throws ClassCastException instead of the missing-view error.
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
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

      // Reached only after all seven lookups succeed; the cast still throws ClassCastException if
      // the root is not a FrameLayout.
      return new AlbumVideoItemBinding((FrameLayout) rootView, bottomGroup, mVideoSeekBar,
          playCenterView, playView, textureView, tvVideoStartTime, tvVideoTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null keeps every field of a returned binding non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
