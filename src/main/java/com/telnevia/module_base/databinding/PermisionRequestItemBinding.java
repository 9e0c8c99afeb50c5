/*
 * View binding for the permission request item layout: inflate builds the view tree and hands it
 * to bind, which finds the two required text views and wraps them with the root in an instance
 * that getRoot exposes.
 */
package com.telnevia.module_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.telnevia.module_base.R;

public final class PermisionRequestItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvDescription;

  @NonNull
  public final AppCompatTextView tvName;

  private PermisionRequestItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvDescription, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the full overload with no parent and no attaching, so the root is left unattached.
   */
  @NonNull
  public static PermisionRequestItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermisionRequestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent still supplies layout params; attaching
    // happens next only when asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.permision_request_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermisionRequestItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves its id in "id".
    int id;
    missingId: {
      id = R.id.tvDescription;
      AppCompatTextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      AppCompatTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      // The cast holds only when the given view is the layout's root LinearLayout.
      return new PermisionRequestItemBinding((LinearLayout) rootView, tvDescription, tvName);
    }
    // Turns the id of the lookup that failed into its resource name, so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
