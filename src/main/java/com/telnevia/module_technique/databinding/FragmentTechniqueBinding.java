/*
 * Holds typed references to the seven id-bearing views of the fragment_technique layout: a
 * LinearLayout, an ImageView, a SwipeRefreshLayout, a RecyclerView, a TabLayout, a TextView and a
 * ViewPager2. Callers get an instance from the inflate overloads, which build a fresh tree, or
 * from bind, which wraps a tree that is already inflated. Each path goes through the default
 * binding component, so the concrete subclass maps the views.
 */
package com.telnevia.module_technique.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import com.telnevia.module_technique.R;

/**
 * Binding for the fragment_technique layout. Each view with an id is held in a non-null field.
 */
public abstract class FragmentTechniqueBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView ryDevice;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The views arrive already located and cast by the subclass, in this parameter order rather than
   * by their slot numbers. The fields are final, so they stay fixed for the life of the binding.
   */
  protected FragmentTechniqueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clContent, ImageView ivClose, SwipeRefreshLayout refreshLayout, RecyclerView ryDevice, TabLayout tabLayout, TextView tvTitle, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.refreshLayout = refreshLayout;
    this.ryDevice = ryDevice;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentTechniqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The layout is inflated into root and attached only when attachToRoot is true. The binding
    // for the new tree is returned in either case.
    return ViewDataBinding.<FragmentTechniqueBinding>inflateInternal(inflater, R.layout.fragment_technique, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTechniqueBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root with attachToRoot false leaves the tree unattached, so the caller must add the
    // returned root view to a parent.
    return inflate(inflater, null, false);
  }

  public static FragmentTechniqueBinding bind(@NonNull View view) {
    // Delegates to DataBindingUtil.bind, which reuses a binding already attached to the view or
    // creates one. The cast holds only if fragment_technique resolves to a subclass of this type.
    return (FragmentTechniqueBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_technique);
  }
}
