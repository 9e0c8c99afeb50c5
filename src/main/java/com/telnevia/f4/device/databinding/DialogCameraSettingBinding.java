/*
 * Binds the dialog_camera_setting layout, eleven child views of five kinds, to final fields.
 * inflate builds the tree and calls bind. bind looks up the children one by one and builds the
 * object only after all are found, so callers can use every field without null checks. The root
 * must be a ConstraintLayout, and getRoot returns that same view.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.telnevia.f4.device.R;

public final class DialogCameraSettingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView ivClose;

  public final LinearLayoutCompat llAv;

  public final LinearLayoutCompat llIso;

  public final LinearLayoutCompat llShutter;

  /**
   * Typed only as View, so bind accepts a view of any class under this ID and no cast can fail for
   * it.
   */
  public final View titleDivider;

  public final AppCompatTextView tvAv;

  public final AppCompatTextView tvIso;

  public final AppCompatTextView tvShutter;

  /**
   * The wheel widgets come from an external library; bind only finds them like the other children,
   * and this class sets up none of their items or listeners.
   */
  public final WheelView wheelviewAv;

  public final WheelView wheelviewIso;

  public final WheelView wheelviewShutter;

  private DialogCameraSettingBinding(ConstraintLayout rootView, AppCompatImageView ivClose,
      LinearLayoutCompat llAv, LinearLayoutCompat llIso, LinearLayoutCompat llShutter,
      View titleDivider, AppCompatTextView tvAv, AppCompatTextView tvIso,
      AppCompatTextView tvShutter, WheelView wheelviewAv, WheelView wheelviewIso,
      WheelView wheelviewShutter) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llAv = llAv;
    this.llIso = llIso;
    this.llShutter = llShutter;
    this.titleDivider = titleDivider;
    this.tvAv = tvAv;
    this.tvIso = tvIso;
    this.tvShutter = tvShutter;
    this.wheelviewAv = wheelviewAv;
    this.wheelviewIso = wheelviewIso;
    this.wheelviewShutter = wheelviewShutter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCameraSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCameraSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params suited
    // to that parent while still returning the root itself, not the parent.
    View root = inflater.inflate(R.layout.dialog_camera_setting, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCameraSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first miss, because id always holds the ID just
    // searched. If ll_iso were absent, the block exits with id equal to R.id.ll_iso,
    // getResourceName turns it into the full resource name, and ll_shutter onward are never
    // checked.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_av;
      LinearLayoutCompat llAv = ViewBindings.findChildViewById(rootView, id);
      if (llAv == null) {
        break missingId;
      }

      id = R.id.ll_iso;
      LinearLayoutCompat llIso = ViewBindings.findChildViewById(rootView, id);
      if (llIso == null) {
        break missingId;
      }

      id = R.id.ll_shutter;
      LinearLayoutCompat llShutter = ViewBindings.findChildViewById(rootView, id);
      if (llShutter == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.tv_av;
      AppCompatTextView tvAv = ViewBindings.findChildViewById(rootView, id);
      if (tvAv == null) {
        break missingId;
      }

      id = R.id.tv_iso;
      AppCompatTextView tvIso = ViewBindings.findChildViewById(rootView, id);
      if (tvIso == null) {
        break missingId;
      }

      id = R.id.tv_shutter;
      AppCompatTextView tvShutter = ViewBindings.findChildViewById(rootView, id);
      if (tvShutter == null) {
        break missingId;
      }

      id = R.id.wheelview_av;
      WheelView wheelviewAv = ViewBindings.findChildViewById(rootView, id);
      if (wheelviewAv == null) {
        break missingId;
      }

      id = R.id.wheelview_iso;
      WheelView wheelviewIso = ViewBindings.findChildViewById(rootView, id);
      if (wheelviewIso == null) {
        break missingId;
      }

      id = R.id.wheelview_shutter;
      WheelView wheelviewShutter = ViewBindings.findChildViewById(rootView, id);
      if (wheelviewShutter == null) {
        break missingId;
      }

      return new DialogCameraSettingBinding((ConstraintLayout) rootView, ivClose, llAv, llIso,
          llShutter, titleDivider, tvAv, tvIso, tvShutter, wheelviewAv, wheelviewIso,
          wheelviewShutter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
