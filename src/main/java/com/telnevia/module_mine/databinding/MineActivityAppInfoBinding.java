/*
 * Holds the views of the app info screen and the AppInfoActivityViewModel bound to it.
 * MineActivityAppInfoBindingImpl supplies setViewModel and decides which bound views are
 * refreshed. Instances come from inflate, which creates the views from mine_activity_app_info, or
 * from bind, which attaches to views already inflated from that layout.
 */
package com.telnevia.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnevia.module_mine.R;
import com.telnevia.module_mine.module.mine.viewmodel.AppInfoActivityViewModel;

/**
 * Binding for the mine_activity_app_info layout: the rows of the app info screen and the bound
 * view model, whose cache size and test mode the layout shows and whose checkTab the title calls.
 */
public abstract class MineActivityAppInfoBinding extends ViewDataBinding {
  /**
   * The rows of the screen, each looked up by its id when the binding is built.
   */
  @NonNull
  public final LinearLayout clAboutUs;

  @NonNull
  public final LinearLayout clAgreement;

  @NonNull
  public final LinearLayout clAppCache;

  @NonNull
  public final LinearLayout clCancelAccount;

  @NonNull
  public final LinearLayout clPermission;

  @NonNull
  public final LinearLayout clPrivacy;

  @NonNull
  public final LinearLayout clUpdate;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvOutput;

  @NonNull
  public final TextView tvTest;

  @NonNull
  public final TextView tvVersion;

  /**
   * Change this only through setViewModel. Assigning the field directly schedules no rebind.
   */
  @Bindable
  protected AppInfoActivityViewModel mViewModel;

  /**
   * The views arrive positionally from the impl's bindings array. Adding or reordering a view here
   * means changing that call too, or views land in the wrong fields.
   */
  protected MineActivityAppInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clAboutUs, LinearLayout clAgreement, LinearLayout clAppCache,
      LinearLayout clCancelAccount, LinearLayout clPermission, LinearLayout clPrivacy,
      LinearLayout clUpdate, ImageView ivClose, TextView tvOutput, TextView tvTest,
      TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAboutUs = clAboutUs;
    this.clAgreement = clAgreement;
    this.clAppCache = clAppCache;
    this.clCancelAccount = clCancelAccount;
    this.clPermission = clPermission;
    this.clPrivacy = clPrivacy;
    this.clUpdate = clUpdate;
    this.ivClose = ivClose;
    this.tvOutput = tvOutput;
    this.tvTest = tvTest;
    this.tvVersion = tvVersion;
  }

  public abstract void setViewModel(@Nullable AppInfoActivityViewModel viewModel);

  @Nullable
  public AppInfoActivityViewModel getViewModel() {
    // Returns whatever setViewModel stored last, or null before the first call.
    return mViewModel;
  }

  @NonNull
  public static MineActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot true, the inflated view is also added
    // to root.
    return ViewDataBinding.<MineActivityAppInfoBinding>inflateInternal(inflater, R.layout.mine_activity_app_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MineActivityAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and the caller must
    // attach the returned root view itself.
    return inflate(inflater, null, false);
  }

  public static MineActivityAppInfoBinding bind(@NonNull View view) {
    // The view must come from mine_activity_app_info. The cast relies on the mapper returning this
    // layout's binding, and the mapper throws on a missing or wrong tag.
    return (MineActivityAppInfoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_activity_app_info);
  }
}
