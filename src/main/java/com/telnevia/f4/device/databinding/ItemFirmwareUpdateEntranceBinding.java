/*
 * Wraps the item_firmware_update_entrance layout, whose root is a RelativeLayout holding a
 * RoundTextView and three text views for description, name and value. The inflate overloads
 * produce the view tree and route it to bind, which needs all four children and throws on the
 * first one it cannot find.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.wandersnail.widget.textview.RoundTextView;

import com.telnevia.f4.device.R;

public final class ItemFirmwareUpdateEntranceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the library's RoundTextView; if the layout puts another view type under id newView,
   * bind fails with ClassCastException.
   */
  @NonNull
  public final RoundTextView newView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvValue;

  private ItemFirmwareUpdateEntranceBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundTextView newView, @NonNull TextView tvDesc, @NonNull TextView tvName,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.newView = newView;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFirmwareUpdateEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFirmwareUpdateEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below; passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_firmware_update_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFirmwareUpdateEntranceBinding bind(@NonNull View rootView) {
    int id;
    // Checks run newView, tvDesc, tvName, tvValue in turn, so the error names the earliest missing
    // one.
    missingId: {
      id = R.id.newView;
      RoundTextView newView = ViewBindings.findChildViewById(rootView, id);
      if (newView == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The root must be a RelativeLayout here, not a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new ItemFirmwareUpdateEntranceBinding((RelativeLayout) rootView, newView, tvDesc,
          tvName, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
