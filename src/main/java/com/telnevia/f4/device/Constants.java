/*
 * Groups string constants for the device module: event action names, extra keys naming values
 * carried with those events, and standalone keys prefixed key_. Nested interfaces keep each group
 * under its own qualifier.
 */
package com.telnevia.f4.device;

/**
 * Action strings all share the com.telnevia.gimbal prefix. A sender and a receiver match only
 * when the full string is the same.
 */
public interface Constants {


  /**
   * Fields of an interface are implicitly public static final, so these are compile-time constants
   * usable in switch cases and referenced as Constants.EventActions.NAME.
   */
  interface EventActions {
    String ON_DEVICE_DISCOVERED = "com.telnevia.gimbal.ON_DEVICE_DISCOVERED";
    String ON_SCAN_START = "com.telnevia.gimbal.ON_SCAN_START";
    String CANCEL_CONNECT_CAMERA_WIFI = "com.telnevia.gimbal.CANCEL_CONNECT_CAMERA_WIFI";
    String HAS_NEW_FIRMWARE = "com.telnevia.gimbal.HAS_NEW_FIRMWARE";
    String DEFAULT_MODE_POWER_ON_CHANGE = "com.telnevia.gimbal.DEFAULT_MODE_POWER_ON_CHANGE";
    String NO_DEVICE_FOUND = "com.telnevia.gimbal.NO_DEVICE_FOUND";
    String SHOW_SCAN_PAGE = "com.telnevia.gimbal.SHOW_SCAN_PAGE";
    String START_SCAN = "com.telnevia.gimbal.START_SCAN";
    String CONNECTION_COMPLETED = "com.telnevia.gimbal.CONNECTION_COMPLETED";
    String RESTORE_DEFAULT_SETTINGS = "com.telnevia.gimbal.RESTORE_DEFAULT_SETTINGS";
    String OTA_STATE_CHANGE = "com.telnevia.gimbal.OTA_STATE_CHANGE";
  }


  /**
   * Extra keys must match exactly between the side that attaches a value and the side that reads
   * it; lookups are case-sensitive.
   */
  interface ExtraKeys {
    String DEVICE = "device";
    String PATH = "path";
    String INFO = "info";
    String TYPE = "type";
    String VERSION_NAME = "version_name";
    String PROPERTY = "property";
    String UPDATE_MODE = "update_mode";
    String URL = "url";
  }

  /**
   * Declared directly on Constants, so any implementing class sees these names without a
   * qualifier.
   */
  String KEY_GUIDE_CONTROL = "key_guide_control";
  String KEY_GUIDE_CONNECTED = "key_guide_connected";
  String KEY_NEWBIE_CONNECTED = "key_newbie_connected";
  String KEY_NEWBIE_GUIDE = "key_newbie_guide";
  String KEY_NEWBIE_CONTROL = "key_newbie_control";
  String KEY_NEWBIE_SKILL = "key_newbie_skill";
  String KEY_AUTO_CONNECT_GIMBAL = "key_auto_connect_gimbal";
  String KEY_HISTORY_GIMBAL_NAME = "key_history_gimbal_name";
}
