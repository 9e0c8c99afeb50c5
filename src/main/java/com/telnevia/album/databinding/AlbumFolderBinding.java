/*
 * View binding for the album_folder item layout, holding its check mark, cover image, title and
 * media count views beside the ConstraintLayout root. inflate produces the root and passes it to
 * bind. bind looks up the four views in order and throws an exception naming the first missing id.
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

public final class AlbumFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView checkFolderIv;

  @NonNull
  public final ImageView folderCoverIv;

  @NonNull
  public final TextView folderTitleTv;

  @NonNull
  public final TextView mediaCountTv;

  private AlbumFolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView checkFolderIv, @NonNull ImageView folderCoverIv,
      @NonNull TextView folderTitleTv, @NonNull TextView mediaCountTv) {
    this.rootView = rootView;
    this.checkFolderIv = checkFolderIv;
    this.folderCoverIv = folderCoverIv;
    this.folderTitleTv = folderTitleTv;
    this.mediaCountTv = mediaCountTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added manually when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.album_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumFolderBinding bind(@NonNull View rootView) {
    // Each lookup records its id before searching, so a break out of missingId leaves id at the
    // absent view. For example, if both check_folder_iv and media_count_tv are missing,
    // check_folder_iv is reported because it is checked first.
    int id;
    missingId: {
      id = R.id.check_folder_iv;
      AppCompatImageView checkFolderIv = ViewBindings.findChildViewById(rootView, id);
      if (checkFolderIv == null) {
        break missingId;
      }

      id = R.id.folder_cover_iv;
      ImageView folderCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (folderCoverIv == null) {
        break missingId;
      }

      id = R.id.folder_title_tv;
      TextView folderTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (folderTitleTv == null) {
        break missingId;
      }

      id = R.id.media_count_tv;
      TextView mediaCountTv = ViewBindings.findChildViewById(rootView, id);
      if (mediaCountTv == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout.
      return new AlbumFolderBinding((ConstraintLayout) rootView, checkFolderIv, folderCoverIv,
          folderTitleTv, mediaCountTv);
    }
    // The thrown message carries the missing view's full resource name: its package, type and
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
