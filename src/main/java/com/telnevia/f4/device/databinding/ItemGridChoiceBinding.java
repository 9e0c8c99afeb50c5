/*
 * Wraps the item_grid_choice layout with final fields for its background ConstraintLayout, image
 * and text. Both inflate overloads lead to bind, the only place the private constructor is called,
 * so every instance holds all three children and a ConstraintLayout root.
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

public final class ItemGridChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatTextView tvText;

  private ItemGridChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBg, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatTextView tvText) {
    this.rootView = rootView;
    this.clBg = clBg;
    this.ivImage = ivImage;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but never attaches during inflation; with
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_grid_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridChoiceBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup returns null the break skips the return, leaving id at the missing child's id;
    // for example a layout lacking iv_image reports iv_image even if tv_text is also gone.
    missingId: {
      id = R.id.cl_bg;
      ConstraintLayout clBg = ViewBindings.findChildViewById(rootView, id);
      if (clBg == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_text;
      AppCompatTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout and throws ClassCastException otherwise.
      return new ItemGridChoiceBinding((ConstraintLayout) rootView, clBg, ivImage, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException carrying the missing id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
