/*
 * Concrete binding for activity_album_preview with no binding variables and no observed fields, so
 * its only work is mapping views and clearing dirty flags. The constructor maps the root and the
 * container into a two-slot array, clears the root's tag and schedules a first rebind.
 * executeBindings then just resets mDirtyFlags.
 */
package com.telnevia.album.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnevia.album.R;

public class ActivityAlbumPreviewBindingImpl extends ActivityAlbumPreviewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 1 of the bindings array is reserved for the album_preview_container view; slot 0 holds
    // the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.album_preview_container, 1);
  }
  // views
  @NonNull
  private final ConstraintLayout boundView0;

  public ActivityAlbumPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ActivityAlbumPreviewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        );
    // The cast requires the layout's root to be a ConstraintLayout. Its tag is then cleared so it
    // is not read as a binding tag.
    this.boundView0 = (ConstraintLayout) bindings[0];
    this.boundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 is the only flag, since the layout declares no variables.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
      boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
