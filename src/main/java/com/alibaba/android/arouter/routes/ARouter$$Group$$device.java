package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "device", in the form arouter-compiler writes them: one block per screen, each
 * joined when its target is in the build.
 */
public class ARouter$$Group$$device implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // phone camera
    atlas.put("/device/camera/CameraActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.camera.activity.CameraActivity.class, "/device/camera/cameraactivity", "device", null, -1, -2147483648));
  }
}
