/*
 * Binds the device_popu_wifi_input layout, an edit field plus three text views, to final fields.
 * inflate builds the tree and calls bind. bind resolves every child by ID in the order the fields
 * are declared, and only then builds the object, so any instance it returns has all references
 * non-null.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnevia.f4.device.R;

public final class DevicePopuWifiInputBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatEditText etPassword;

  public final AppCompatTextView tvCancel;

  public final AppCompatTextView tvJoin;

  public final AppCompatTextView tvTitle;

  private DevicePopuWifiInputBinding(ConstraintLayout rootView, AppCompatEditText etPassword,
      AppCompatTextView tvCancel, AppCompatTextView tvJoin, AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.tvCancel = tvCancel;
    this.tvJoin = tvJoin;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicePopuWifiInputBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the root's layout_
    // attributes from the XML are dropped and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicePopuWifiInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.device_popu_wifi_input, parent, false);
    // attachToParent true requires a non-null parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicePopuWifiInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_password;
      // The generic return type is inferred from this assignment, so a view with this ID but of
      // another class fails here with ClassCastException rather than with the missing-ID error.
      AppCompatEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_join;
      AppCompatTextView tvJoin = ViewBindings.findChildViewById(rootView, id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DevicePopuWifiInputBinding((ConstraintLayout) rootView, etPassword, tvCancel,
          tvJoin, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
