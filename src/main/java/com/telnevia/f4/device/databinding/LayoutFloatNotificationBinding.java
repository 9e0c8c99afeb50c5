/*
 * Gives typed access to the root ConstraintLayout of layout_float_notification and to nothing
 * beneath it. Callers inflate the layout, optionally attaching it to a parent, or pass an existing
 * root to bind, which only checks for null and casts.
 */
package com.telnevia.f4.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telnevia.f4.device.R;

public final class LayoutFloatNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutFloatNotificationBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFloatNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFloatNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent helps derive the root's layout parameters; the root is added to it only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_float_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFloatNotificationBinding bind(@NonNull View rootView) {
    // The only check this binding makes, since no child ids are resolved.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    return new LayoutFloatNotificationBinding((ConstraintLayout) rootView);
  }
}
