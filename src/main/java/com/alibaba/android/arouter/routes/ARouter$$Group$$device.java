/*
 * Adds the device module's screens to the route atlas under group "device". Each path key maps to
 * a RouteMeta holding the target class, its route type, the path in lower case and the group name.
 * ARouter$$Root$$app registers this class under "device". The keys use "/device/ble/",
 * "/device/camera/", "/device/imgtrans/", "/device/guide/" or a bare "/device/", and all of them
 * belong to this one group. Each put is independent, and a repeated key would replace the earlier
 * route.
 */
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
    // gimbal control
    atlas.put("/device/ble/GimbalControlActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.GimbalControlActivity.class, "/device/ble/gimbalcontrolactivity", "device", null, -1, -2147483648));
    // follow customize
    atlas.put("/device/ble/FollowCustomizeActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.FollowCustomizeActivity.class, "/device/ble/followcustomizeactivity", "device", null, -1, -2147483648));
    // joystick setting
    atlas.put("/device/ble/JoystickSettingActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.JoystickSettingActivity.class, "/device/ble/joysticksettingactivity", "device", null, -1, -2147483648));
    // trigger key
    atlas.put("/device/ble/TriggerKeyActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.TriggerKeyActivity.class, "/device/ble/triggerkeyactivity", "device", null, -1, -2147483648));
    // wheel setting
    atlas.put("/device/ble/WaveWheelActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.WaveWheelActivity.class, "/device/ble/wavewheelactivity", "device", null, -1, -2147483648));
    // follow speed
    atlas.put("/device/ble/FollowSpeedActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.FollowSpeedActivity.class, "/device/ble/followspeedactivity", "device", null, -1, -2147483648));
    // motor strength
    atlas.put("/device/ble/MotorStrengthActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.MotorStrengthActivity.class, "/device/ble/motorstrengthactivity", "device", null, -1, -2147483648));
    // horizontal calibration
    atlas.put("/device/ble/HorizontalCalibrationActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.HorizontalCalibrationActivity.class, "/device/ble/horizontalcalibrationactivity", "device", null, -1, -2147483648));
    // camera balance (extra isNewbie)
    atlas.put("/device/ble/CameraBalanceActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.CameraBalanceActivity.class, "/device/ble/camerabalanceactivity", "device", null, -1, -2147483648));
    // camera balance detail (extra isNewbie)
    atlas.put("/device/ble/CameraBalanceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.CameraBalanceDetailActivity.class, "/device/ble/camerabalancedetailactivity", "device", null, -1, -2147483648));
    // camera setting
    atlas.put("/device/ble/CameraSettingActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.CameraSettingActivity.class, "/device/ble/camerasettingactivity", "device", null, -1, -2147483648));
    // more settings
    atlas.put("/device/ble/MoreSettingActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.MoreSettingActivity.class, "/device/ble/moresettingactivity", "device", null, -1, -2147483648));
    // camera BLE setting
    atlas.put("/device/camera/CameraBleSettingActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.CameraBleSettingActivity.class, "/device/camera/camerablesettingactivity", "device", null, -1, -2147483648));
    // remote pairing
    atlas.put("/device/camera/RemoteBleMateActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.RemoteBleMateActivity.class, "/device/camera/remoteblemateactivity", "device", null, -1, -2147483648));
    // gimbal system report
    atlas.put("/device/ble/GimbalSystemActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.GimbalSystemActivity.class, "/device/ble/gimbalsystemactivity", "device", null, -1, -2147483648));
    // image-transmission preview
    atlas.put("/device/imgtrans/PreviewActivityOld", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.imgtrans.PreviewActivity.class, "/device/imgtrans/previewactivityold", "device", null, -1, -2147483648));
    // device tab
    atlas.put("/device/DeviceMainFragment", RouteMeta.build(RouteType.FRAGMENT, com.telnevia.f4.device.ui.connect.ble.fragment.DeviceMainFragment.class, "/device/devicemainfragment", "device", null, -1, -2147483648));
    // Like DeviceMainFragment above, this is registered as RouteType.FRAGMENT, so the caller gets
    // a fragment rather than a started screen. Its key leaves out the ble segment that the class's
    // package has.
    atlas.put("/device/DeviceFragment", RouteMeta.build(RouteType.FRAGMENT, com.telnevia.f4.device.ui.connect.ble.fragment.DeviceFragment.class, "/device/devicefragment", "device", null, -1, -2147483648));
    // Also a FRAGMENT route, but unlike the two above its key keeps the /device/ble/ prefix, so it
    // must be asked for as /device/ble/ConnectFragment.
    atlas.put("/device/ble/ConnectFragment", RouteMeta.build(RouteType.FRAGMENT, com.telnevia.f4.device.ui.connect.ble.fragment.ConnectFragment.class, "/device/ble/connectfragment", "device", null, -1, -2147483648));
    // Firmware info and the Bluetooth/Wi-Fi update (OTA)
    atlas.put("/device/ble/FirmwareInfoActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.FirmwareInfoActivity.class, "/device/ble/firmwareinfoactivity", "device", null, -1, -2147483648));
    // Grouped with the firmware info screen. The stored path is the key in lower case,
    // /device/ble/bluetoothupdateactivity, while the key itself keeps its capitals.
    atlas.put("/device/ble/BluetoothUpdateActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.BluetoothUpdateActivity.class, "/device/ble/bluetoothupdateactivity", "device", null, -1, -2147483648));
    // scenes and shooting
    atlas.put("/device/ble/PresetActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.PresetActivity.class, "/device/ble/presetactivity", "device", null, -1, -2147483648));
    // Preset screens share the /device/ble/ prefix with the preset entry above. No parameter types
    // are given, so extras a caller passes are not typed by this table.
    atlas.put("/device/ble/PresetVideoActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.PresetVideoActivity.class, "/device/ble/presetvideoactivity", "device", null, -1, -2147483648));
    // The key's last segment is the class's simple name, as for every entry in this block.
    atlas.put("/device/ble/PresetRunActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.PresetRunActivity.class, "/device/ble/presetrunactivity", "device", null, -1, -2147483648));
    // The atlas is keyed by path, so the order of these puts does not matter to lookups.
    atlas.put("/device/ble/ScenarioActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.ScenarioActivity.class, "/device/ble/scenarioactivity", "device", null, -1, -2147483648));
    // The group argument "device" must match the name under which ARouter$$Root$$app registers
    // this class.
    atlas.put("/device/ble/TimelapseActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.TimelapseActivity.class, "/device/ble/timelapseactivity", "device", null, -1, -2147483648));
    // The lower-case path /device/ble/autorotationactivity is the key with only its case changed.
    atlas.put("/device/ble/AutoRotationActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.AutoRotationActivity.class, "/device/ble/autorotationactivity", "device", null, -1, -2147483648));
    atlas.put("/device/ble/PanoramicShootActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.PanoramicShootActivity.class, "/device/ble/panoramicshootactivity", "device", null, -1, -2147483648));
    // Each class literal makes this file depend on its target at compile time, so a route can be
    // listed only when its target class is in the build.
    atlas.put("/device/ble/ShootingActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.ble.activity.ShootingActivity.class, "/device/ble/shootingactivity", "device", null, -1, -2147483648));
    // newbie guide
    atlas.put("/device/guide/DeviceNewbieGuideActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.guide.activity.DeviceNewbieGuideActivity.class, "/device/guide/devicenewbieguideactivity", "device", null, -1, -2147483648));
    // Newbie guide steps live under /device/guide/ and target the guide.activity package. They are
    // separate from the ble.activity screens that have the same names without the Newbie prefix.
    atlas.put("/device/guide/NewbieCameraBalanceActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.guide.activity.NewbieCameraBalanceActivity.class, "/device/guide/newbiecamerabalanceactivity", "device", null, -1, -2147483648));
    // The key differs from /device/ble/HorizontalCalibrationActivity in both its segment and its
    // name, so neither entry replaces the other.
    atlas.put("/device/guide/NewbieHorizontalCalibrationActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.guide.activity.NewbieHorizontalCalibrationActivity.class, "/device/guide/newbiehorizontalcalibrationactivity", "device", null, -1, -2147483648));
    // Adding a guide step means one more put with a /device/guide/ key and the group "device".
    atlas.put("/device/guide/NewbieMotorStrengthActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.guide.activity.NewbieMotorStrengthActivity.class, "/device/guide/newbiemotorstrengthactivity", "device", null, -1, -2147483648));
    // phone camera
    atlas.put("/device/camera/CameraActivity", RouteMeta.build(RouteType.ACTIVITY, com.telnevia.f4.device.ui.connect.camera.activity.CameraActivity.class, "/device/camera/cameraactivity", "device", null, -1, -2147483648));
  }
}
