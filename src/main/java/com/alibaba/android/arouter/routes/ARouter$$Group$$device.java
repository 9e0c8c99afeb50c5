package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Routes of group "device", in the form arouter-compiler writes them; one block per screen.
 */
public class ARouter$$Group$$device implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Firmware info and the Bluetooth/Wi-Fi update (OTA)
    atlas.put("/device/ble/FirmwareInfoActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.FirmwareInfoActivity.class, "/device/ble/firmwareinfoactivity", "device", null, -1, -2147483648));
    atlas.put("/device/ble/BluetoothUpdateActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.BluetoothUpdateActivity.class, "/device/ble/bluetoothupdateactivity", "device", null, -1, -2147483648));
  }
}
