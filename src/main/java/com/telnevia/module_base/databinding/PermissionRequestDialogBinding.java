/*
 * View binding for the permission request dialog layout, holding its list and three text views.
 * inflate builds the view tree and passes it to bind, which looks up the list, cancel, request and
 * title views in that order and throws at the first one absent, so an instance exists only when
 * all four were found.
 */
package com.telnevia.module_base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.wandersnail.widget.textview.RoundTextView;

import com.telnevia.module_base.R;

public final class PermissionRequestDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final AppCompatTextView tvCancel;

  /**
   * Request button, typed as the library's RoundTextView rather than the AppCompat text view used
   * for the other labels.
   */
  @NonNull
  public final RoundTextView tvRequest;

  @NonNull
  public final AppCompatTextView tvTitle;

  private PermissionRequestDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerview, @NonNull AppCompatTextView tvCancel,
      @NonNull RoundTextView tvRequest, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.tvCancel = tvCancel;
    this.tvRequest = tvRequest;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionRequestDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the returned root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionRequestDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while a non-null parent still supplies
    // layout params; the addView below attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.permission_request_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionRequestDialogBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves its id in "id".
    int id;
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      AppCompatTextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvRequest;
      RoundTextView tvRequest = rootView.findViewById(id);
      if (tvRequest == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the view given is the layout's root
      // LinearLayout.
      return new PermissionRequestDialogBinding((LinearLayout) rootView, recyclerview, tvCancel,
          tvRequest, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
