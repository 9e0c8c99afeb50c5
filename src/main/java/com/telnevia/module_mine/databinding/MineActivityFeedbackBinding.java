/*
 * Holds the feedback screen's EditText and two TextViews, each looked up by id. There is no bound
 * variable, so nothing in the binding writes to these views. Obtain it from inflate or bind with
 * mine_activity_feedback.
 */
package com.telnevia.module_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnevia.module_mine.R;

/**
 * Binding for the mine_activity_feedback layout. Each view with an id is held in a non-null field.
 */
public abstract class MineActivityFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final EditText etFeedbackContent;

  @NonNull
  public final TextView tvEnter;

  @NonNull
  public final TextView tvHintLength;

  /**
   * The views arrive positionally from the impl's bindings array.
   */
  protected MineActivityFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etFeedbackContent, TextView tvEnter, TextView tvHintLength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etFeedbackContent = etFeedbackContent;
    this.tvEnter = tvEnter;
    this.tvHintLength = tvHintLength;
  }

  @NonNull
  public static MineActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<MineActivityFeedbackBinding>inflateInternal(inflater, R.layout.mine_activity_feedback, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MineActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach the returned root view.
    return inflate(inflater, null, false);
  }

  public static MineActivityFeedbackBinding bind(@NonNull View view) {
    // The view must be the root of a mine_activity_feedback layout; the mapper's tag check rejects
    // others.
    return (MineActivityFeedbackBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.mine_activity_feedback);
  }
}
