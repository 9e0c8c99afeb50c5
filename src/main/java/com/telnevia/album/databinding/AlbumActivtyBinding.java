/*
 * View binding for the album_activty layout. It resolves fifteen views of the album screen
 * (header, folder picker, media list, preview area and bottom bar) and holds each as a non-null
 * field beside the ConstraintLayout root. Both inflate overloads end in bind, which looks up the
 * views in a fixed order. bind either builds the binding or throws an exception naming the first
 * id it could not find. Apart from these view references, set once at construction, the class
 * holds no state.
 */
package com.telnevia.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnevia.album.R;

public final class AlbumActivtyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout albumBottom;

  @NonNull
  public final AppCompatImageView albumCloseIv;

  @NonNull
  public final TextView albumDoneTv;

  @NonNull
  public final AppCompatImageView albumDropdownIv;

  @NonNull
  public final FrameLayout albumHeader;

  @NonNull
  public final RecyclerView albumMediaRv;

  @NonNull
  public final ConstraintLayout albumOriginal;

  @NonNull
  public final ImageView albumOriginalIv;

  @NonNull
  public final TextView albumOriginalTv;

  @NonNull
  public final FrameLayout albumPreviewContainer;

  @NonNull
  public final TextView albumPreviewTv;

  @NonNull
  public final TextView albumTotalTv;

  @NonNull
  public final FrameLayout folderListContainer;

  @NonNull
  public final AppCompatTextView folderNameTv;

  @NonNull
  public final LinearLayoutCompat selectFolderLayout;

  /**
   * Only bind calls this constructor, and only after all fifteen lookups succeed, so none of the
   * fields can be null.
   */
  private AlbumActivtyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout albumBottom, @NonNull AppCompatImageView albumCloseIv,
      @NonNull TextView albumDoneTv, @NonNull AppCompatImageView albumDropdownIv,
      @NonNull FrameLayout albumHeader, @NonNull RecyclerView albumMediaRv,
      @NonNull ConstraintLayout albumOriginal, @NonNull ImageView albumOriginalIv,
      @NonNull TextView albumOriginalTv, @NonNull FrameLayout albumPreviewContainer,
      @NonNull TextView albumPreviewTv, @NonNull TextView albumTotalTv,
      @NonNull FrameLayout folderListContainer, @NonNull AppCompatTextView folderNameTv,
      @NonNull LinearLayoutCompat selectFolderLayout) {
    this.rootView = rootView;
    this.albumBottom = albumBottom;
    this.albumCloseIv = albumCloseIv;
    this.albumDoneTv = albumDoneTv;
    this.albumDropdownIv = albumDropdownIv;
    this.albumHeader = albumHeader;
    this.albumMediaRv = albumMediaRv;
    this.albumOriginal = albumOriginal;
    this.albumOriginalIv = albumOriginalIv;
    this.albumOriginalTv = albumOriginalTv;
    this.albumPreviewContainer = albumPreviewContainer;
    this.albumPreviewTv = albumPreviewTv;
    this.albumTotalTv = albumTotalTv;
    this.folderListContainer = folderListContainer;
    this.folderNameTv = folderNameTv;
    this.selectFolderLayout = selectFolderLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumActivtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumActivtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, then added by hand when attachToParent is true. In
    // that case parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.album_activty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumActivtyBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching. If a view is missing, breaking out of the
    // labeled block leaves id pointing at that view for the error message. The order of the checks
    // therefore decides which id is reported when several views are absent.
    int id;
    missingId: {
      id = R.id.album_bottom;
      FrameLayout albumBottom = ViewBindings.findChildViewById(rootView, id);
      if (albumBottom == null) {
        break missingId;
      }

      id = R.id.album_close_iv;
      AppCompatImageView albumCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (albumCloseIv == null) {
        break missingId;
      }

      id = R.id.album_done_tv;
      TextView albumDoneTv = ViewBindings.findChildViewById(rootView, id);
      if (albumDoneTv == null) {
        break missingId;
      }

      id = R.id.album_dropdown_iv;
      AppCompatImageView albumDropdownIv = ViewBindings.findChildViewById(rootView, id);
      if (albumDropdownIv == null) {
        break missingId;
      }

      id = R.id.album_header;
      FrameLayout albumHeader = ViewBindings.findChildViewById(rootView, id);
      if (albumHeader == null) {
        break missingId;
      }

      id = R.id.album_media_rv;
      RecyclerView albumMediaRv = ViewBindings.findChildViewById(rootView, id);
      if (albumMediaRv == null) {
        break missingId;
      }

      id = R.id.album_original;
      ConstraintLayout albumOriginal = ViewBindings.findChildViewById(rootView, id);
      if (albumOriginal == null) {
        break missingId;
      }

      id = R.id.album_original_iv;
      ImageView albumOriginalIv = ViewBindings.findChildViewById(rootView, id);
      if (albumOriginalIv == null) {
        break missingId;
      }

      id = R.id.album_original_tv;
      TextView albumOriginalTv = ViewBindings.findChildViewById(rootView, id);
      if (albumOriginalTv == null) {
        break missingId;
      }

      id = R.id.album_preview_container;
      FrameLayout albumPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumPreviewContainer == null) {
        break missingId;
      }

      id = R.id.album_preview_tv;
      TextView albumPreviewTv = ViewBindings.findChildViewById(rootView, id);
      if (albumPreviewTv == null) {
        break missingId;
      }

      id = R.id.album_total_tv;
      TextView albumTotalTv = ViewBindings.findChildViewById(rootView, id);
      if (albumTotalTv == null) {
        break missingId;
      }

      id = R.id.folder_list_container;
      FrameLayout folderListContainer = ViewBindings.findChildViewById(rootView, id);
      if (folderListContainer == null) {
        break missingId;
      }

      id = R.id.folder_name_tv;
      AppCompatTextView folderNameTv = ViewBindings.findChildViewById(rootView, id);
      if (folderNameTv == null) {
        break missingId;
      }

      id = R.id.select_folder_layout;
      LinearLayoutCompat selectFolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectFolderLayout == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new AlbumActivtyBinding((ConstraintLayout) rootView, albumBottom, albumCloseIv,
          albumDoneTv, albumDropdownIv, albumHeader, albumMediaRv, albumOriginal, albumOriginalIv,
          albumOriginalTv, albumPreviewContainer, albumPreviewTv, albumTotalTv, folderListContainer,
          folderNameTv, selectFolderLayout);
    }
    // Reached only through a break. getResourceName turns the stored id into its package-qualified
    // type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is an unchecked NullPointerException, so callers are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
