package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnevia.module_base.base.activity.WebViewActivity;

import java.util.Map;

/**
 * Routes of group "base", in the form arouter-compiler writes them; the parameter types are those
 * of the target's injected fields (8 = String).
 */
public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/base/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/base/webviewactivity", "base", new java.util.HashMap<String, Integer>(){{put("title", 8); put("url", 8); }}, -1, -2147483648));
  }
}
