/*
 * Holds the mine tab's views: the user icon, the RecyclerView ry and five TextViews, each looked
 * up by id. It has no bound variable, so nothing in the binding writes to these views. Obtain it
 * from inflate or bind with mine_fragment.
 */
package com.telnevia.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.module_mine.R;

/**
 * Binding for the mine_fragment layout (the mine tab). Each view with an id is held in a non-null field.
 */
public abstract class MineFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final RecyclerView ry;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSaleSupport;

  /**
   * The seven views arrive positionally, in field order rather than slot order. For example,
   * tvNickname is slot 2 but comes sixth.
   */
  protected MineFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivUserIcon, RecyclerView ry, TextView tvFeedback, TextView tvLanguage, TextView tvMore, TextView tvNickname, TextView tvSaleSupport) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivUserIcon = ivUserIcon;
    this.ry = ry;
    this.tvFeedback = tvFeedback;
    this.tvLanguage = tvLanguage;
    this.tvMore = tvMore;
    this.tvNickname = tvNickname;
    this.tvSaleSupport = tvSaleSupport;
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<MineFragmentBinding>inflateInternal(inflater, R.layout.mine_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MineFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The caller must add the returned root view to its container.
    return inflate(inflater, null, false);
  }

  public static MineFragmentBinding bind(@NonNull View view) {
    // The mapper throws if the view's tag is missing or is not layout/mine_fragment_0.
    return (MineFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_fragment);
  }
}
