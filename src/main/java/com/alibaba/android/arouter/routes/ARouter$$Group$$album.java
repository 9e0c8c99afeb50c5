/*
 * Adds the album preview screen to ARouter's atlas under group "album", which ARouter$$Root$$app
 * maps to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.telnevia.f4.device.ui.connect.camera.activity.FyAlbumPreviewActivity;

import java.util.Map;

/**
 * Routes of group "album", in the form arouter-compiler writes them.
 */
public class ARouter$$Group$$album implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its capitals; the RouteMeta carries the same path in lower case and no
    // parameter types.
    atlas.put("/album/FyAlbumPreviewActivity", RouteMeta.build(RouteType.ACTIVITY, FyAlbumPreviewActivity.class, "/album/fyalbumpreviewactivity", "album", null, -1, -2147483648));
  }
}
