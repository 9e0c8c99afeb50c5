/*
 * Adds the main screen to the atlas under group "app"; ARouter$$Root$$app maps "app" to this
 * class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnevia.f4.ui.main.MainActivity;

import java.util.Map;

/**
 * Routes of group "app", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Priority -1 and extras -2147483648 (Integer.MIN_VALUE) are the @Route defaults as
    // arouter-compiler writes them.
    atlas.put("/app/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/mainactivity", "app", null, -1, -2147483648));
  }
}
