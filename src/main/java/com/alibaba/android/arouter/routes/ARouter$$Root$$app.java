package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of the app, in the form arouter-compiler writes them. A group is listed once a
 * target of one of its ARouterManager paths is in the build.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("app", ARouter$$Group$$app.class);
    routes.put("base", ARouter$$Group$$base.class);
    routes.put("device", ARouter$$Group$$device.class);
    routes.put("mine", ARouter$$Group$$mine.class);
    routes.put("user", ARouter$$Group$$user.class);
    routes.put("technique", ARouter$$Group$$technique.class);
  }
}
