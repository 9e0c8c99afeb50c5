/*
 * Abstract data-binding class for the activity_album_preview layout, exposing its preview
 * container as a non-null field. The static factories either inflate that layout or bind an
 * existing view. The forms without a component fill in DataBindingUtil's default component and
 * defer to the deprecated overloads. Those overloads hand the layout id to ViewDataBinding, which
 * creates the concrete binding.
 */
package com.telnevia.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnevia.album.R;

public abstract class ActivityAlbumPreviewBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout albumPreviewContainer;

  /**
   * Subclasses pass in the container found during view mapping, and the local field count goes
   * straight to ViewDataBinding.
   */
  protected ActivityAlbumPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout albumPreviewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.albumPreviewContainer = albumPreviewContainer;
  }

  @NonNull
  public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflation and binding happen in one step inside ViewDataBinding, and attachToParent is
    // passed through unchanged.
    return ViewDataBinding.<ActivityAlbumPreviewBinding>inflateInternal(inflater, R.layout.activity_album_preview, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root stays detached and no parent-derived layout params are applied.
    return ViewDataBinding.<ActivityAlbumPreviewBinding>inflateInternal(inflater, R.layout.activity_album_preview, null, false, component);
  }

  public static ActivityAlbumPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlbumPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_album_preview.
    return (ActivityAlbumPreviewBinding)bind(component, view, R.layout.activity_album_preview);
  }
}
