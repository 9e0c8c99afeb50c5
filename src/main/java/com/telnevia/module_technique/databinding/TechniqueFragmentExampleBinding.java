/*
 * Holds a typed reference to the RecyclerView of the technique_fragment_example layout, and
 * creates or attaches its binding. inflate builds a new tree through the default binding
 * component, and bind wraps one that already exists.
 */
package com.telnevia.module_technique.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.module_technique.R;

/**
 * Binding for the technique_fragment_example layout. Each view with an id is held in a non-null field.
 */
public abstract class TechniqueFragmentExampleBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView ryExample;

  /**
   * Called by the concrete subclass with the list view already located. _localFieldCount tells the
   * base class how many observable fields are watched.
   */
  protected TechniqueFragmentExampleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView ryExample) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ryExample = ryExample;
  }

  @NonNull
  public static TechniqueFragmentExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The tree is attached to root only when attachToRoot is true, and the binding is returned
    // either way.
    return ViewDataBinding.<TechniqueFragmentExampleBinding>inflateInternal(inflater, R.layout.technique_fragment_example, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TechniqueFragmentExampleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null root with attachToRoot false gives a tree that the caller must attach.
    return inflate(inflater, null, false);
  }

  public static TechniqueFragmentExampleBinding bind(@NonNull View view) {
    // Delegates to DataBindingUtil.bind, which reuses the view's existing binding or creates one.
    // The cast assumes this layout resolves to a subclass of this type.
    return (TechniqueFragmentExampleBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.technique_fragment_example);
  }
}
