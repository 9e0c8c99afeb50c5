/*
 * Wraps the album_preview layout, a FrameLayout root with fifteen required children. These include
 * several container views alongside the image and text views inside them, a RecyclerView, a
 * PreviewViewPager and two more image views. inflate builds the tree and hands its root to bind,
 * which looks up every child by id in a fixed order. bind either returns a binding with all fields
 * set or throws naming the first id it could not find. Only references are kept; adapters,
 * listeners and text are left to the caller, who reaches the tree through getRoot.
 */
package com.telnevia.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnevia.album.R;
import com.telnevia.album.ui.PreviewViewPager;

/**
 * Fields are public and final, so callers read them directly; once bind returns, none of them is
 * null.
 */
public final class AlbumPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView albumPreviewBackIv;

  /**
   * Containers and the views nested in them are bound as separate fields, so a caller can work
   * with a whole group or with a single child.
   */
  @NonNull
  public final LinearLayout albumPreviewBottom;

  @NonNull
  public final TextView albumPreviewDoneTv;

  @NonNull
  public final ConstraintLayout albumPreviewHeader;

  @NonNull
  public final ConstraintLayout albumPreviewOriginal;

  @NonNull
  public final AppCompatImageView albumPreviewOriginalIv;

  @NonNull
  public final TextView albumPreviewOriginalTv;

  @NonNull
  public final LinearLayout albumPreviewSelect;

  @NonNull
  public final AppCompatImageView albumPreviewSelectIv;

  /**
   * Only the reference is held; this class attaches no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView albumPreviewSelectedRv;

  @NonNull
  public final TextView albumPreviewTitleTv;

  @NonNull
  public final TextView albumPreviewTotalTv;

  /**
   * findChildViewById is generic, so the assignment in bind casts to this type; if the view with
   * this id is of a different class, bind throws ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final PreviewViewPager albumPreviewViewPager;

  @NonNull
  public final AppCompatImageView mediaDelete;

  @NonNull
  public final AppCompatImageView mediaInfo;

  private AlbumPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView albumPreviewBackIv, @NonNull LinearLayout albumPreviewBottom,
      @NonNull TextView albumPreviewDoneTv, @NonNull ConstraintLayout albumPreviewHeader,
      @NonNull ConstraintLayout albumPreviewOriginal,
      @NonNull AppCompatImageView albumPreviewOriginalIv,
      @NonNull TextView albumPreviewOriginalTv, @NonNull LinearLayout albumPreviewSelect,
      @NonNull AppCompatImageView albumPreviewSelectIv,
      @NonNull RecyclerView albumPreviewSelectedRv, @NonNull TextView albumPreviewTitleTv,
      @NonNull TextView albumPreviewTotalTv, @NonNull PreviewViewPager albumPreviewViewPager,
      @NonNull AppCompatImageView mediaDelete, @NonNull AppCompatImageView mediaInfo) {
    this.rootView = rootView;
    this.albumPreviewBackIv = albumPreviewBackIv;
    this.albumPreviewBottom = albumPreviewBottom;
    this.albumPreviewDoneTv = albumPreviewDoneTv;
    this.albumPreviewHeader = albumPreviewHeader;
    this.albumPreviewOriginal = albumPreviewOriginal;
    this.albumPreviewOriginalIv = albumPreviewOriginalIv;
    this.albumPreviewOriginalTv = albumPreviewOriginalTv;
    this.albumPreviewSelect = albumPreviewSelect;
    this.albumPreviewSelectIv = albumPreviewSelectIv;
    this.albumPreviewSelectedRv = albumPreviewSelectedRv;
    this.albumPreviewTitleTv = albumPreviewTitleTv;
    this.albumPreviewTotalTv = albumPreviewTotalTv;
    this.albumPreviewViewPager = albumPreviewViewPager;
    this.mediaDelete = mediaDelete;
    this.mediaInfo = mediaInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it gets no container layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment is done by addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.album_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // Because id is updated before each lookup, the first failure wins. A layout lacking both
    // media_delete and media_info breaks at the fourteenth step with id = R.id.media_delete, so
    // media_info is never checked or reported.
    missingId: {
      id = R.id.album_preview_back_iv;
      AppCompatImageView albumPreviewBackIv = ViewBindings.findChildViewById(rootView, id);
      if (albumPreviewBackIv == null) {
        break missingId;
      }

      id = R.id.album_preview_bottom;
      LinearLayout albumPreviewBottom = ViewBindings.findChildViewById(rootView, id);
      if (albumPreviewBottom == null) {
        break missingId;
      }

      id = R.id.album_preview_done_tv;
      TextView albumPreviewDoneTv = ViewBindings.findChildViewById(rootView, id);
      if (albumPreviewDoneTv == null) {
        break missingId;
      }

      id = R.id.album_preview_header;
      ConstraintLayout albumPreviewHeader = ViewBindings.findChildViewById(rootView, id);
      if (albumPreviewHeader == null) {
        break missingId;
      }

      id = R.id.album_preview_original;
      ConstraintLayout albumPreviewOriginal = ViewBindings.findChildViewById(rootView, id);
      if (albumPreviewOriginal == null) {
        break missingId;
      }

      id = R.id.album_preview_original_iv;
      AppCompatImageView albumPreviewOriginalIv = ViewBindings.findChildViewById(rootView, id);
      if (albumPreviewOriginalIv == null) {
        break missingId;
      }

      id = R.id.album_preview_original_tv;
      TextView albumPreviewOriginalTv = ViewBindings.findChildViewById(rootView, id);
      if (albumPreviewOriginalTv == null) {
        break missingId;
      }

      id = R.id.album_preview_select;
      LinearLayout albumPreviewSelect = ViewBindings.findChildViewById(rootView, id);
      if (albumPreviewSelect == null) {
        break missingId;
      }

      id = R.id.album_preview_select_iv;
      AppCompatImageView albumPreviewSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (albumPreviewSelectIv == null) {
        break missingId;
      }

      id = R.id.album_preview_selected_rv;
      RecyclerView albumPreviewSelectedRv = ViewBindings.findChildViewById(rootView, id);
      if (albumPreviewSelectedRv == null) {
        break missingId;
      }

      id = R.id.album_preview_title_tv;
      TextView albumPreviewTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (albumPreviewTitleTv == null) {
        break missingId;
      }

      id = R.id.album_preview_total_tv;
      TextView albumPreviewTotalTv = ViewBindings.findChildViewById(rootView, id);
      if (albumPreviewTotalTv == null) {
        break missingId;
      }

      id = R.id.album_preview_view_pager;
      // Also the point where a view of a different class under this id would throw
      // ClassCastException.
      PreviewViewPager albumPreviewViewPager = ViewBindings.findChildViewById(rootView, id);
      if (albumPreviewViewPager == null) {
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

      // Reached only when all fifteen lookups succeed; the cast still throws ClassCastException if
      // the root is not a FrameLayout.
      return new AlbumPreviewBinding((FrameLayout) rootView, albumPreviewBackIv, albumPreviewBottom,
          albumPreviewDoneTv, albumPreviewHeader, albumPreviewOriginal, albumPreviewOriginalIv,
          albumPreviewOriginalTv, albumPreviewSelect, albumPreviewSelectIv, albumPreviewSelectedRv,
          albumPreviewTitleTv, albumPreviewTotalTv, albumPreviewViewPager, mediaDelete, mediaInfo);
    }
    // The numeric id is turned back into its resource name so the error names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
