/*
 * Registers the six fragments of group "technique" in the atlas, each keyed by "/technique/" plus
 * its class's simple name. ARouter$$Root$$app maps "technique" to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnevia.module_technique.module.fragment.CameraAdapterFragment;
import com.telnevia.module_technique.module.fragment.FAQWebFragment;
import com.telnevia.module_technique.module.fragment.ManualFragment;
import com.telnevia.module_technique.module.fragment.TeachingFragment;
import com.telnevia.module_technique.module.fragment.TechniqueFragment;
import com.telnevia.module_technique.module.fragment.TechniqueWebFragment;

import java.util.Map;

/**
 * Routes of group "technique" (the skill tab and its pages), in the form arouter-compiler writes
 * them.
 */
public class ARouter$$Group$$technique implements IRouteGroup {
  /**
   * Every entry is RouteType.FRAGMENT, so this group yields fragment instances, and every entry
   * passes priority -1 and extras Integer.MIN_VALUE.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The stored path is the key in lower case: /technique/cameraadapterfragment.
    atlas.put("/technique/CameraAdapterFragment", RouteMeta.build(RouteType.FRAGMENT, CameraAdapterFragment.class, "/technique/cameraadapterfragment", "technique", null, -1, -2147483648));
    // No parameter types are declared, so nothing passed to this fragment is typed for autowiring.
    atlas.put("/technique/FAQWebFragment", RouteMeta.build(RouteType.FRAGMENT, FAQWebFragment.class, "/technique/faqwebfragment", "technique", null, -1, -2147483648));
    atlas.put("/technique/ManualFragment", RouteMeta.build(RouteType.FRAGMENT, ManualFragment.class, "/technique/manualfragment", "technique", null, -1, -2147483648));
    atlas.put("/technique/TeachingFragment", RouteMeta.build(RouteType.FRAGMENT, TeachingFragment.class, "/technique/teachingfragment", "technique", null, -1, -2147483648));
    // Its key follows the same /technique/ClassName form as the rest, even though the class shares
    // the group's name.
    atlas.put("/technique/TechniqueFragment", RouteMeta.build(RouteType.FRAGMENT, TechniqueFragment.class, "/technique/techniquefragment", "technique", null, -1, -2147483648));
    // Each put is independent, and a duplicate key would replace the earlier route.
    atlas.put("/technique/TechniqueWebFragment", RouteMeta.build(RouteType.FRAGMENT, TechniqueWebFragment.class, "/technique/techniquewebfragment", "technique", null, -1, -2147483648));
  }
}
