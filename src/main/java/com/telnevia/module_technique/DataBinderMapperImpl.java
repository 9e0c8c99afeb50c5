/*
 * Tells the data-binding runtime how to create binding objects for this module's six layouts. A
 * layout resource id is mapped to a private index, and the root view's tag, for example
 * "layout/fragment_manual_0", must match before the matching BindingImpl is built. The reverse
 * tables turn a tag into a layout id and a variable id into its name, and collectDependencies
 * lists the mappers of the modules this one builds on.
 */
package com.telnevia.module_technique;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnevia.module_technique.databinding.FragmentManualBindingImpl;
import com.telnevia.module_technique.databinding.FragmentTechniqueBindingImpl;
import com.telnevia.module_technique.databinding.FragmentWebFaqBindingImpl;
import com.telnevia.module_technique.databinding.FragmentWebTechniqueBindingImpl;
import com.telnevia.module_technique.databinding.TechniqueFragmentExampleBindingImpl;
import com.telnevia.module_technique.databinding.TechniqueFragmentTeachingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The private indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can mean "not this module's layout".
   */
  private static final int LAYOUT_FRAGMENTMANUAL = 1;

  private static final int LAYOUT_FRAGMENTTECHNIQUE = 2;

  private static final int LAYOUT_FRAGMENTWEBFAQ = 3;

  private static final int LAYOUT_FRAGMENTWEBTECHNIQUE = 4;

  private static final int LAYOUT_TECHNIQUEFRAGMENTEXAMPLE = 5;

  private static final int LAYOUT_TECHNIQUEFRAGMENTTEACHING = 6;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manual, LAYOUT_FRAGMENTMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_technique, LAYOUT_FRAGMENTTECHNIQUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_faq, LAYOUT_FRAGMENTWEBFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_technique, LAYOUT_FRAGMENTWEBTECHNIQUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.technique_fragment_example, LAYOUT_TECHNIQUEFRAGMENTEXAMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.technique_fragment_teaching, LAYOUT_TECHNIQUEFRAGMENTTEACHING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: the fragment_web_faq layout id gives 3; with tag "layout/fragment_web_faq_0" a
    // FragmentWebFaqBindingImpl is returned, while tag "layout/fragment_web_faq_1" throws
    // IllegalArgumentException.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is what ties an inflated root to a layout variant, so a missing tag is an error
      // here, not a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMANUAL: {
          if ("layout/fragment_manual_0".equals(tag)) {
            return new FragmentManualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_manual is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTECHNIQUE: {
          if ("layout/fragment_technique_0".equals(tag)) {
            return new FragmentTechniqueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_technique is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBFAQ: {
          if ("layout/fragment_web_faq_0".equals(tag)) {
            return new FragmentWebFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBTECHNIQUE: {
          if ("layout/fragment_web_technique_0".equals(tag)) {
            return new FragmentWebTechniqueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_technique is invalid. Received: " + tag);
        }
        case  LAYOUT_TECHNIQUEFRAGMENTEXAMPLE: {
          if ("layout/technique_fragment_example_0".equals(tag)) {
            return new TechniqueFragmentExampleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for technique_fragment_example is invalid. Received: " + tag);
        }
        case  LAYOUT_TECHNIQUEFRAGMENTTEACHING: {
          if ("layout/technique_fragment_teaching_0".equals(tag)) {
            return new TechniqueFragmentTeachingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for technique_fragment_teaching is invalid. Received: " + tag);
        }
      }
    }
    // Layout ids that are not in the table give null, so the caller can try other mappers, such as
    // those from collectDependencies.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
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
    if (tag == null) {
      return 0;
    }
    // This is the reverse of the tag switch above: a known tag gives its layout id, and a null or
    // unknown tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0, 1 and 2 are listed, so for example 2 gives "viewModel" and any other id gives
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the six dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.telnevia.lib_res.DataBinderMapperImpl());
    result.add(new com.telnevia.module_base.DataBinderMapperImpl());
    result.add(new com.telnevia.module_mine.DataBinderMapperImpl());
    result.add(new com.telnevia.module_user.DataBinderMapperImpl());
    return result;
  }

  /**
   * The tables sit in nested holder classes, so their static blocks run only when a lookup first
   * touches them, not when the mapper loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "titleBrRes");
      sKeys.put(2, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/fragment_manual_0", R.layout.fragment_manual);
      sKeys.put("layout/fragment_technique_0", R.layout.fragment_technique);
      sKeys.put("layout/fragment_web_faq_0", R.layout.fragment_web_faq);
      sKeys.put("layout/fragment_web_technique_0", R.layout.fragment_web_technique);
      sKeys.put("layout/technique_fragment_example_0", R.layout.technique_fragment_example);
      sKeys.put("layout/technique_fragment_teaching_0", R.layout.technique_fragment_teaching);
    }
  }
}
