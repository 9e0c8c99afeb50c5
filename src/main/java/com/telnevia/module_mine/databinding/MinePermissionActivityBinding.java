/*
 * Holds the permission screen's close ImageView and its RecyclerView, each looked up by id. With
 * no bound variable, nothing in the binding writes to them. Obtain it from inflate or bind with
 * mine_permission_activity.
 */
package com.telnevia.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.module_mine.R;

/**
 * Binding for the mine_permission_activity layout. Each view with an id is held in a non-null field.
 */
public abstract class MinePermissionActivityBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvPermission;

  /**
   * Arguments follow field order: ivClose is slot 1 and rvPermission is slot 2 in the impl's
   * bindings array.
   */
  protected MinePermissionActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, RecyclerView rvPermission) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rvPermission = rvPermission;
  }

  @NonNull
  public static MinePermissionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<MinePermissionActivityBinding>inflateInternal(inflater, R.layout.mine_permission_activity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MinePermissionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The caller attaches the returned root view.
    return inflate(inflater, null, false);
  }

  public static MinePermissionActivityBinding bind(@NonNull View view) {
    // The mapper throws if the view's tag is missing or is not layout/mine_permission_activity_0.
    return (MinePermissionActivityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_permission_activity);
  }
}
