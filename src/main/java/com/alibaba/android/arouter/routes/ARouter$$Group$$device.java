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
    // newbie guide
    atlas.put("/device/guide/DeviceNewbieGuideActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.guide.activity.DeviceNewbieGuideActivity.class, "/device/guide/devicenewbieguideactivity", "device", null, -1, -2147483648));
    atlas.put("/device/guide/NewbieCameraBalanceActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.guide.activity.NewbieCameraBalanceActivity.class, "/device/guide/newbiecamerabalanceactivity", "device", null, -1, -2147483648));
    atlas.put("/device/guide/NewbieHorizontalCalibrationActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.guide.activity.NewbieHorizontalCalibrationActivity.class, "/device/guide/newbiehorizontalcalibrationactivity", "device", null, -1, -2147483648));
    atlas.put("/device/guide/NewbieMotorStrengthActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.guide.activity.NewbieMotorStrengthActivity.class, "/device/guide/newbiemotorstrengthactivity", "device", null, -1, -2147483648));
  }
}
