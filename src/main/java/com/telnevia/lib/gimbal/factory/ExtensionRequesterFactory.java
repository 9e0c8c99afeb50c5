/*
 * Hands out one requester per parameter group of a device, each typed by what its get delivers and
 * what its set takes. The custom motor strength requester gets a SparseArray of entries but sets
 * one entry at a time. The firmware version requester reads the version of the given firmware type
 * but sets an Integer. The params requester works on maps from cache name to value for the names
 * given. The other requesters get and set the same type.
 */
package com.telnevia.lib.gimbal.factory;

import android.util.SparseArray;

import com.telnevia.lib.gimbal.data.CustomMotorStrength;
import com.telnevia.lib.gimbal.data.FollowSetting;
import com.telnevia.lib.gimbal.data.JoystickSetting;
import com.telnevia.lib.gimbal.data.MotorStrength;
import com.telnevia.lib.gimbal.data.ShootingScene;
import com.telnevia.lib.gimbal.entity.Firmware;
import com.telnevia.lib.gimbal.entity.FirmwareVersion;
import com.telnevia.lib.gimbal.extensions.request.ExtensionRequester;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

import java.util.List;
import java.util.Map;

/**
 * 拓展请求者工厂
 */
public interface ExtensionRequesterFactory {
    ExtensionRequester<SparseArray<CustomMotorStrength>, CustomMotorStrength> getCustomMotorStrengthRequester(GimbalDevice device);

    ExtensionRequester<MotorStrength, MotorStrength> getMotorStrengthRequester(GimbalDevice device);

    ExtensionRequester<FirmwareVersion, Integer> getFirmwareVersionRequester(GimbalDevice device, Firmware.Type type);

    ExtensionRequester<FollowSetting, FollowSetting> getFollowSettingRequester(GimbalDevice device);

    ExtensionRequester<JoystickSetting, JoystickSetting> getJoystickSettingRequester(GimbalDevice device);

    ExtensionRequester<ShootingScene, ShootingScene> getShootingSceneRequester(GimbalDevice device);

    /**
     * @param cacheNames 参数的缓存名，如Cache.getUserParamCacheName(7)
     */
    ExtensionRequester<Map<String, Object>, Map<String, Object>> getParamsRequester(GimbalDevice device, List<String> cacheNames);
}
