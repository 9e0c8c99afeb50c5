/*
 * Maps each requester kind to its concrete class and creates a new instance per call with no
 * caching, so two calls for the same device give separate requesters. The two type arguments of
 * ExtensionRequester are the value read and the value written. They differ only for custom motor
 * strength, which is read as a SparseArray but written as one CustomMotorStrength, and for
 * firmware version, which is read as a FirmwareVersion but written as an Int.
 */
package com.telnevia.lib.gimbal.factory.impl

import android.util.SparseArray

import com.telnevia.lib.gimbal.data.CustomMotorStrength
import com.telnevia.lib.gimbal.data.FollowSetting
import com.telnevia.lib.gimbal.data.JoystickSetting
import com.telnevia.lib.gimbal.data.MotorStrength
import com.telnevia.lib.gimbal.data.ShootingScene
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.entity.FirmwareVersion
import com.telnevia.lib.gimbal.extensions.request.ExtensionRequester
import com.telnevia.lib.gimbal.extensions.request.impl.CustomMotorStrengthRequester
import com.telnevia.lib.gimbal.extensions.request.impl.FirmwareVersionRequester
import com.telnevia.lib.gimbal.extensions.request.impl.FollowSettingRequester
import com.telnevia.lib.gimbal.extensions.request.impl.JoystickSettingRequester
import com.telnevia.lib.gimbal.extensions.request.impl.MotorStrengthRequester
import com.telnevia.lib.gimbal.extensions.request.impl.ParamsRequester
import com.telnevia.lib.gimbal.extensions.request.impl.ShootingSceneRequester
import com.telnevia.lib.gimbal.factory.ExtensionRequesterFactory
import com.telnevia.lib.gimbal.transport.GimbalDevice

class ExtensionRequesterFactoryImpl : ExtensionRequesterFactory {
    override fun getCustomMotorStrengthRequester(device: GimbalDevice): ExtensionRequester<SparseArray<CustomMotorStrength>, CustomMotorStrength> {
        return CustomMotorStrengthRequester(device)
    }

    override fun getMotorStrengthRequester(device: GimbalDevice): ExtensionRequester<MotorStrength, MotorStrength> {
        return MotorStrengthRequester(device)
    }

    /**
     * The firmware type is fixed at construction, so each firmware type needs its own requester.
     */
    override fun getFirmwareVersionRequester(device: GimbalDevice, type: Firmware.Type): ExtensionRequester<FirmwareVersion, Int> {
        return FirmwareVersionRequester(device, type)
    }

    override fun getFollowSettingRequester(device: GimbalDevice): ExtensionRequester<FollowSetting, FollowSetting> {
        return FollowSettingRequester(device)
    }

    override fun getJoystickSettingRequester(device: GimbalDevice): ExtensionRequester<JoystickSetting, JoystickSetting> {
        return JoystickSettingRequester(device)
    }

    override fun getShootingSceneRequester(device: GimbalDevice): ExtensionRequester<ShootingScene, ShootingScene> {
        return ShootingSceneRequester(device)
    }

    /**
     * Generic requester over any list of cache names that reads and writes a name-to-value map.
     * MotorStrengthRequester and ShootingSceneRequester each build their own internal instance of
     * this same class.
     */
    override fun getParamsRequester(device: GimbalDevice, cacheNames: List<String>): ExtensionRequester<MutableMap<String, Any?>, MutableMap<String, Any?>> {
        return ParamsRequester(device, cacheNames)
    }
}
