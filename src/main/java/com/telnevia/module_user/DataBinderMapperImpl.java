/*
 * Resolves the user module's layouts to their binding classes. getDataBinder turns a resource id
 * into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against
 * that layout's marker string and builds the matching binding. getLayoutId goes the other way,
 * from marker string to resource id, through InnerLayoutIdLookup. Layouts of other modules get
 * null or 0 here, and collectDependencies supplies the mappers that can answer for them.
 */
package com.telnevia.module_user;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnevia.module_user.databinding.UserActivityForgetPasswordBindingImpl;
import com.telnevia.module_user.databinding.UserActivityLoginBindingImpl;
import com.telnevia.module_user.databinding.UserActivityRegisterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the user module's layouts to their binding classes. The resource-id table, the tag strings
 * in getDataBinder and the tag table in InnerLayoutIdLookup must agree.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout this module does not own.
   */
  private static final int LAYOUT_USERACTIVITYFORGETPASSWORD = 1;

  private static final int LAYOUT_USERACTIVITYLOGIN = 2;

  private static final int LAYOUT_USERACTIVITYREGISTER = 3;

  /**
   * Sized for the three layouts. Keys are resource ids and values are the local numbers above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.module_user.R.layout.user_activity_forget_password, LAYOUT_USERACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.module_user.R.layout.user_activity_login, LAYOUT_USERACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.module_user.R.layout.user_activity_register, LAYOUT_USERACTIVITYREGISTER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.user_activity_login gives 2, while an id from another module gives 0
    // and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A root without a tag was not inflated as one of these bound layouts, so no binding can
        // be chosen for it.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_USERACTIVITYFORGETPASSWORD: {
          // The trailing _0 marks the root of the layout. Any other tag, such as one from a
          // different layout, reaches the exception below.
          if ("layout/user_activity_forget_password_0".equals(tag)) {
            return new UserActivityForgetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACTIVITYLOGIN: {
          if ("layout/user_activity_login_0".equals(tag)) {
            return new UserActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_USERACTIVITYREGISTER: {
          if ("layout/user_activity_register_0".equals(tag)) {
            return new UserActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_activity_register is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from this module's table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // None of the three layouts is handled here. After the tag check, this overload returns null
    // even for a known id, or throws if the first view has no tag.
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
    if (tag == null) {
      return 0;
    }
    // For example, "layout/user_activity_register_0" gives R.layout.user_activity_register, while
    // an unknown string gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id that is not listed.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Both mappers are created fresh on each call, with the base adapters' mapper first and then
    // module_base's.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.telnevia.module_base.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder whose table is built on first use of sKeys. Slot 0 is the "_all" entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(com.telnevia.f4.device.BR.viewModel, "viewModel");
    }
  }

  /**
   * Keys are the same marker strings tested in getDataBinder. A layout added there but not here
   * would make getLayoutId return 0 for its tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/user_activity_forget_password_0", com.telnevia.module_user.R.layout.user_activity_forget_password);
      sKeys.put("layout/user_activity_login_0", com.telnevia.module_user.R.layout.user_activity_login);
      sKeys.put("layout/user_activity_register_0", com.telnevia.module_user.R.layout.user_activity_register);
    }
  }
}
