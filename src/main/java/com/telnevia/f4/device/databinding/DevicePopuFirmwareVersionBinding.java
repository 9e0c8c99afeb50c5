/*
 * Binds the device_popu_firmware_version layout to typed view references. inflate builds the view
 * tree and passes it to bind, which finds each required child by ID and hands them, with the root,
 * to the private constructor. Callers then read the final fields and use getRoot to show the tree.
 * A missing ID makes bind throw instead of returning an object with null fields.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnevia.f4.device.R;

public final class DevicePopuFirmwareVersionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView tvUpdate;

  public final AppCompatTextView tvVersionAsk;

  public final AppCompatTextView tvVersionCurrent;

  public final AppCompatTextView tvVersionNew;

  private DevicePopuFirmwareVersionBinding(ConstraintLayout rootView, AppCompatTextView tvUpdate,
      AppCompatTextView tvVersionAsk, AppCompatTextView tvVersionCurrent,
      AppCompatTextView tvVersionNew) {
    this.rootView = rootView;
    this.tvUpdate = tvUpdate;
    this.tvVersionAsk = tvVersionAsk;
    this.tvVersionCurrent = tvVersionCurrent;
    this.tvVersionNew = tvVersionNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicePopuFirmwareVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevicePopuFirmwareVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater uses parent only for layout params and returns the
    // inflated view itself; attaching, when asked for, happens on the next lines instead.
    View root = inflater.inflate(R.layout.device_popu_firmware_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicePopuFirmwareVersionBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first absent view. If
    // tv_update exists but tv_version_ask does not, the error names tv_version_ask and the later
    // IDs go unchecked.
    missingId: {
      id = R.id.tv_update;
      AppCompatTextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_version_ask;
      AppCompatTextView tvVersionAsk = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionAsk == null) {
        break missingId;
      }

      id = R.id.tv_version_current;
      AppCompatTextView tvVersionCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionCurrent == null) {
        break missingId;
      }

      id = R.id.tv_version_new;
      AppCompatTextView tvVersionNew = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionNew == null) {
        break missingId;
      }

      return new DevicePopuFirmwareVersionBinding((ConstraintLayout) rootView, tvUpdate,
          tvVersionAsk, tvVersionCurrent, tvVersionNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
