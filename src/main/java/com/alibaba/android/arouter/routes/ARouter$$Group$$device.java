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
    // device tab
    atlas.put("/device/DeviceMainFragment", RouteMeta.build(RouteType.FRAGMENT, com.telnevia.f4.device.ui.connect.ble.fragment.DeviceMainFragment.class, "/device/devicemainfragment", "device", null, -1, -2147483648));
    atlas.put("/device/DeviceFragment", RouteMeta.build(RouteType.FRAGMENT, com.telnevia.f4.device.ui.connect.ble.fragment.DeviceFragment.class, "/device/devicefragment", "device", null, -1, -2147483648));
    atlas.put("/device/ble/ConnectFragment", RouteMeta.build(RouteType.FRAGMENT, com.telnevia.f4.device.ui.connect.ble.fragment.ConnectFragment.class, "/device/ble/connectfragment", "device", null, -1, -2147483648));
  }
}
