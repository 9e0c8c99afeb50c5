/*
 * Answers data binding's lookups for this library. Both getDataBinder calls return null and
 * getLayoutId returns 0, so no binding is ever created here. convertBrIdToString looks up a static
 * table of variable names. collectDependencies passes the base adapters mapper on, so that its
 * lookups are searched as well.
 */
package com.telnevia.camera;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera library has no data-binding layout, so this mapper knows no layout; it only names
 * the binding variables of the library's BR.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id that is not in the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The one dependency, hence the capacity of 1.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Held in a nested class, so the table is built the first time a name is looked up. The
     * capacity 6 matches the six entries below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.mViewModel, "mViewModel");
      sKeys.put(BR.moreSettingViewModel, "moreSettingViewModel");
      sKeys.put(BR.presetRunViewModel, "presetRunViewModel");
      sKeys.put(BR.titleBrRes, "titleBrRes");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }
}
