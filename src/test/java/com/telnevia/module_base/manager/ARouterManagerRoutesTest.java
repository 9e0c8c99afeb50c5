/*
 * Checks ARouter's route table against TARGETS, a map from each path to the class the sources give
 * it. Every public String constant of ARouterManager holding a path is looked up in the map; a
 * path missing from it, or whose class is absent from the build, is skipped. For the rest ARouter
 * completes a postcard, and its destination must be the expected class. Two paths must resolve at
 * the end, so the test cannot pass by skipping all of them.
 */
package com.telnevia.module_base.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telnevia.f4.testing.AppTesting;
import com.telnevia.f4.testing.ShadowFYSecurity;
import com.telnevia.f4.testing.ShadowGimbal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Every route constant whose target class is in the build reaches that class. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFYSecurity.class, ShadowGimbal.class})
public class ARouterManagerRoutesTest {
    // Package prefixes shared by many targets; each ends in a dot so a bare class name can be
    // appended.
    private static final String BLE = "com.telnevia.f4.device.ui.connect.ble.activity.";
    private static final String GUIDE = "com.telnevia.f4.device.ui.connect.guide.activity.";
    private static final String DEVICE_FRAGMENT = "com.telnevia.f4.device.ui.connect.ble.fragment.";
    private static final String MINE = "com.telnevia.module_mine.module.mine.";
    private static final String TECHNIQUE = "com.telnevia.module_technique.module.fragment.";

    /** The target of each path, as the sources name it (a path with no class in them has none). */
    private static final Map<String, String> TARGETS = new HashMap<>();

    static {
        TARGETS.put("/app/MainActivity", "com.telnevia.f4.ui.main.MainActivity");
        TARGETS.put("/base/WebViewActivity", "com.telnevia.module_base.base.activity.WebViewActivity");
        TARGETS.put("/user/RegisterActivity", "com.telnevia.module_user.module.user.activity.RegisterActivity");
        TARGETS.put("/user/ForgetPasswordActivity", "com.telnevia.module_user.module.user.activity.ForgetPasswordActivity");
        // Example: "/device/DeviceFragment" maps to DEVICE_FRAGMENT + "DeviceFragment", the
        // fragment package plus the name.
        for (String name : new String[]{"DeviceFragment", "DeviceMainFragment"}) {
            TARGETS.put("/device/" + name, DEVICE_FRAGMENT + name);
        }
        TARGETS.put("/device/ble/ConnectFragment", DEVICE_FRAGMENT + "ConnectFragment");
        // Each name is both the path suffix after /device/ble/ and the class name in the BLE
        // package, so "/device/ble/PresetActivity" expects
        // com.telnevia.f4.device.ui.connect.ble.activity.PresetActivity.
        for (String name : new String[]{"PresetActivity", "PresetVideoActivity", "BluetoothUpdateActivity",
                "FirmwareInfoActivity", "PresetRunActivity", "GimbalSystemActivity", "GimbalControlActivity",
                "ScenarioActivity", "TimelapseActivity", "AutoRotationActivity", "PanoramicShootActivity",
                "ShootingActivity", "MotorStrengthActivity", "FollowSpeedActivity", "HorizontalCalibrationActivity",
                "CameraSettingActivity", "TriggerKeyActivity", "WaveWheelActivity", "MoreSettingActivity",
                "JoystickSettingActivity", "CameraBalanceActivity", "CameraBalanceDetailActivity",
                "FollowCustomizeActivity"}) {
            TARGETS.put("/device/ble/" + name, BLE + name);
        }
        for (String name : new String[]{"DeviceNewbieGuideActivity", "NewbieCameraBalanceActivity",
                "NewbieHorizontalCalibrationActivity", "NewbieMotorStrengthActivity"}) {
            TARGETS.put("/device/guide/" + name, GUIDE + name);
        }
        // These two camera paths still target classes in the BLE package.
        TARGETS.put("/device/camera/CameraBleSettingActivity", BLE + "CameraBleSettingActivity");
        TARGETS.put("/device/camera/RemoteBleMateActivity", BLE + "RemoteBleMateActivity");
        TARGETS.put("/device/camera/CameraActivity", "com.telnevia.f4.device.ui.connect.camera.activity.CameraActivity");
        TARGETS.put("/album/FyAlbumPreviewActivity", "com.telnevia.f4.device.ui.connect.camera.activity.FyAlbumPreviewActivity");
        // The mine fragment sits in a fragment subpackage and the mine activities in an activity
        // subpackage of the same prefix.
        TARGETS.put("/mine/MineFragment", MINE + "fragment.MineFragment");
        for (String name : new String[]{"AppInfoActivity", "PermissionActivity", "FeedbackActivity"}) {
            TARGETS.put("/mine/" + name, MINE + "activity." + name);
        }
        for (String name : new String[]{"TechniqueFragment", "TeachingFragment", "FAQWebFragment", "ManualFragment",
                "CameraAdapterFragment", "TechniqueWebFragment"}) {
            TARGETS.put("/technique/" + name, TECHNIQUE + name);
        }
    }

    @After
    public void tearDown() {
        AppTesting.resetLibraries();
    }

    @Test
    public void everyConstantWithTargetInBuildResolves() throws Exception {
        List<String> resolved = new ArrayList<>();
        for (Field field : ARouterManager.class.getDeclaredFields()) {
            // Only public String fields are path candidates; field.get(null) reads them as static
            // values.
            if (!Modifier.isPublic(field.getModifiers()) || field.getType() != String.class) continue;
            String path = (String) field.get(null);
            // Constants that are null or do not start with a slash are not paths and are ignored.
            if (path == null || !path.startsWith("/")) continue;
            Class<?> target;
            try {
                // A path missing from TARGETS gives a null name, and Class.forName(null) throws
                // NullPointerException; that and an absent class both skip the path.
                target = Class.forName(TARGETS.get(path));
            } catch (ClassNotFoundException | NullPointerException e) {
                continue; // not in the build yet, or no class in the sources
            }
            Postcard postcard = ARouter.getInstance().build(path);
            // completion fills the postcard's destination from ARouter's route table; the
            // assertion message names the constant whose destination differs.
            LogisticsCenter.completion(postcard);
            assertEquals(field.getName(), target, postcard.getDestination());
            resolved.add(path);
        }
        // Without these two checks a build with no resolvable targets would pass with every path
        // skipped.
        assertTrue(resolved.toString(), resolved.contains("/app/MainActivity"));
        assertTrue(resolved.toString(), resolved.contains("/base/WebViewActivity"));
    }
}
