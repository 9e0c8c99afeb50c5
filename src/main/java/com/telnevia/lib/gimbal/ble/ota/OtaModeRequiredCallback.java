/*
 * Update callback told that the device must enter OTA mode.
 */
package com.telnevia.lib.gimbal.ble.ota;

import com.telnevia.lib.gimbal.ota.Updater;

/**
 * 升级需要设备进入OTA模式时通知
 */
public interface OtaModeRequiredCallback extends Updater.Callback {
    void onOtaModeRequired();
}
