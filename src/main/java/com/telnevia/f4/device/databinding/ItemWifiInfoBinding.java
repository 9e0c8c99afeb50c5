/*
 * Binds the item_wifi_info layout, exposing the network name text and two image views, wifi_lock
 * and wifi_Signal. Inflation creates the tree and then defers to bind, which also serves trees
 * made elsewhere. bind resolves the three children in order and builds the object only when all
 * are found. Otherwise it throws with the resource name of the first missing id.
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

public final class ItemWifiInfoBinding implements ViewBinding {
  /**
   * Root ConstraintLayout of the row; getRoot hands it back.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvWifiName;

  @NonNull
  public final AppCompatImageView wifiLock;

  @NonNull
  public final AppCompatImageView wifiSignal;

  private ItemWifiInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvWifiName,
      @NonNull AppCompatImageView wifiLock, @NonNull AppCompatImageView wifiSignal) {
    this.rootView = rootView;
    this.tvWifiName = tvWifiName;
    this.wifiLock = wifiLock;
    this.wifiSignal = wifiSignal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout parameters here; it is added to afterwards, and
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_wifi_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    // Order of checks is tv_wifi_name, wifi_lock, wifi_Signal. A layout missing only wifi_lock
    // breaks out on the second check with id set to R.id.wifi_lock.
    missingId: {
      id = R.id.tv_wifi_name;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      id = R.id.wifi_lock;
      AppCompatImageView wifiLock = ViewBindings.findChildViewById(rootView, id);
      if (wifiLock == null) {
        break missingId;
      }

      // The id keeps its mixed-case spelling, so the layout must declare exactly wifi_Signal for
      // this lookup to succeed.
      id = R.id.wifi_Signal;
      AppCompatImageView wifiSignal = ViewBindings.findChildViewById(rootView, id);
      if (wifiSignal == null) {
        break missingId;
      }

      // All three views were found; the cast fails with ClassCastException if the root is another
      // view type.
      return new ItemWifiInfoBinding((ConstraintLayout) rootView, tvWifiName, wifiLock, wifiSignal);
    }
    // getResourceName turns the failing id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
