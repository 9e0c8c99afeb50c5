/*
 * Binds the dialog_horizontal_amplitude layout to final fields: three ConstraintLayout containers,
 * plus three image views and three text views named for amplitudes one, one tenth and one percent,
 * and a close icon. inflate builds the tree and calls bind, which resolves each child by ID and
 * constructs the object only after all ten are found. getRoot returns the root ConstraintLayout,
 * and every field is a view found beneath it.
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

public final class DialogHorizontalAmplitudeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout child, separate from the root of the same class; bind finds it by ID below
   * the root rather than by casting.
   */
  public final ConstraintLayout clAmplitudeOne;

  public final ConstraintLayout clAmplitudeOnePercent;

  public final ConstraintLayout clAmplitudeOneTenth;

  public final AppCompatImageView ivAmplitudeOne;

  public final AppCompatImageView ivAmplitudeOnePercent;

  public final AppCompatImageView ivAmplitudeOneTenth;

  /**
   * Bound through R.id.ivClose, the same ID constant DialogCameraSettingBinding uses for its close
   * icon.
   */
  public final AppCompatImageView ivClose;

  public final AppCompatTextView tvAmplitudeOne;

  public final AppCompatTextView tvAmplitudeOnePercent;

  public final AppCompatTextView tvAmplitudeOneTenth;

  private DialogHorizontalAmplitudeBinding(ConstraintLayout rootView,
      ConstraintLayout clAmplitudeOne, ConstraintLayout clAmplitudeOnePercent,
      ConstraintLayout clAmplitudeOneTenth, AppCompatImageView ivAmplitudeOne,
      AppCompatImageView ivAmplitudeOnePercent, AppCompatImageView ivAmplitudeOneTenth,
      AppCompatImageView ivClose, AppCompatTextView tvAmplitudeOne,
      AppCompatTextView tvAmplitudeOnePercent, AppCompatTextView tvAmplitudeOneTenth) {
    this.rootView = rootView;
    this.clAmplitudeOne = clAmplitudeOne;
    this.clAmplitudeOnePercent = clAmplitudeOnePercent;
    this.clAmplitudeOneTenth = clAmplitudeOneTenth;
    this.ivAmplitudeOne = ivAmplitudeOne;
    this.ivAmplitudeOnePercent = ivAmplitudeOnePercent;
    this.ivAmplitudeOneTenth = ivAmplitudeOneTenth;
    this.ivClose = ivClose;
    this.tvAmplitudeOne = tvAmplitudeOne;
    this.tvAmplitudeOnePercent = tvAmplitudeOnePercent;
    this.tvAmplitudeOneTenth = tvAmplitudeOneTenth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHorizontalAmplitudeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching; the caller is responsible for placing
    // getRoot into a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHorizontalAmplitudeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflate returning the layout's root, which bind needs; parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_horizontal_amplitude, parent, false);
    // With attachToParent true, the root is added to parent before bind runs, so if bind throws,
    // the view is still left attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHorizontalAmplitudeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the order of the fields and set id each time, so the error reports only the
    // first missing view. If cl_amplitude_one_tenth and ivClose were both absent, the block breaks
    // at cl_amplitude_one_tenth and ivClose is never searched.
    missingId: {
      id = R.id.cl_amplitude_one;
      ConstraintLayout clAmplitudeOne = ViewBindings.findChildViewById(rootView, id);
      if (clAmplitudeOne == null) {
        break missingId;
      }

      id = R.id.cl_amplitude_one_percent;
      ConstraintLayout clAmplitudeOnePercent = ViewBindings.findChildViewById(rootView, id);
      if (clAmplitudeOnePercent == null) {
        break missingId;
      }

      id = R.id.cl_amplitude_one_tenth;
      ConstraintLayout clAmplitudeOneTenth = ViewBindings.findChildViewById(rootView, id);
      if (clAmplitudeOneTenth == null) {
        break missingId;
      }

      id = R.id.iv_amplitude_one;
      AppCompatImageView ivAmplitudeOne = ViewBindings.findChildViewById(rootView, id);
      if (ivAmplitudeOne == null) {
        break missingId;
      }

      id = R.id.iv_amplitude_one_percent;
      AppCompatImageView ivAmplitudeOnePercent = ViewBindings.findChildViewById(rootView, id);
      if (ivAmplitudeOnePercent == null) {
        break missingId;
      }

      id = R.id.iv_amplitude_one_tenth;
      AppCompatImageView ivAmplitudeOneTenth = ViewBindings.findChildViewById(rootView, id);
      if (ivAmplitudeOneTenth == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_amplitude_one;
      AppCompatTextView tvAmplitudeOne = ViewBindings.findChildViewById(rootView, id);
      if (tvAmplitudeOne == null) {
        break missingId;
      }

      id = R.id.tv_amplitude_one_percent;
      AppCompatTextView tvAmplitudeOnePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvAmplitudeOnePercent == null) {
        break missingId;
      }

      id = R.id.tv_amplitude_one_tenth;
      AppCompatTextView tvAmplitudeOneTenth = ViewBindings.findChildViewById(rootView, id);
      if (tvAmplitudeOneTenth == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast to ConstraintLayout throws
      // ClassCastException if rootView is of another class.
      return new DialogHorizontalAmplitudeBinding((ConstraintLayout) rootView, clAmplitudeOne,
          clAmplitudeOnePercent, clAmplitudeOneTenth, ivAmplitudeOne, ivAmplitudeOnePercent,
          ivAmplitudeOneTenth, ivClose, tvAmplitudeOne, tvAmplitudeOnePercent, tvAmplitudeOneTenth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
