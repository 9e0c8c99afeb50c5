/*
 * Wraps the item_camera_ble_info layout, exposing its state image and name text through final
 * fields. Each inflate overload inflates the layout and passes the root to bind, which resolves
 * both required children by id or throws naming the one it could not find.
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

public final class ItemCameraBleInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBleState;

  @NonNull
  public final TextView tvBleName;

  private ItemCameraBleInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBleState, @NonNull TextView tvBleName) {
    this.rootView = rootView;
    this.ivBleState = ivBleState;
    this.tvBleName = tvBleName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraBleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraBleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; when attachToParent is true the view is added
    // below, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.item_camera_ble_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraBleInfoBinding bind(@NonNull View rootView) {
    int id;
    // Checks iv_ble_state before tv_ble_name, so when both are missing the error names
    // iv_ble_state.
    missingId: {
      id = R.id.iv_ble_state;
      AppCompatImageView ivBleState = ViewBindings.findChildViewById(rootView, id);
      if (ivBleState == null) {
        break missingId;
      }

      id = R.id.tv_ble_name;
      TextView tvBleName = ViewBindings.findChildViewById(rootView, id);
      if (tvBleName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemCameraBleInfoBinding((ConstraintLayout) rootView, ivBleState, tvBleName);
    }
    // id holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
