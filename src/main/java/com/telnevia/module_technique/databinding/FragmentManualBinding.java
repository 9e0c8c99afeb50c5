/*
 * Holds typed references to the FrameLayout and SmartRefreshLayout of the fragment_manual layout,
 * and offers the static ways to get a binding for it. The inflate overloads build a new view tree
 * with its binding, while bind wraps a tree that already exists. Both go through the default
 * binding component, and the concrete subclass does the view lookup.
 */
package com.telnevia.module_technique.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.FrameLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.telnevia.module_technique.R;

/**
 * Binding for the fragment_manual layout. Each view with an id is held in a non-null field.
 */
public abstract class FragmentManualBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final SmartRefreshLayout srlInstructionsParent;

  /**
   * Only the subclass calls this, passing views it has already found by mapping the tree.
   * _localFieldCount is the number of observable fields the binding watches.
   */
  protected FragmentManualBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container, SmartRefreshLayout srlInstructionsParent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.srlInstructionsParent = srlInstructionsParent;
  }

  @NonNull
  public static FragmentManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout into root, attaches it only when attachToRoot is true,
    // and returns the binding made for the new tree.
    return ViewDataBinding.<FragmentManualBinding>inflateInternal(inflater, R.layout.fragment_manual, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentManualBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root with attachToRoot false leaves the tree without a parent, so the caller must add
    // the returned root view itself.
    return inflate(inflater, null, false);
  }

  public static FragmentManualBinding bind(@NonNull View view) {
    // Delegates to DataBindingUtil.bind, which returns the binding already attached to view or
    // creates one. The cast assumes the mapper resolves this layout id to a subclass of this type.
    return (FragmentManualBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_manual);
  }
}
