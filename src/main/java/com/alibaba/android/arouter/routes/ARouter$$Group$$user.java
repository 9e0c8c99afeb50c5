/*
 * Registers the three account screens of group "user" as ACTIVITY routes in the atlas;
 * ARouter$$Root$$app maps "user" to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnevia.module_user.module.user.activity.ForgetPasswordActivity;
import com.telnevia.module_user.module.user.activity.LoginActivity;
import com.telnevia.module_user.module.user.activity.RegisterActivity;

import java.util.Map;

/**
 * Routes of group "user", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$user implements IRouteGroup {
  /**
   * None of these routes declares parameter types (null), so no extras are typed for autowiring
   * through this table.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/user/ForgetPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, ForgetPasswordActivity.class, "/user/forgetpasswordactivity", "user", null, -1, -2147483648));
    // A Map lookup is case-sensitive, so a caller must use /user/LoginActivity exactly as written;
    // the lower-case path is kept only inside the RouteMeta.
    atlas.put("/user/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/user/loginactivity", "user", null, -1, -2147483648));
    atlas.put("/user/RegisterActivity", RouteMeta.build(RouteType.ACTIVITY, RegisterActivity.class, "/user/registeractivity", "user", null, -1, -2147483648));
  }
}
