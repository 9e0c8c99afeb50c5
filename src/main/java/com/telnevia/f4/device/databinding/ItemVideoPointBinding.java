/*
 * Binds the item_video_point layout, exposing an edit image and a point text view as typed fields.
 * inflate builds the view tree and passes it to bind. bind can also attach to a tree created
 * elsewhere. Construction succeeds only when both children are present; otherwise bind throws with
 * the name of the first id it could not resolve.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnevia.f4.device.R;

public final class ItemVideoPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Image child found under R.id.iv_edit.
   */
  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final AppCompatTextView tvPoint;

  private ItemVideoPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivEdit, @NonNull AppCompatTextView tvPoint) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind sees the same root either way; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_video_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoPointBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Checks iv_edit first, then tv_point. If iv_edit is missing, tv_point is never looked up and
    // iv_edit is named in the error.
    missingId: {
      id = R.id.iv_edit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.tv_point;
      AppCompatTextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      // Both lookups returned views; the cast requires the layout's root to be a ConstraintLayout.
      return new ItemVideoPointBinding((ConstraintLayout) rootView, ivEdit, tvPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
