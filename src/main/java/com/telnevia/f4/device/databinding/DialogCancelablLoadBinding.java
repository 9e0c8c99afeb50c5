/*
 * Binds the dialog_cancelabl_load layout, a RelativeLayout holding a loading indicator and two
 * TextViews, to final fields. inflate builds the tree and calls bind, which resolves all three
 * children by ID before building the object, so no field is null. Unlike the other bindings in
 * this package, getRoot returns a RelativeLayout.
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

import com.telnevia.f4.device.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class DialogCancelablLoadBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final AVLoadingIndicatorView indicator;

  public final TextView tvCancel;

  public final TextView tvMsg;

  private DialogCancelablLoadBinding(RelativeLayout rootView, AVLoadingIndicatorView indicator,
      TextView tvCancel, TextView tvMsg) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.tvCancel = tvCancel;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelablLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelablLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cancelabl_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelablLoadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.indicator;
      // The indicator class comes from an outside library; a view with this ID but of another
      // class fails the implicit cast with ClassCastException.
      AVLoadingIndicatorView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; binding a view from another layout that
      // has the same child IDs but a different root class fails here.
      return new DialogCancelablLoadBinding((RelativeLayout) rootView, indicator, tvCancel, tvMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
