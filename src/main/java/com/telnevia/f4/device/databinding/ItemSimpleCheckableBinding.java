/*
 * Binds the item_simple_checkable layout, giving typed fields for its indicator image and title
 * text. Inflating creates the tree from the layout resource and then calls bind. bind can also be
 * used directly on an existing root. Both children are required: bind checks them in turn and
 * throws, naming the first missing id, instead of returning a partly filled object.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnevia.f4.device.R;

public final class ItemSimpleCheckableBinding implements ViewBinding {
  /**
   * Root container of the item; only getRoot exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivIndicator;

  @NonNull
  public final TextView tvTitle;

  private ItemSimpleCheckableBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivIndicator, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIndicator = ivIndicator;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleCheckableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleCheckableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root for that container without attaching it.
    // Attachment follows when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_simple_checkable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleCheckableBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // The indicator is checked before the title, so a tree missing both reports ivIndicator. Ids
    // here are written in camel case, unlike most sibling layouts.
    missingId: {
      id = R.id.ivIndicator;
      AppCompatImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both children exist at this point; the root must itself be a ConstraintLayout or this cast
      // fails.
      return new ItemSimpleCheckableBinding((ConstraintLayout) rootView, ivIndicator, tvTitle);
    }
    // Only reached after a break; id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
