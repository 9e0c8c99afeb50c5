/*
 * Binds the dialog_preview layout, rooted at a ConstraintLayout, to two ImageFilterView fields and
 * three AppCompatTextView fields. An instance comes only from bind, which the inflate overloads
 * call after inflating the layout and optionally adding it to a parent. bind finds the five
 * children by ID in declaration order and builds the object once all are present.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnevia.f4.device.R;

public final class DialogPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView ivPreviewBg;

  @NonNull
  public final ImageFilterView ivPreviewRotation;

  @NonNull
  public final AppCompatTextView tvEnter;

  @NonNull
  public final AppCompatTextView tvMsg;

  @NonNull
  public final AppCompatTextView tvPoint;

  private DialogPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView ivPreviewBg, @NonNull ImageFilterView ivPreviewRotation,
      @NonNull AppCompatTextView tvEnter, @NonNull AppCompatTextView tvMsg,
      @NonNull AppCompatTextView tvPoint) {
    this.rootView = rootView;
    this.ivPreviewBg = ivPreviewBg;
    this.ivPreviewRotation = ivPreviewRotation;
    this.tvEnter = tvEnter;
    this.tvMsg = tvMsg;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is handed to the inflater only for layout params; attachment is done separately so
    // the returned view is the layout's own root, and requesting attachment with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The labeled block is left by break as soon as a lookup returns null, and id then holds that
    // view's ID; a missing tv_point, for instance, leaves id at R.id.tv_point after the first four
    // lookups succeeded.
    missingId: {
      id = R.id.iv_preview_bg;
      ImageFilterView ivPreviewBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewBg == null) {
        break missingId;
      }

      id = R.id.iv_preview_rotation;
      ImageFilterView ivPreviewRotation = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewRotation == null) {
        break missingId;
      }

      id = R.id.tv_enter;
      AppCompatTextView tvEnter = ViewBindings.findChildViewById(rootView, id);
      if (tvEnter == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      AppCompatTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_point;
      AppCompatTextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new DialogPreviewBinding((ConstraintLayout) rootView, ivPreviewBg, ivPreviewRotation,
          tvEnter, tvMsg, tvPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
