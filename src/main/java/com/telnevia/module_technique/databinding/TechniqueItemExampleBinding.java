/*
 * Wraps the technique_item_example layout, a ConstraintLayout root holding one text view, as a
 * view binding. Both inflate overloads end in bind, which looks up the required child and throws
 * if it is absent, so a binding is only built with a non-null text view.
 */
package com.telnevia.module_technique.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnevia.module_technique.R;

public final class TechniqueItemExampleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvAdvertisiing;

  private TechniqueItemExampleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvAdvertisiing) {
    this.rootView = rootView;
    this.tvAdvertisiing = tvAdvertisiing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TechniqueItemExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TechniqueItemExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the parent supplies layout params without the view being attached,
    // and the view is added below only on request. When attachToParent is true, parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.technique_item_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TechniqueItemExampleBinding bind(@NonNull View rootView) {
    // id holds the resource id of the first missing view when the block is left early
    int id;
    missingId: {
      id = R.id.tv_advertisiing;
      AppCompatTextView tvAdvertisiing = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertisiing == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new TechniqueItemExampleBinding((ConstraintLayout) rootView, tvAdvertisiing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
