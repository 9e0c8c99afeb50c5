package com.telnevia.lib.gimbal.factory;

import android.content.Context;

import com.telnevia.lib.gimbal.entity.Firmware;
import com.telnevia.lib.gimbal.ota.Updater;
import com.telnevia.lib.gimbal.transport.GimbalDevice;

/**
 * 升级器工厂，按设备对该固件的升级方式选择升级器
 */
public interface UpdaterFactory {
    /**
     * @return 不支持的升级方式返回null
     */
    Updater getUpdater(Context context, GimbalDevice device, Firmware firmware);
}
