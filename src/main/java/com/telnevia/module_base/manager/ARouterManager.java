/*
 * Holds ARouter route paths and request-code constants, plus static helpers that start each routed
 * screen or build each routed fragment. Every helper follows the same chain:
 * ARouter.getInstance().build(path) gives a Postcard, optional with* calls put extras into it
 * under fixed string keys, and navigation() either starts the activity or returns a new fragment
 * instance. Overloads that take an Activity pass it as the launch context together with a
 * callback, so the caller can react once the target has arrived, usually by finishing itself. No
 * state is kept between calls, and ARouter must be initialised before any helper runs, since
 * getInstance() refuses to work before that.
 */
package com.telnevia.module_base.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telnevia.module_base.router.FinishStartActivityNavigationCallback;
import com.telnevia.module_base.router.LoginCommonNavigationCallback;
import com.telnevia.module_base.router.LoginFinshLastNavigationCallback;

/**
 * Has only static members, so it is used through the class name and never needs an instance.
 */
public class ARouterManager<T> {

    private static final String TAG = ARouterManager.class.getSimpleName();


    public static final String BASE_MAIN_ACTIVITY="/app/MainActivity";
    /**
     * The *_CODE ints in this class are all distinct. A new code should avoid the 1001, 100xx,
     * 101xx and 102xx values already taken.
     */
    public static final int BASE_MAIN_ACTIVITY_CODE=10000;
    public static final String WEB_VIEW_ACTIVITYY="/base/WebViewActivity";
    public static final int WEB_VIEW_ACTIVITYY_CODE=1001;
    public static final String USER_LOGIN_ACTIVITY="/user/LoginActivity";
    public static final int USER_LOGIN_ACTIVITY_CODE=10001;
    public static final String USER_REGISTER_ACTIVITY="/user/RegisterActivity";
    public static final int USER_REGISTER_ACTIVITY_CODE=10002;
    public static final String USER_FORGET_PASSWORD_ACTIVITY="/user/ForgetPasswordActivity";
    public static final int USER_FORGET_PASSWORD_ACTIVITY_CODE=10003;
    public static final String DEV_DEVICE_FRAGMENT="/device/DeviceFragment";
    public static final String DEV_DEVICE_MAIN_FRAGMENT="/device/DeviceMainFragment";
    public static final String DEV_IMGTRANS_PREVIEW_ACTIVITY="/device/imgtrans/PreviewActivityOld";
    public static final int DEV_IMGTRANS_PREVIEW_ACTIVITY_CODE=10202;
    public static final String DEV_BLE_PRESET_ACTIVITY="/device/ble/PresetActivity";
    public static final int DEV_BLE_PRESET_ACTIVITY_CODE=10203;

    public static final String DEV_BLE_PRESET_VIDEO_ACTIVITY="/device/ble/PresetVideoActivity";
    public static final String DEV_BLE_BLUETOOTH_UPDATE_ACTIVITY="/device/ble/BluetoothUpdateActivity";
    public static final String DEV_BLE_FIRMWARE_INFO_ACTIVITY="/device/ble/FirmwareInfoActivity";
    public static final String DEV_BLE_PRESET_RUN_ACTIVITY="/device/ble/PresetRunActivity";
    public static final String DEV_BLE_GIMBAL_SYSTEM_ACTIVITY="/device/ble/GimbalSystemActivity";
    public static final String DEV_GIMBAL_CONTROL_ACTIVITY="/device/ble/GimbalControlActivity";
    public static final int DEV_GIMBAL_CONTROL_ACTIVITY_CODE=10204;
    public static final String DEV_BLE_SCENARIO_ACTIVITY="/device/ble/ScenarioActivity";
    public static final String DEV_BLE_TIMELAPSE_ACTIVITY="/device/ble/TimelapseActivity";
    public static final String DEV_BLE_AUTOROTATION_ACTIVITY="/device/ble/AutoRotationActivity";
    public static final String DEV_BLE_PANORAMIC_SHOOT_ACTIVITY="/device/ble/PanoramicShootActivity";
    public static final String DEV_BLE_SHOOTING_ACTIVITY="/device/ble/ShootingActivity";
    public static final String DEV_BLE_MOTOR_STRENGTH_ACTIVITY="/device/ble/MotorStrengthActivity";
    public static final String DEV_BLE_FOLLOW_SPEED_ACTIVITY="/device/ble/FollowSpeedActivity";
    public static final String DEV_BLE_HORIZONTAL_CALIBRATION_ACTIVITY="/device/ble/HorizontalCalibrationActivity";

    public static final String DEV_BLE_CAMERA_SETTING_ACTIVITY="/device/ble/CameraSettingActivity";
    public static final String DEV_BLE_TRIGGER_KEY_ACTIVITY="/device/ble/TriggerKeyActivity";
    public static final String DEV_BLE_WAVE_WHEEL_ACTIVITY_ACTIVITY="/device/ble/WaveWheelActivity";
    public static final String DEV_BLE_MORE_SETTING_ACTIVITY="/device/ble/MoreSettingActivity";
    public static final String DEV_BLE_JOYSTICK_SETTING_ACTIVITY="/device/ble/JoystickSettingActivity";

    public static final String MINE_MINE_FRAGMENT="/mine/MineFragment";
    public static final String MINE_APP_INFO_ACTIVITY="/mine/AppInfoActivity";

    public static final String MINE_PERMISSION_ACTIVITY="/mine/PermissionActivity";
    public static final String MINE_FEEDBACK_ACTIVITY="/mine/FeedbackActivity";

    //brief 技巧
    public static final String TECHNIQUE_MINE_FRAGMENT="/technique/TechniqueFragment";
    //brief 技巧-教学
    public static final String TEACHING_FRAGMENT="/technique/TeachingFragment";
    //brief 技巧-FAQ
    public static final String FAQWEB_FRAGMENT="/technique/FAQWebFragment";
    //brief 技巧-手册
    public static final String MANUAL_FRAGMENT="/technique/ManualFragment";
    //brief 技巧-相机适配
    public static final String CAMERA_ADAPTER_FRAGMENT="/technique/CameraAdapterFragment";
    //brief 技巧-技巧
    public static final String TECHNIQUE_MINE_WEB_FRAGMENT="/technique/TechniqueWebFragment";


    public static final String DEV_BLE_CONNECT_FRAGMENT="/device/ble/ConnectFragment";

    public static final int MINE_FEEDBACK_ACTIVITY_CODE=10100;
    public static final int MINE_APP_INFO_ACTIVITY_CODE=10101;
    public static final int MINE_PERMISSION_ACTIVITY_CODE=10102;
    public static final String DEV_BLE_CAMERA_BALANCE_ACTIVITY="/device/ble/CameraBalanceActivity";
    public static final int DEV_BLE_CAMERA_BALANCE_ACTIVITY_CODE=10229;
    public static final String DEV_BLE_CAMERA_BALANCE_DETAIL_ACTIVITY="/device/ble/CameraBalanceDetailActivity";
    public static final int DEV_BLE_CAMERA_BALANCE_DETAIL_ACTIVITY_CODE=10230;
    public static final String DEV_FOLLOW_CUSTOMIZE_ACTIVITY="/device/ble/FollowCustomizeActivity";
    public static final int DEV_FOLLOW_CUSTOMIZE_ACTIVITY_CODE=10231;

    public static final int DEV_BLE_BLUETOOTH_UPDATE_ACTIVITY_CODE=10223;
    public static final int DEV_BLE_FIRMWARE_INFO_ACTIVITY_CODE=10221;
    public static final int DEV_BLE_PRESET_VIDEO_ACTIVITY_CODE=10222;
    public static final int DEV_BLE_GIMBAL_SYSTEM_ACTIVITY_CODE=10224;
    public static final int DEV_BLE_PRESET_RUN_ACTIVITY_CODE=10207;
    public static final int DEV_BLE_SCENARIO_ACTIVITY_CODE=10208;
    public static final int DEV_BLE_TIMELAPSE_ACTIVITY_CODE=10209;
    public static final int DEV_BLE_AUTOROTATION_ACTIVITY_CODE=10210;
    public static final int DEV_BLE_PANORAMIC_SHOOT_ACTIVITY_CODE=10211;
    public static final int DEV_BLE_SHOOTING_ACTIVITY_CODE=10212;
    public static final int DEV_BLE_MOTOR_STRENGTH_ACTIVITY_CODE=10213;
    public static final int DEV_BLE_FOLLOW_SPEED_ACTIVITY_CODE=10214;
    public static final int DEV_BLE_HORIZONTAL_CALIBRATION_ACTIVITY_CODE=10215;
    public static final int DEV_BLE_CAMERA_SETTING_ACTIVITY_CODE=10216;
    public static final int DEV_BLE_TRIGGER_KEY_ACTIVITY_CODE=10217;
    public static final int DEV_BLE_WAVE_WHEEL_ACTIVITY_ACTIVITY_CODE=10218;
    public static final int DEV_BLE_MORE_SETTING_ACTIVITY_CODE=10219;
    public static final int DEV_BLE_JOYSTICK_SETTING_ACTIVITY_CODE=10220;

    // 入门指导
    public static final String DEV_NEWBIE_GUIDE_ACTIVITY="/device/guide/DeviceNewbieGuideActivity";
    public static final int DEV_NEWBIE_GUIDE_ACTIVITY_CODE=10225;
    public static final String DEV_NEWBIE_CAMERA_BALANCE_ACTIVITY="/device/guide/NewbieCameraBalanceActivity";
    public static final int DEV_NEWBIE_CAMERA_BALANCE_ACTIVITY_CODE=10226;
    public static final String DEV_NEWBIE_HORIZONTAL_CALIBRATION_ACTIVITY="/device/guide/NewbieHorizontalCalibrationActivity";
    public static final int DEV_NEWBIE_HORIZONTAL_CALIBRATION_ACTIVITY_CODE=10227;

    public static final String DEV_NEWBIE_MOTOR_STRENGTH_ACTIVITY="/device/guide/NewbieMotorStrengthActivity";
    public static final int DEV_NEWBIE_MOTOR_STRENGTH_ACTIVITY_CODE=10228;

    public static final String ALBUM_ALBUM_PREVIEW_ACTIVITY="/album/FyAlbumPreviewActivity";

    public static final String DEV_CAMERA_ACTIVITY="/device/camera/CameraActivity";
    public static final int DEV_CAMERA_ACTIVITY_CODE=10232;
    public static final String DEV_CAMERA_BLE_SETTING_ACTIVITY="/device/camera/CameraBleSettingActivity";
    public static final int DEV_CAMERA_BLE_SETTING_ACTIVITY_CODE=10233;

    public static final String DEV_REMOTE_BLE_MATE_ACTIVITY="/device/camera/RemoteBleMateActivity";
    public static final int DEV_REMOTE_BLE_MATE_ACTIVITY_CODE=10234;


    public static void startMainActivity(){
        // Passes no context, so ARouter starts the activity from its application context and adds
        // FLAG_ACTIVITY_NEW_TASK itself. Every other no-argument navigation() call here behaves
        // the same way.
        ARouter.getInstance().build(BASE_MAIN_ACTIVITY).navigation();
    }
    public static void startMainActivity(Activity activity) {
        // Uses the caller as the launch context, so no new-task flag is forced. The caller is also
        // handed to LoginFinshLastNavigationCallback, which receives the navigation outcome.
        ARouter.getInstance().build(BASE_MAIN_ACTIVITY).navigation(activity, new LoginFinshLastNavigationCallback(activity));
    }

    /**
     *
     * @param title 当前界面标题
     * @param url 网页地址
     */
    public static void startWebViewActivity(String title, String url){
        // The keys "title" and "url" are the contract with the target screen, which must read the
        // same names. Null arguments are stored as null extras rather than rejected.
        ARouter.getInstance().build(WEB_VIEW_ACTIVITYY).withString("title",title).withString("url",url).navigation();
    }

    public static void startLoginActivity(){
        ARouter.getInstance().build(USER_LOGIN_ACTIVITY).navigation();
    }

    public static void startLoginActivity(Activity activity) {
        // NEW_TASK combined with CLEAR_TASK removes every activity in the task before login opens.
        // Login becomes the root, so Back cannot return to the screens the user left; the caller
        // also goes to FinishStartActivityNavigationCallback.
        ARouter.getInstance().build(USER_LOGIN_ACTIVITY).withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation(activity,new FinishStartActivityNavigationCallback(activity));
    }

    public static void startRegisterActivity(){
        ARouter.getInstance().build(USER_REGISTER_ACTIVITY).navigation();
    }

    public static void startForgetPasswordActivity(){
        ARouter.getInstance().build(USER_FORGET_PASSWORD_ACTIVITY).navigation();
    }
    public static Fragment buildDeviceFragment(){
        // navigation() returns Object, and for a fragment route ARouter creates a fresh instance
        // on every call. The cast needs the route registered on an androidx Fragment, or it throws
        // ClassCastException; a route that is not found yields null, which passes the cast
        // unchanged.
        return (Fragment) ARouter.getInstance().build(DEV_DEVICE_FRAGMENT).navigation();
    }

    public static Fragment buildDeviceMainFragment(){
        return (Fragment) ARouter.getInstance().build(DEV_DEVICE_MAIN_FRAGMENT).navigation();
    }
    public static Fragment buildMineFragment(){
        return (Fragment) ARouter.getInstance().build(MINE_MINE_FRAGMENT).navigation();
    }

    public static Fragment buildConnectFragment(){
        return (Fragment) ARouter.getInstance().build(DEV_BLE_CONNECT_FRAGMENT).navigation();
    }
    //brief 技巧
    public static Fragment buildTechniqueFragment(){
       // Like the builders above, each technique builder returns a new instance per call, so a
       // parent that rebuilds its tabs gets fresh fragments rather than reused ones.
       return (Fragment) ARouter.getInstance().build(TECHNIQUE_MINE_FRAGMENT).navigation();
    }
    // 技巧parent->教学child
    public static Fragment buildTeachingFragment(){
        return (Fragment) ARouter.getInstance().build(TEACHING_FRAGMENT).navigation();
    }
    // 技巧parent->FAQ child
    public static Fragment buildFAQWebFragment(){
        return (Fragment) ARouter.getInstance().build(FAQWEB_FRAGMENT).navigation();
    }
    // 技巧parent->手册 child
    public static Fragment buildManualFragment(){
        return (Fragment) ARouter.getInstance().build(MANUAL_FRAGMENT).navigation();
    }
    // 技巧parent->相机适配 child
    public static Fragment buildCameraAdapterFragment(){
        return (Fragment) ARouter.getInstance().build(CAMERA_ADAPTER_FRAGMENT).navigation();
    }
    // 技巧parent->技巧 child
    public static Fragment buildTechniqueWebFragment(){
        return (Fragment) ARouter.getInstance().build(TECHNIQUE_MINE_WEB_FRAGMENT).navigation();
    }

    public static void startFeedbackActivity(){
        // Passes a null context, so ARouter falls back to its application context.
        // LoginCommonNavigationCallback receives the found, lost, interrupted or arrived outcome.
        ARouter.getInstance().build(MINE_FEEDBACK_ACTIVITY).navigation(null,new LoginCommonNavigationCallback());
    }
    /**
     * 跳转图传预览页面
     */
    public static void startPreviewActivity(){
        ARouter.getInstance().build(DEV_IMGTRANS_PREVIEW_ACTIVITY).navigation();
    }

    public static void startPresetActivity(){
        // Sends no "type" extra, so the target sees whatever default it applies when the key is
        // absent.
        ARouter.getInstance().build(DEV_BLE_PRESET_ACTIVITY).navigation();
    }
    public static void startPresetActivity(int type){
        // The target reads the int under "type". The same key name is used by
        // startPresetRunActivity and startShootingActivity.
        ARouter.getInstance().build(DEV_BLE_PRESET_ACTIVITY).withInt("type",type).navigation();
    }

    public static void startPresetVideoActivity(){
        ARouter.getInstance().build(DEV_BLE_PRESET_VIDEO_ACTIVITY).navigation();
    }

    public static void startBluetoothUpdateActivity(Parcelable parcelable){
        // The firmware object travels inside the Intent as a Parcelable under "firmwareData". It
        // must therefore be parcelable end to end and stay within the Binder transaction size
        // limit.
        ARouter.getInstance().build(DEV_BLE_BLUETOOTH_UPDATE_ACTIVITY).withParcelable("firmwareData",parcelable).navigation();
    }

    public static void startGimbalSystemActivity(){
        ARouter.getInstance().build(DEV_BLE_GIMBAL_SYSTEM_ACTIVITY).navigation();
    }

    public static void startGimbalControlActivity(){
        ARouter.getInstance().build(DEV_GIMBAL_CONTROL_ACTIVITY).navigation();
    }

    public static void startPresetRunActivity(int type){
        ARouter.getInstance().build(DEV_BLE_PRESET_RUN_ACTIVITY).withInt("type",type).navigation();
    }

    public static void startScenarioActivity(){
        ARouter.getInstance().build(DEV_BLE_SCENARIO_ACTIVITY).navigation();
    }

    public static void startTimelapseActivity(){
        ARouter.getInstance().build(DEV_BLE_TIMELAPSE_ACTIVITY).navigation();
    }

    public static void startAutoRotationActivity(){
        ARouter.getInstance().build(DEV_BLE_AUTOROTATION_ACTIVITY).navigation();
    }

    public static void startPanoramicShootActivity(){
        ARouter.getInstance().build(DEV_BLE_PANORAMIC_SHOOT_ACTIVITY).navigation();
    }

    public static void startShootingActivity(int type,int courseAngle,int pitchAngle,int coursePhotoCount,int pitchPhotoCount,int waitingDuration){
        // Six ints go into six extras named after the parameters. For example,
        // startShootingActivity(1, 180, 90, 6, 3, 2) stores type=1, courseAngle=180,
        // pitchAngle=90, coursePhotoCount=6, pitchPhotoCount=3 and waitingDuration=2. Since all
        // six are int, the compiler cannot catch a swapped pair, so argument order matters.
        ARouter.getInstance().build(DEV_BLE_SHOOTING_ACTIVITY).withInt("type",type).withInt("courseAngle",courseAngle).withInt("pitchAngle",pitchAngle).withInt("coursePhotoCount",coursePhotoCount).withInt("pitchPhotoCount",pitchPhotoCount).withInt("waitingDuration",waitingDuration).navigation();
    }

    public static void startMotorStrengthActivity(){
        ARouter.getInstance().build(DEV_BLE_MOTOR_STRENGTH_ACTIVITY).navigation();
    }

    public static void startFollowSpeedActivity(){
        ARouter.getInstance().build(DEV_BLE_FOLLOW_SPEED_ACTIVITY).navigation();
    }

    public static void startHorizontalCalibrationActivity(){
        ARouter.getInstance().build(DEV_BLE_HORIZONTAL_CALIBRATION_ACTIVITY).navigation();
    }

    public static void startCameraSettingActivity(){
        ARouter.getInstance().build(DEV_BLE_CAMERA_SETTING_ACTIVITY).navigation();
    }

    public static void startTriggerKeyActivity(){
        ARouter.getInstance().build(DEV_BLE_TRIGGER_KEY_ACTIVITY).navigation();
    }

    public static void startWaveWheelActivity(){
        ARouter.getInstance().build(DEV_BLE_WAVE_WHEEL_ACTIVITY_ACTIVITY).navigation();
    }

    public static void startMoreSettingActivity(){
        ARouter.getInstance().build(DEV_BLE_MORE_SETTING_ACTIVITY).navigation();
    }

    public static void startJoystickSettingActivity(){
        ARouter.getInstance().build(DEV_BLE_JOYSTICK_SETTING_ACTIVITY).navigation();
    }

    public static void startFirmwareInfoActivity(){
        ARouter.getInstance().build(DEV_BLE_FIRMWARE_INFO_ACTIVITY).navigation();
    }

    public static void startAppInfoActivity(){
        ARouter.getInstance().build(MINE_APP_INFO_ACTIVITY).navigation();
    }


    public static void startDeviceNewbieGuideActivity(boolean isNewbie){
        // isNewbie travels as a boolean extra, and every newbie and balance helper below uses the
        // same key.
        ARouter.getInstance().build(DEV_NEWBIE_GUIDE_ACTIVITY).withBoolean("isNewbie",isNewbie).navigation();
    }

    public static void startNewbieCameraBalanceActivity(Activity activity, boolean isNewbie){
        // Starts the target from the caller and passes a NavCallback whose only overridden step is
        // onArrival.
        ARouter.getInstance().build(DEV_NEWBIE_CAMERA_BALANCE_ACTIVITY).withBoolean("isNewbie",isNewbie).navigation(activity, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                // ARouter calls onArrival only after the start succeeded, so a lost or intercepted
                // route leaves the caller open instead of closing it with nothing to show. The
                // anonymous callback keeps a reference to the activity until navigation completes.
                activity.finish();
            }
        });
    }

    public static void startNewbieCameraBalanceActivity(boolean isNewbie){
        // Same target and extra as the overload above, but nothing is finished, so the caller
        // stays on the back stack.
        ARouter.getInstance().build(DEV_NEWBIE_CAMERA_BALANCE_ACTIVITY).withBoolean("isNewbie",isNewbie).navigation();
    }

    public static void startNewbieHorizontalCalibrationActivity(Activity activity){
        // Same finish-on-arrival pattern as startNewbieCameraBalanceActivity(Activity, boolean),
        // with no extras sent.
        ARouter.getInstance().build(DEV_NEWBIE_HORIZONTAL_CALIBRATION_ACTIVITY).navigation(activity, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                // Finishing here, after arrival, means Back from the new screen skips the one that
                // opened it.
                activity.finish();
            }
        });
    }

    public static void startNewbieMotorStrengthActivity(Activity activity){
        // Same finish-on-arrival pattern as the horizontal calibration helper, with no extras
        // sent.
        ARouter.getInstance().build(DEV_NEWBIE_MOTOR_STRENGTH_ACTIVITY).navigation(activity, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                activity.finish();
            }
        });
    }


    public static void startCameraBalanceActivity(boolean isNewbie){
        // The two startCameraBalanceActivity overloads send the same extra and differ only in
        // whether the caller is finished after arrival.
        ARouter.getInstance().build(DEV_BLE_CAMERA_BALANCE_ACTIVITY).withBoolean("isNewbie",isNewbie).navigation();
    }

    public static void startCameraBalanceActivity(Activity activity,boolean isNewbie){
        ARouter.getInstance().build(DEV_BLE_CAMERA_BALANCE_ACTIVITY).withBoolean("isNewbie",isNewbie).navigation(activity, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                // The caller is closed only once the balance screen has actually started.
                activity.finish();
            }
        });
    }

    public static void startCameraBalanceDetailActivity(Activity activity,boolean isNewbie){
        // Finishes the caller after arrival, so going back from the detail screen skips the screen
        // that opened it.
        ARouter.getInstance().build(DEV_BLE_CAMERA_BALANCE_DETAIL_ACTIVITY).withBoolean("isNewbie",isNewbie).navigation(activity, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                activity.finish();
            }
        });
    }

    public static void startPermissionActivity(){
        ARouter.getInstance().build(MINE_PERMISSION_ACTIVITY).navigation();
    }

    public static void startFollowCustomizeActivity(){
        ARouter.getInstance().build(DEV_FOLLOW_CUSTOMIZE_ACTIVITY).navigation();
    }

    public static void startCameraActivity(){
        ARouter.getInstance().build(DEV_CAMERA_ACTIVITY).navigation();
    }

    public static void startAlbumPreviewActivity1(){
        ARouter.getInstance().build(ALBUM_ALBUM_PREVIEW_ACTIVITY).navigation();
    }

    public static void startCameraBleSettingActivity(){
        ARouter.getInstance().build(DEV_CAMERA_BLE_SETTING_ACTIVITY).navigation();
    }

    public static void startRemoteBleMateActivity(){
        // Like most helpers here, this one sends no extras and uses the application context.
        ARouter.getInstance().build(DEV_REMOTE_BLE_MATE_ACTIVITY).navigation();
    }

}
