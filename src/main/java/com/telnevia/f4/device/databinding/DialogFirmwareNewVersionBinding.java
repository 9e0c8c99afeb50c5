/*
 * Binds the dialog_firmware_new_version layout to ten final fields: three plain divider views, a
 * text container, a scroll view and five text views. inflate builds the tree and calls bind. bind
 * resolves each child by ID in a fixed order and builds the object only when all ten exist;
 * otherwise it throws with the name of the first missing one. getRoot returns the ConstraintLayout
 * root.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnevia.f4.device.R;

public final class DialogFirmwareNewVersionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, as are titleDivider and verticalDivider, so their lookups accept a view
   * of any class.
   */
  public final View horizontalDivider;

  public final LinearLayout layoutText;

  public final NestedScrollView scroll;

  public final View titleDivider;

  public final TextView tvMsg;

  public final TextView tvNegative;

  public final TextView tvPositive;

  public final TextView tvSubMsg;

  public final TextView tvTitle;

  public final View verticalDivider;

  private DialogFirmwareNewVersionBinding(ConstraintLayout rootView, View horizontalDivider,
      LinearLayout layoutText, NestedScrollView scroll, View titleDivider, TextView tvMsg,
      TextView tvNegative, TextView tvPositive, TextView tvSubMsg, TextView tvTitle,
      View verticalDivider) {
    this.rootView = rootView;
    this.horizontalDivider = horizontalDivider;
    this.layoutText = layoutText;
    this.scroll = scroll;
    this.titleDivider = titleDivider;
    this.tvMsg = tvMsg;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvSubMsg = tvSubMsg;
    this.tvTitle = tvTitle;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirmwareNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirmwareNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true the inflater would return the
    // parent, while bind needs the layout's own root.
    View root = inflater.inflate(R.layout.dialog_firmware_new_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirmwareNewVersionBinding bind(@NonNull View rootView) {
    int id;
    // Each break carries control past the return to the error path, with id still set to the view
    // just searched. For example, a layout lacking tvSubMsg passes every lookup through
    // tvPositive, breaks with id equal to R.id.tvSubMsg, and the message names it.
    missingId: {
      id = R.id.horizontalDivider;
      View horizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDivider == null) {
        break missingId;
      }

      id = R.id.layoutText;
      LinearLayout layoutText = ViewBindings.findChildViewById(rootView, id);
      if (layoutText == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvNegative;
      TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tvPositive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tvSubMsg;
      TextView tvSubMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSubMsg == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.verticalDivider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      return new DialogFirmwareNewVersionBinding((ConstraintLayout) rootView, horizontalDivider,
          layoutText, scroll, titleDivider, tvMsg, tvNegative, tvPositive, tvSubMsg, tvTitle,
          verticalDivider);
    }
    // Reports a missing child as NullPointerException carrying the full resource name, in the form
    // package:id/name, so the log shows which ID the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
