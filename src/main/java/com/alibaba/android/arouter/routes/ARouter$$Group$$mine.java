/*
 * Adds the four routes of group "mine" to the atlas passed in: three activities and one fragment,
 * each keyed by path. ARouter$$Root$$app registers this class under "mine".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnevia.module_mine.module.mine.activity.AppInfoActivity;
import com.telnevia.module_mine.module.mine.activity.FeedbackActivity;
import com.telnevia.module_mine.module.mine.activity.PermissionActivity;
import com.telnevia.module_mine.module.mine.fragment.MineFragment;

import java.util.Map;

/**
 * Routes of group "mine", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its capitals, and the RouteMeta path is the same string in lower case.
    atlas.put("/mine/AppInfoActivity", RouteMeta.build(RouteType.ACTIVITY, AppInfoActivity.class, "/mine/appinfoactivity", "mine", null, -1, -2147483648));
    atlas.put("/mine/FeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/mine/feedbackactivity", "mine", null, -1, -2147483648));
    // This is the group's only FRAGMENT route, so navigating to it yields a fragment rather than
    // opening a screen.
    atlas.put("/mine/MineFragment", RouteMeta.build(RouteType.FRAGMENT, MineFragment.class, "/mine/minefragment", "mine", null, -1, -2147483648));
    // The puts run in alphabetical order of key, which has no effect on lookups by path.
    atlas.put("/mine/PermissionActivity", RouteMeta.build(RouteType.ACTIVITY, PermissionActivity.class, "/mine/permissionactivity", "mine", null, -1, -2147483648));
  }
}
