/*
 * Base type for the teaching fragment's data binding: it exposes the list view as ryTechnique and
 * provides static factories for the technique_fragment_teaching layout. Every inflate overload
 * ends in inflateInternal with that layout id, and every bind overload ends in the library's bind
 * with the same id, so the layout id, not the caller, decides which concrete binding is built.
 * Overloads without a component argument pass DataBindingUtil's default component.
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

public abstract class TechniqueFragmentTeachingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView ryTechnique;

  protected TechniqueFragmentTeachingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView ryTechnique) {
    // _localFieldCount tells the parent how many observable fields to track, and the concrete
    // subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // The RecyclerView comes from the subclass, which has already taken it out of the mapped view
    // array.
    this.ryTechnique = ryTechnique;
  }

  @NonNull
  public static TechniqueFragmentTeachingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TechniqueFragmentTeachingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TechniqueFragmentTeachingBinding>inflateInternal(inflater, R.layout.technique_fragment_teaching, root, attachToRoot, component);
  }

  @NonNull
  public static TechniqueFragmentTeachingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TechniqueFragmentTeachingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated root gets no layout params from a container and
    // is not attached.
    return ViewDataBinding.<TechniqueFragmentTeachingBinding>inflateInternal(inflater, R.layout.technique_fragment_teaching, null, false, component);
  }

  public static TechniqueFragmentTeachingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TechniqueFragmentTeachingBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TechniqueFragmentTeachingBinding)bind(component, view, R.layout.technique_fragment_teaching);
  }
}
