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
    // Firmware info and the Bluetooth/Wi-Fi update (OTA)
    atlas.put("/device/ble/FirmwareInfoActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.FirmwareInfoActivity.class, "/device/ble/firmwareinfoactivity", "device", null, -1, -2147483648));
    atlas.put("/device/ble/BluetoothUpdateActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.BluetoothUpdateActivity.class, "/device/ble/bluetoothupdateactivity", "device", null, -1, -2147483648));
    // scenes and shooting
    atlas.put("/device/ble/PresetActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.PresetActivity.class, "/device/ble/presetactivity", "device", null, -1, -2147483648));
    atlas.put("/device/ble/PresetVideoActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.PresetVideoActivity.class, "/device/ble/presetvideoactivity", "device", null, -1, -2147483648));
    atlas.put("/device/ble/PresetRunActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.PresetRunActivity.class, "/device/ble/presetrunactivity", "device", null, -1, -2147483648));
    atlas.put("/device/ble/ScenarioActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.ScenarioActivity.class, "/device/ble/scenarioactivity", "device", null, -1, -2147483648));
    atlas.put("/device/ble/TimelapseActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.TimelapseActivity.class, "/device/ble/timelapseactivity", "device", null, -1, -2147483648));
    atlas.put("/device/ble/AutoRotationActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.AutoRotationActivity.class, "/device/ble/autorotationactivity", "device", null, -1, -2147483648));
    atlas.put("/device/ble/PanoramicShootActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.PanoramicShootActivity.class, "/device/ble/panoramicshootactivity", "device", null, -1, -2147483648));
    atlas.put("/device/ble/ShootingActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.ShootingActivity.class, "/device/ble/shootingactivity", "device", null, -1, -2147483648));
  }
}
