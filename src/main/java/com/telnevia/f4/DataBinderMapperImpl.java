/*
 * Turns a layout resource id and its inflated root view into the matching binding object for the
 * three layouts of this module. It also translates between root-view tags and layout ids, and
 * between variable ids and their names. getDataBinder first narrows the resource id to a local
 * constant through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root's tag before it constructs the
 * binding. Unknown ids yield null, so the caller can try the mappers that collectDependencies
 * returns. The static tables are only read after class initialisation.
 */
package com.telnevia.f4;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.databinding.AppTamperedActivityBindingImpl;
import com.telnevia.f4.databinding.MainActivityBindingImpl;
import com.telnevia.f4.databinding.SplashActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the application module's layouts to their binding classes, and collects the mappers of the
 * modules whose layouts it uses. The resource-id table, the tag strings in getDataBinder and the
 * tag table in InnerLayoutIdLookup must agree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_APPTAMPEREDACTIVITY = 1;

  private static final int LAYOUT_MAINACTIVITY = 2;

  private static final int LAYOUT_SPLASHACTIVITY = 3;

  /**
   * Maps a resource id to a local constant; SparseIntArray.get yields 0 for an absent key, which
   * is why the local constants start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.R.layout.app_tampered_activity, LAYOUT_APPTAMPEREDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.R.layout.splash_activity, LAYOUT_SPLASHACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: main_activity's id maps to 2, while an id from another module maps to 0 and falls
    // through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A root without a tag cannot be matched to a binding, so the call fails here instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_APPTAMPEREDACTIVITY: {
          // The tag must match exactly; a root carrying any other tag under this layout id is
          // rejected with IllegalArgumentException.
          if ("layout/app_tampered_activity_0".equals(tag)) {
            return new AppTamperedActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_tampered_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINACTIVITY: {
          if ("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SPLASHACTIVITY: {
          if ("layout/splash_activity_0".equals(tag)) {
            return new SplashActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for splash_activity is invalid. Received: " + tag);
        }
      }
    }
    // Null here means this mapper does not own the layout; it is not an error.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // This overload returns null for every input, but for a known layout id it still throws when
    // the first view has no tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The inverse of the tag strings checked in getDataBinder; a null or unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives null for an id that is not in InnerBrLookup; id 0 maps to _all.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 equals the number of mappers added, and a new list is built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.telnevia.f4.device.DataBinderMapperImpl());
    result.add(new com.telnevia.module_base.DataBinderMapperImpl());
    result.add(new com.telnevia.module_mine.DataBinderMapperImpl());
    result.add(new com.telnevia.module_user.DataBinderMapperImpl());
    result.add(new com.telnevia.module_technique.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialised on first use, so these tables are built only when a tag
   * or a variable name is first looked up.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      // The viewModel id comes from the device module's BR class, the same id that
      // MainActivityBindingImpl.setVariable compares against.
      sKeys.put(com.telnevia.f4.device.BR.viewModel, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/app_tampered_activity_0", com.telnevia.f4.R.layout.app_tampered_activity);
      sKeys.put("layout/main_activity_0", com.telnevia.f4.R.layout.main_activity);
      sKeys.put("layout/splash_activity_0", com.telnevia.f4.R.layout.splash_activity);
    }
  }
}
