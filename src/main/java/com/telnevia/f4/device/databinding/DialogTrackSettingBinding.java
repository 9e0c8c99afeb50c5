/*
 * Binds the dialog_track_setting layout, rooted at a ConstraintLayout, to fifteen child views: two
 * AppCompatImageViews, a JoystickSurfaceView, two WheelViews with their LinearLayoutCompat
 * containers, five AppCompatTextViews, an inner ConstraintLayout and two plain Views. Both inflate
 * overloads inflate the layout detached, optionally add it to a parent, then call bind. bind
 * resolves all fifteen IDs in the order the fields are declared and passes them to the private
 * constructor. Because the constructor is reachable only from bind, every public field of an
 * instance refers to a view that was present in the layout.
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
import com.telnevia.f4.device.widget.JoystickSurfaceView;

/**
 * Holds references only and adds no listeners or state, so callers configure the views through the
 * public fields.
 */
public final class DialogTrackSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgType;

  @NonNull
  public final ConstraintLayout clParams;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDelete;

  /**
   * The lookup in bind assigns straight to this declared type, so a view of another class under
   * the joyView ID makes bind throw ClassCastException rather than report a missing view.
   */
  @NonNull
  public final JoystickSurfaceView joyView;

  @NonNull
  public final LinearLayoutCompat llDwell;

  @NonNull
  public final LinearLayoutCompat llExcercise;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final AppCompatTextView tvCourseAngle;

  @NonNull
  public final AppCompatTextView tvDwell;

  @NonNull
  public final AppCompatTextView tvExcercise;

  @NonNull
  public final AppCompatTextView tvPitchAngle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final WheelView wheelviewDwell;

  @NonNull
  public final WheelView wheelviewExcercise;

  /**
   * The constructor only stores references, so its sixteen parameters must stay in the order used
   * by bind's return statement; swapping two of the same type, such as tvDwell and tvExcercise,
   * would still compile but bind the wrong views.
   */
  private DialogTrackSettingBinding(@NonNull ConstraintLayout rootView, @NonNull View bgType,
      @NonNull ConstraintLayout clParams, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivDelete, @NonNull JoystickSurfaceView joyView,
      @NonNull LinearLayoutCompat llDwell, @NonNull LinearLayoutCompat llExcercise,
      @NonNull View titleDivider, @NonNull AppCompatTextView tvCourseAngle,
      @NonNull AppCompatTextView tvDwell, @NonNull AppCompatTextView tvExcercise,
      @NonNull AppCompatTextView tvPitchAngle, @NonNull AppCompatTextView tvTitle,
      @NonNull WheelView wheelviewDwell, @NonNull WheelView wheelviewExcercise) {
    this.rootView = rootView;
    this.bgType = bgType;
    this.clParams = clParams;
    this.ivClose = ivClose;
    this.ivDelete = ivDelete;
    this.joyView = joyView;
    this.llDwell = llDwell;
    this.llExcercise = llExcercise;
    this.titleDivider = titleDivider;
    this.tvCourseAngle = tvCourseAngle;
    this.tvDwell = tvDwell;
    this.tvExcercise = tvExcercise;
    this.tvPitchAngle = tvPitchAngle;
    this.tvTitle = tvTitle;
    this.wheelviewDwell = wheelviewDwell;
    this.wheelviewExcercise = wheelviewExcercise;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrackSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), giving a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout root itself; parent only
    // supplies layout params, and a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_track_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A break from this block carries the current id to the error path; for example, if ll_dwell
    // is absent, the five lookups before it succeed, id is R.id.ll_dwell, and the later lookups
    // are never attempted.
    missingId: {
      id = R.id.bg_type;
      View bgType = ViewBindings.findChildViewById(rootView, id);
      if (bgType == null) {
        break missingId;
      }

      id = R.id.cl_params;
      ConstraintLayout clParams = ViewBindings.findChildViewById(rootView, id);
      if (clParams == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      AppCompatImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.joyView;
      JoystickSurfaceView joyView = ViewBindings.findChildViewById(rootView, id);
      if (joyView == null) {
        break missingId;
      }

      id = R.id.ll_dwell;
      LinearLayoutCompat llDwell = ViewBindings.findChildViewById(rootView, id);
      if (llDwell == null) {
        break missingId;
      }

      id = R.id.ll_excercise;
      LinearLayoutCompat llExcercise = ViewBindings.findChildViewById(rootView, id);
      if (llExcercise == null) {
        break missingId;
      }

      id = R.id.titleDivider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.tv_course_angle;
      AppCompatTextView tvCourseAngle = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseAngle == null) {
        break missingId;
      }

      id = R.id.tv_dwell;
      AppCompatTextView tvDwell = ViewBindings.findChildViewById(rootView, id);
      if (tvDwell == null) {
        break missingId;
      }

      id = R.id.tv_excercise;
      AppCompatTextView tvExcercise = ViewBindings.findChildViewById(rootView, id);
      if (tvExcercise == null) {
        break missingId;
      }

      id = R.id.tv_pitch_angle;
      AppCompatTextView tvPitchAngle = ViewBindings.findChildViewById(rootView, id);
      if (tvPitchAngle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wheelview_dwell;
      WheelView wheelviewDwell = ViewBindings.findChildViewById(rootView, id);
      if (wheelviewDwell == null) {
        break missingId;
      }

      id = R.id.wheelview_excercise;
      WheelView wheelviewExcercise = ViewBindings.findChildViewById(rootView, id);
      if (wheelviewExcercise == null) {
        break missingId;
      }

      // The root cast requires the layout's root element to be a ConstraintLayout; otherwise this
      // line throws ClassCastException.
      return new DialogTrackSettingBinding((ConstraintLayout) rootView, bgType, clParams, ivClose,
          ivDelete, joyView, llDwell, llExcercise, titleDivider, tvCourseAngle, tvDwell,
          tvExcercise, tvPitchAngle, tvTitle, wheelviewDwell, wheelviewExcercise);
    }
    // Resolves the numeric ID to its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
