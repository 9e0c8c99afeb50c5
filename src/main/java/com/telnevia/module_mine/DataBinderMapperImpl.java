/*
 * Resolves layout resource ids and view tags to this module's binding classes for the four mine
 * layouts, and names variable ids for the binding library. getDataBinder maps a resource id
 * through INTERNAL_LAYOUT_ID_LOOKUP to a small local id, checks the root view's tag and builds the
 * matching binding. getLayoutId goes the other way, from tag to resource id, through
 * InnerLayoutIdLookup. The static tables are filled once when each class loads and are only read
 * afterwards.
 */
package com.telnevia.module_mine;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnevia.module_mine.databinding.MineActivityAppInfoBindingImpl;
import com.telnevia.module_mine.databinding.MineActivityFeedbackBindingImpl;
import com.telnevia.module_mine.databinding.MineFragmentBindingImpl;
import com.telnevia.module_mine.databinding.MinePermissionActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the mine module's layouts to their binding classes. The resource-id table, the tag strings
 * in getDataBinder and the tag table in InnerLayoutIdLookup must agree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must stay
   * free to mean "not a layout of this module".
   */
  private static final int LAYOUT_MINEACTIVITYAPPINFO = 1;

  private static final int LAYOUT_MINEACTIVITYFEEDBACK = 2;

  private static final int LAYOUT_MINEFRAGMENT = 3;

  private static final int LAYOUT_MINEPERMISSIONACTIVITY = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.module_mine.R.layout.mine_activity_app_info, LAYOUT_MINEACTIVITYAPPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.module_mine.R.layout.mine_activity_feedback, LAYOUT_MINEACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.module_mine.R.layout.mine_fragment, LAYOUT_MINEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.module_mine.R.layout.mine_permission_activity, LAYOUT_MINEPERMISSIONACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A resource id from another module yields 0, so no case is entered and the method returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A root with no tag can't be matched to a layout variant, so this throws instead of
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MINEACTIVITYAPPINFO: {
          // The tag names the layout variant, and only the _0 variant is accepted. Example: a view
          // tagged layout/mine_fragment_0 but passed with the app info resource id fails with the
          // app info message.
          if ("layout/mine_activity_app_info_0".equals(tag)) {
            return new MineActivityAppInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_app_info is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEACTIVITYFEEDBACK: {
          if ("layout/mine_activity_feedback_0".equals(tag)) {
            return new MineActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEFRAGMENT: {
          if ("layout/mine_fragment_0".equals(tag)) {
            return new MineFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MINEPERMISSIONACTIVITY: {
          if ("layout/mine_permission_activity_0".equals(tag)) {
            return new MinePermissionActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_permission_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. None of this module's layouts binds several root
      // views, so even after the check passes, every case returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag, like a null one, yields 0 rather than an exception.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id not in the table gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the mappers for the base adapters and for the module_base module, which this module's
    // bindings rely on.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.telnevia.module_base.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Index 0 always names _all, the id used for whole-object changes; the second entry names the
     * viewModel variable.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(com.telnevia.f4.device.BR.viewModel, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Must stay consistent with INTERNAL_LAYOUT_ID_LOOKUP and with the tag strings in
     * getDataBinder: each key is a tag that getDataBinder accepts for the same resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/mine_activity_app_info_0", com.telnevia.module_mine.R.layout.mine_activity_app_info);
      sKeys.put("layout/mine_activity_feedback_0", com.telnevia.module_mine.R.layout.mine_activity_feedback);
      sKeys.put("layout/mine_fragment_0", com.telnevia.module_mine.R.layout.mine_fragment);
      sKeys.put("layout/mine_permission_activity_0", com.telnevia.module_mine.R.layout.mine_permission_activity);
    }
  }
}
