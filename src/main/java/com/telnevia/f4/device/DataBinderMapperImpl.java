/*
 * Connects this module's layout resources to their view-binding classes for the androidx data
 * binding library. A static table turns each R.layout id into a small internal number.
 * getDataBinder switches on that number, checks the root view's tag string and builds the matching
 * binding. getLayoutId goes the other way, from a tag string to an R.layout id, and
 * convertBrIdToString turns a BR id into a bindable variable name. collectDependencies hands back
 * the mappers of other modules so the library can consult them next to this one. Every table is
 * filled once in a static initializer and is only read after that.
 */
package com.telnevia.f4.device;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnevia.f4.device.databinding.ActivityCameraBalanceBindingImpl;
import com.telnevia.f4.device.databinding.ActivityCameraBalanceDetailBindingImpl;
import com.telnevia.f4.device.databinding.ActivityCameraBindingImpl;
import com.telnevia.f4.device.databinding.ActivityCameraSettingBindingImpl;
import com.telnevia.f4.device.databinding.ActivityDeviceNewbieGuideBindingImpl;
import com.telnevia.f4.device.databinding.ActivityFollowCostomizeBindingImpl;
import com.telnevia.f4.device.databinding.ActivityFollowSpeedBindingImpl;
import com.telnevia.f4.device.databinding.ActivityGimbalSystemBindingImpl;
import com.telnevia.f4.device.databinding.ActivityHorizontalCalibrationBindingImpl;
import com.telnevia.f4.device.databinding.ActivityMotorStrengthBindingImpl;
import com.telnevia.f4.device.databinding.ActivityNewbieCameraBalanceBindingImpl;
import com.telnevia.f4.device.databinding.ActivityNewbieHorizontalCalibrationBindingImpl;
import com.telnevia.f4.device.databinding.ActivityNewbieMotorStrengthBindingImpl;
import com.telnevia.f4.device.databinding.ActivityTriggerKeyBindingImpl;
import com.telnevia.f4.device.databinding.ActivityWaveWheelBindingImpl;
import com.telnevia.f4.device.databinding.BleConnectFragmentBindingImpl;
import com.telnevia.f4.device.databinding.DeviceActivityAutoRotationBindingImpl;
import com.telnevia.f4.device.databinding.DeviceActivityBluetoothUpdateBindingImpl;
import com.telnevia.f4.device.databinding.DeviceActivityCameraBleSettingBindingImpl;
import com.telnevia.f4.device.databinding.DeviceActivityFirmwareInfoBindingImpl;
import com.telnevia.f4.device.databinding.DeviceActivityGimbalControlBindingImpl;
import com.telnevia.f4.device.databinding.DeviceActivityJoystickSettingBindingImpl;
import com.telnevia.f4.device.databinding.DeviceActivityMoreSettingBindingImpl;
import com.telnevia.f4.device.databinding.DeviceActivityPanoramicShootBindingImpl;
import com.telnevia.f4.device.databinding.DeviceActivityPresetBindingImpl;
import com.telnevia.f4.device.databinding.DeviceActivityPresetRunBindingImpl;
import com.telnevia.f4.device.databinding.DeviceActivityPresetVideoBindingImpl;
import com.telnevia.f4.device.databinding.DeviceActivityPreviewBindingImpl;
import com.telnevia.f4.device.databinding.DeviceActivityRemoteBleMateBindingImpl;
import com.telnevia.f4.device.databinding.DeviceActivityScenarioBindingImpl;
import com.telnevia.f4.device.databinding.DeviceActivityShootingBindingImpl;
import com.telnevia.f4.device.databinding.DeviceActivityTimelapsseBindingImpl;
import com.telnevia.f4.device.databinding.FragmentDeviceBindingImpl;
import com.telnevia.f4.device.databinding.FragmentDeviceMainBindingImpl;
import com.telnevia.f4.device.databinding.LayoutCameraRecordeGroupBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each public method is an override of DataBinderMapper, so the library calls them, not app code.
 * The class keeps no instance state. All lookups go through static tables, which means any number
 * of instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1, never 0. SparseIntArray.get returns 0 for a key it does not hold,
   * so getDataBinder can read a lookup result of 0 as "not one of this module's layouts" and
   * return null.
   */
  private static final int LAYOUT_ACTIVITYCAMERA = 1;

  private static final int LAYOUT_ACTIVITYCAMERABALANCE = 2;

  private static final int LAYOUT_ACTIVITYCAMERABALANCEDETAIL = 3;

  private static final int LAYOUT_ACTIVITYCAMERASETTING = 4;

  private static final int LAYOUT_ACTIVITYDEVICENEWBIEGUIDE = 5;

  private static final int LAYOUT_ACTIVITYFOLLOWCOSTOMIZE = 6;

  private static final int LAYOUT_ACTIVITYFOLLOWSPEED = 7;

  private static final int LAYOUT_ACTIVITYGIMBALSYSTEM = 8;

  private static final int LAYOUT_ACTIVITYHORIZONTALCALIBRATION = 9;

  private static final int LAYOUT_ACTIVITYMOTORSTRENGTH = 10;

  private static final int LAYOUT_ACTIVITYNEWBIECAMERABALANCE = 11;

  private static final int LAYOUT_ACTIVITYNEWBIEHORIZONTALCALIBRATION = 12;

  private static final int LAYOUT_ACTIVITYNEWBIEMOTORSTRENGTH = 13;

  private static final int LAYOUT_ACTIVITYTRIGGERKEY = 14;

  private static final int LAYOUT_ACTIVITYWAVEWHEEL = 15;

  private static final int LAYOUT_BLECONNECTFRAGMENT = 16;

  /**
   * Numbering jumps from 16 to 18 here because 17 goes to the preset-video layout further down.
   * Together the 35 constants still cover every value from 1 to 35 exactly once.
   */
  private static final int LAYOUT_DEVICEACTIVITYAUTOROTATION = 18;

  private static final int LAYOUT_DEVICEACTIVITYBLUETOOTHUPDATE = 19;

  private static final int LAYOUT_DEVICEACTIVITYCAMERABLESETTING = 20;

  private static final int LAYOUT_DEVICEACTIVITYFIRMWAREINFO = 21;

  private static final int LAYOUT_DEVICEACTIVITYGIMBALCONTROL = 22;

  private static final int LAYOUT_DEVICEACTIVITYJOYSTICKSETTING = 23;

  private static final int LAYOUT_DEVICEACTIVITYMORESETTING = 24;

  private static final int LAYOUT_DEVICEACTIVITYPANORAMICSHOOT = 25;

  private static final int LAYOUT_DEVICEACTIVITYPRESET = 26;

  private static final int LAYOUT_DEVICEACTIVITYPRESETRUN = 27;

  /**
   * The internal numbers follow the alphabetical order of the layout resource names, not the order
   * of these declarations. "device__activity_preset_video" sorts before
   * "device_activity_auto_rotation" because '_' comes before 'a', so it gets 17, between
   * ble_connect_fragment (16) and auto_rotation (18).
   */
  private static final int LAYOUT_DEVICEACTIVITYPRESETVIDEO = 17;

  private static final int LAYOUT_DEVICEACTIVITYPREVIEW = 28;

  private static final int LAYOUT_DEVICEACTIVITYREMOTEBLEMATE = 29;

  private static final int LAYOUT_DEVICEACTIVITYSCENARIO = 30;

  private static final int LAYOUT_DEVICEACTIVITYSHOOTING = 31;

  private static final int LAYOUT_DEVICEACTIVITYTIMELAPSSE = 32;

  private static final int LAYOUT_FRAGMENTDEVICE = 33;

  private static final int LAYOUT_FRAGMENTDEVICEMAIN = 34;

  private static final int LAYOUT_LAYOUTCAMERARECORDEGROUP = 35;

  /**
   * Keys are R.layout resource ids and values are the internal numbers above. The capacity of 35
   * matches the 35 put calls in the static block. A new layout needs a new constant, a put here, a
   * case in getDataBinder and an entry in InnerLayoutIdLookup, or one of the lookups will miss it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(35);

  static {
    // This runs once, when the class is initialized, before any getDataBinder call can read the
    // table. The R.layout values come from resource generation and can change between builds,
    // which is why they are looked up at runtime and never used as case labels.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.activity_camera, LAYOUT_ACTIVITYCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.activity_camera_balance, LAYOUT_ACTIVITYCAMERABALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.activity_camera_balance_detail, LAYOUT_ACTIVITYCAMERABALANCEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.activity_camera_setting, LAYOUT_ACTIVITYCAMERASETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.activity_device_newbie_guide, LAYOUT_ACTIVITYDEVICENEWBIEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.activity_follow_costomize, LAYOUT_ACTIVITYFOLLOWCOSTOMIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.activity_follow_speed, LAYOUT_ACTIVITYFOLLOWSPEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.activity_gimbal_system, LAYOUT_ACTIVITYGIMBALSYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.activity_horizontal_calibration, LAYOUT_ACTIVITYHORIZONTALCALIBRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.activity_motor_strength, LAYOUT_ACTIVITYMOTORSTRENGTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.activity_newbie_camera_balance, LAYOUT_ACTIVITYNEWBIECAMERABALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.activity_newbie_horizontal_calibration, LAYOUT_ACTIVITYNEWBIEHORIZONTALCALIBRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.activity_newbie_motor_strength, LAYOUT_ACTIVITYNEWBIEMOTORSTRENGTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.activity_trigger_key, LAYOUT_ACTIVITYTRIGGERKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.activity_wave_wheel, LAYOUT_ACTIVITYWAVEWHEEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.ble_connect_fragment, LAYOUT_BLECONNECTFRAGMENT);
    // This entry sits in alphabetical resource-name order, so its value 17 is out of step with the
    // constant's name order but in step with its neighbours here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.device__activity_preset_video, LAYOUT_DEVICEACTIVITYPRESETVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.device_activity_auto_rotation, LAYOUT_DEVICEACTIVITYAUTOROTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.device_activity_bluetooth_update, LAYOUT_DEVICEACTIVITYBLUETOOTHUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.device_activity_camera_ble_setting, LAYOUT_DEVICEACTIVITYCAMERABLESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.device_activity_firmware_info, LAYOUT_DEVICEACTIVITYFIRMWAREINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.device_activity_gimbal_control, LAYOUT_DEVICEACTIVITYGIMBALCONTROL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.device_activity_joystick_setting, LAYOUT_DEVICEACTIVITYJOYSTICKSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.device_activity_more_setting, LAYOUT_DEVICEACTIVITYMORESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.device_activity_panoramic_shoot, LAYOUT_DEVICEACTIVITYPANORAMICSHOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.device_activity_preset, LAYOUT_DEVICEACTIVITYPRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.device_activity_preset_run, LAYOUT_DEVICEACTIVITYPRESETRUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.device_activity_preview, LAYOUT_DEVICEACTIVITYPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.device_activity_remote_ble_mate, LAYOUT_DEVICEACTIVITYREMOTEBLEMATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.device_activity_scenario, LAYOUT_DEVICEACTIVITYSCENARIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.device_activity_shooting, LAYOUT_DEVICEACTIVITYSHOOTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.device_activity_timelapsse, LAYOUT_DEVICEACTIVITYTIMELAPSSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.fragment_device, LAYOUT_FRAGMENTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.fragment_device_main, LAYOUT_FRAGMENTDEVICEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnevia.f4.device.R.layout.layout_camera_recorde_group, LAYOUT_LAYOUTCAMERARECORDEGROUP);
  }

  /**
   * Builds the binding for a single-root layout. It maps the layout id to an internal number,
   * requires a non-null tag on the root view, then creates the binding class whose expected tag
   * string equals that tag. For example, R.layout.activity_camera looks up 1, and a tag of
   * "layout/activity_camera_0" returns a new ActivityCameraBindingImpl. A layout id this table
   * does not hold returns null without looking at the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 when layoutId is absent, for example for a layout that belongs
    // to another module. The check below turns that into a null result.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this module. A view from an
      // unrelated layout therefore never needs a tag.
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails hard with a RuntimeException instead of
      // returning null, so the caller cannot silently continue without a binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws. Control reaches the final return null
      // only when no case matches, and since the table holds only the values 1 to 35, each of
      // which has a case, that happens only for a number outside them.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCAMERA: {
          // The literal is on the left of equals, so a tag that is not a String, or a String that
          // differs in any character, simply fails the test and falls through to the exception. No
          // ClassCastException or NullPointerException is raised.
          if ("layout/activity_camera_0".equals(tag)) {
            return new ActivityCameraBindingImpl(component, view);
          }
          // A known layout with the wrong tag is reported with the received tag in the message.
          // For example, a root tagged "layout/activity_camera_1" reaches this throw, and so does
          // a root tagged with another layout's string.
          throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERABALANCE: {
          if ("layout/activity_camera_balance_0".equals(tag)) {
            return new ActivityCameraBalanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERABALANCEDETAIL: {
          if ("layout/activity_camera_balance_detail_0".equals(tag)) {
            return new ActivityCameraBalanceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_balance_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERASETTING: {
          if ("layout/activity_camera_setting_0".equals(tag)) {
            return new ActivityCameraSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICENEWBIEGUIDE: {
          if ("layout/activity_device_newbie_guide_0".equals(tag)) {
            return new ActivityDeviceNewbieGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_newbie_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFOLLOWCOSTOMIZE: {
          if ("layout/activity_follow_costomize_0".equals(tag)) {
            return new ActivityFollowCostomizeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_follow_costomize is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFOLLOWSPEED: {
          if ("layout/activity_follow_speed_0".equals(tag)) {
            return new ActivityFollowSpeedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_follow_speed is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGIMBALSYSTEM: {
          if ("layout/activity_gimbal_system_0".equals(tag)) {
            return new ActivityGimbalSystemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gimbal_system is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHORIZONTALCALIBRATION: {
          if ("layout/activity_horizontal_calibration_0".equals(tag)) {
            return new ActivityHorizontalCalibrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_horizontal_calibration is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOTORSTRENGTH: {
          if ("layout/activity_motor_strength_0".equals(tag)) {
            return new ActivityMotorStrengthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_motor_strength is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWBIECAMERABALANCE: {
          if ("layout/activity_newbie_camera_balance_0".equals(tag)) {
            return new ActivityNewbieCameraBalanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_newbie_camera_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWBIEHORIZONTALCALIBRATION: {
          if ("layout/activity_newbie_horizontal_calibration_0".equals(tag)) {
            return new ActivityNewbieHorizontalCalibrationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_newbie_horizontal_calibration is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWBIEMOTORSTRENGTH: {
          if ("layout/activity_newbie_motor_strength_0".equals(tag)) {
            return new ActivityNewbieMotorStrengthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_newbie_motor_strength is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTRIGGERKEY: {
          if ("layout/activity_trigger_key_0".equals(tag)) {
            return new ActivityTriggerKeyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_trigger_key is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWAVEWHEEL: {
          if ("layout/activity_wave_wheel_0".equals(tag)) {
            return new ActivityWaveWheelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wave_wheel is invalid. Received: " + tag);
        }
        // Keyed on the ble_connect_fragment resource; the tag string follows the same
        // "layout/<resource name>_0" pattern as every other case.
        case  LAYOUT_BLECONNECTFRAGMENT: {
          if ("layout/ble_connect_fragment_0".equals(tag)) {
            return new BleConnectFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ble_connect_fragment is invalid. Received: " + tag);
        }
        // This case carries internal number 17 even though it appears after 16 and before 18 in
        // the switch. Order inside the switch has no effect, because each case is chosen by value.
        case  LAYOUT_DEVICEACTIVITYPRESETVIDEO: {
          if ("layout/device__activity_preset_video_0".equals(tag)) {
            return new DeviceActivityPresetVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device__activity_preset_video is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEACTIVITYAUTOROTATION: {
          if ("layout/device_activity_auto_rotation_0".equals(tag)) {
            return new DeviceActivityAutoRotationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity_auto_rotation is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEACTIVITYBLUETOOTHUPDATE: {
          if ("layout/device_activity_bluetooth_update_0".equals(tag)) {
            return new DeviceActivityBluetoothUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity_bluetooth_update is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEACTIVITYCAMERABLESETTING: {
          if ("layout/device_activity_camera_ble_setting_0".equals(tag)) {
            return new DeviceActivityCameraBleSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity_camera_ble_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEACTIVITYFIRMWAREINFO: {
          if ("layout/device_activity_firmware_info_0".equals(tag)) {
            return new DeviceActivityFirmwareInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity_firmware_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEACTIVITYGIMBALCONTROL: {
          if ("layout/device_activity_gimbal_control_0".equals(tag)) {
            return new DeviceActivityGimbalControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity_gimbal_control is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEACTIVITYJOYSTICKSETTING: {
          if ("layout/device_activity_joystick_setting_0".equals(tag)) {
            return new DeviceActivityJoystickSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity_joystick_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEACTIVITYMORESETTING: {
          if ("layout/device_activity_more_setting_0".equals(tag)) {
            return new DeviceActivityMoreSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity_more_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEACTIVITYPANORAMICSHOOT: {
          if ("layout/device_activity_panoramic_shoot_0".equals(tag)) {
            return new DeviceActivityPanoramicShootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity_panoramic_shoot is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEACTIVITYPRESET: {
          if ("layout/device_activity_preset_0".equals(tag)) {
            return new DeviceActivityPresetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity_preset is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEACTIVITYPRESETRUN: {
          if ("layout/device_activity_preset_run_0".equals(tag)) {
            return new DeviceActivityPresetRunBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity_preset_run is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEACTIVITYPREVIEW: {
          if ("layout/device_activity_preview_0".equals(tag)) {
            return new DeviceActivityPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEACTIVITYREMOTEBLEMATE: {
          if ("layout/device_activity_remote_ble_mate_0".equals(tag)) {
            return new DeviceActivityRemoteBleMateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity_remote_ble_mate is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEACTIVITYSCENARIO: {
          if ("layout/device_activity_scenario_0".equals(tag)) {
            return new DeviceActivityScenarioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity_scenario is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEACTIVITYSHOOTING: {
          if ("layout/device_activity_shooting_0".equals(tag)) {
            return new DeviceActivityShootingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity_shooting is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEACTIVITYTIMELAPSSE: {
          if ("layout/device_activity_timelapsse_0".equals(tag)) {
            return new DeviceActivityTimelapsseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity_timelapsse is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICE: {
          if ("layout/fragment_device_0".equals(tag)) {
            return new FragmentDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device is invalid. Received: " + tag);
        }
        // fragment_device_main and fragment_device are separate resources with separate tag
        // strings. A view tagged for one never matches the other, since the comparison is
        // whole-string equality, not a prefix test.
        case  LAYOUT_FRAGMENTDEVICEMAIN: {
          if ("layout/fragment_device_main_0".equals(tag)) {
            return new FragmentDeviceMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_main is invalid. Received: " + tag);
        }
        // This is the last case and maps internal number 35, the highest value in the lookup
        // table.
        case  LAYOUT_LAYOUTCAMERARECORDEGROUP: {
          if ("layout/layout_camera_recorde_group_0".equals(tag)) {
            return new LayoutCameraRecordeGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_camera_recorde_group is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside this module's table. The library can then try another
    // mapper for the same id.
    return null;
  }

  /**
   * The multi-root form of getDataBinder, used when a layout has several root views. It returns
   * null for a null or empty array. For a layout this module knows, it requires the first root to
   * carry a tag. It has no switch, so even a known layout with a tagged first view gets null back.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array returns null and does not throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view form: an unknown layoutId gives 0 and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked. The other entries of the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both paths end here. Unknown layouts return null, and known layouts with a non-null first
    // tag also return null, because no binding class is chosen for multiple roots.
    return null;
  }

  /**
   * Turns a root view's tag string back into its R.layout id, the reverse of the tag check in
   * getDataBinder. For example, "layout/fragment_device_0" yields R.layout.fragment_device. A null
   * tag or any string not in the table yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, so the lookup below never sees a null key.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup triggers its static initializer, so the map is built
    // lazily on the first call to this method rather than when the outer class loads. A miss
    // returns null, which is mapped to 0 below rather than unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of the bindable variable behind a BR id, from the six entries in
   * InnerBrLookup. For example, 5 gives "viewModel" and 0 gives "_all". Any id outside 0 to 5
   * gives null, because SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with the layout map, the first access here initializes InnerBrLookup.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a fresh list of the mappers of the modules this one depends on, one new instance each,
   * in the order they are added. A new list and new instances are built on every call, so callers
   * may change the list without affecting later calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 8 equals the number of add calls below, so the list never needs to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    // The library's own base-adapters mapper comes first. The other seven entries are the mappers
    // of other modules, named by their package paths.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.telnevia.album.DataBinderMapperImpl());
    result.add(new com.telnevia.camera.DataBinderMapperImpl());
    result.add(new com.telnevia.lib_res.DataBinderMapperImpl());
    result.add(new com.telnevia.module_base.DataBinderMapperImpl());
    result.add(new com.telnevia.module_mine.DataBinderMapperImpl());
    result.add(new com.telnevia.module_user.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the BR id to variable name table used only by convertBrIdToString. Its static block runs
   * on first access to sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 6 matches the six put calls. Keys are the consecutive ids 0 to 5.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Id 0 maps to "_all". Ids 1 to 5 follow in alphabetical order of the variable names, so a
      // new variable name would shift the numbers of any names that sort after it.
      sKeys.put(0, "_all");
      sKeys.put(1, "mViewModel");
      sKeys.put(2, "moreSettingViewModel");
      sKeys.put(3, "presetRunViewModel");
      sKeys.put(4, "titleBrRes");
      sKeys.put(5, "viewModel");
    }
  }

  /**
   * Holds the tag string to R.layout id table used only by getLayoutId, with one entry per layout
   * in INTERNAL_LAYOUT_ID_LOOKUP. As with InnerBrLookup, the map is built on the first access to
   * sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With an initial capacity of 35, HashMap rounds its table to 64 buckets with a resize
     * threshold of 48, so the 35 entries below fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(35);

    static {
      // Each key is the exact tag string that getDataBinder compares against for the same layout.
      // A tag changed in one place but not the other would make getLayoutId and getDataBinder
      // disagree.
      sKeys.put("layout/activity_camera_0", com.telnevia.f4.device.R.layout.activity_camera);
      sKeys.put("layout/activity_camera_balance_0", com.telnevia.f4.device.R.layout.activity_camera_balance);
      sKeys.put("layout/activity_camera_balance_detail_0", com.telnevia.f4.device.R.layout.activity_camera_balance_detail);
      sKeys.put("layout/activity_camera_setting_0", com.telnevia.f4.device.R.layout.activity_camera_setting);
      sKeys.put("layout/activity_device_newbie_guide_0", com.telnevia.f4.device.R.layout.activity_device_newbie_guide);
      sKeys.put("layout/activity_follow_costomize_0", com.telnevia.f4.device.R.layout.activity_follow_costomize);
      sKeys.put("layout/activity_follow_speed_0", com.telnevia.f4.device.R.layout.activity_follow_speed);
      sKeys.put("layout/activity_gimbal_system_0", com.telnevia.f4.device.R.layout.activity_gimbal_system);
      sKeys.put("layout/activity_horizontal_calibration_0", com.telnevia.f4.device.R.layout.activity_horizontal_calibration);
      sKeys.put("layout/activity_motor_strength_0", com.telnevia.f4.device.R.layout.activity_motor_strength);
      sKeys.put("layout/activity_newbie_camera_balance_0", com.telnevia.f4.device.R.layout.activity_newbie_camera_balance);
      sKeys.put("layout/activity_newbie_horizontal_calibration_0", com.telnevia.f4.device.R.layout.activity_newbie_horizontal_calibration);
      sKeys.put("layout/activity_newbie_motor_strength_0", com.telnevia.f4.device.R.layout.activity_newbie_motor_strength);
      sKeys.put("layout/activity_trigger_key_0", com.telnevia.f4.device.R.layout.activity_trigger_key);
      sKeys.put("layout/activity_wave_wheel_0", com.telnevia.f4.device.R.layout.activity_wave_wheel);
      sKeys.put("layout/ble_connect_fragment_0", com.telnevia.f4.device.R.layout.ble_connect_fragment);
      // The double underscore is part of the resource name "device__activity_preset_video", so the
      // tag string repeats it exactly. Using a single underscore would miss this entry.
      sKeys.put("layout/device__activity_preset_video_0", com.telnevia.f4.device.R.layout.device__activity_preset_video);
      sKeys.put("layout/device_activity_auto_rotation_0", com.telnevia.f4.device.R.layout.device_activity_auto_rotation);
      sKeys.put("layout/device_activity_bluetooth_update_0", com.telnevia.f4.device.R.layout.device_activity_bluetooth_update);
      sKeys.put("layout/device_activity_camera_ble_setting_0", com.telnevia.f4.device.R.layout.device_activity_camera_ble_setting);
      sKeys.put("layout/device_activity_firmware_info_0", com.telnevia.f4.device.R.layout.device_activity_firmware_info);
      sKeys.put("layout/device_activity_gimbal_control_0", com.telnevia.f4.device.R.layout.device_activity_gimbal_control);
      sKeys.put("layout/device_activity_joystick_setting_0", com.telnevia.f4.device.R.layout.device_activity_joystick_setting);
      sKeys.put("layout/device_activity_more_setting_0", com.telnevia.f4.device.R.layout.device_activity_more_setting);
      sKeys.put("layout/device_activity_panoramic_shoot_0", com.telnevia.f4.device.R.layout.device_activity_panoramic_shoot);
      sKeys.put("layout/device_activity_preset_0", com.telnevia.f4.device.R.layout.device_activity_preset);
      sKeys.put("layout/device_activity_preset_run_0", com.telnevia.f4.device.R.layout.device_activity_preset_run);
      sKeys.put("layout/device_activity_preview_0", com.telnevia.f4.device.R.layout.device_activity_preview);
      sKeys.put("layout/device_activity_remote_ble_mate_0", com.telnevia.f4.device.R.layout.device_activity_remote_ble_mate);
      sKeys.put("layout/device_activity_scenario_0", com.telnevia.f4.device.R.layout.device_activity_scenario);
      sKeys.put("layout/device_activity_shooting_0", com.telnevia.f4.device.R.layout.device_activity_shooting);
      sKeys.put("layout/device_activity_timelapsse_0", com.telnevia.f4.device.R.layout.device_activity_timelapsse);
      sKeys.put("layout/fragment_device_0", com.telnevia.f4.device.R.layout.fragment_device);
      sKeys.put("layout/fragment_device_main_0", com.telnevia.f4.device.R.layout.fragment_device_main);
      // This is the 35th and last entry, matching the 35 layouts in INTERNAL_LAYOUT_ID_LOOKUP and
      // the 35 cases in getDataBinder.
      sKeys.put("layout/layout_camera_recorde_group_0", com.telnevia.f4.device.R.layout.layout_camera_recorde_group);
    }
  }
}
