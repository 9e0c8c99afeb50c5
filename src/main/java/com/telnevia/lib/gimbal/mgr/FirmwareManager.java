/*
 * Versions can be read for every readable firmware or for one type, and the cache can be cleared.
 */
package com.telnevia.lib.gimbal.mgr;

import com.telnevia.lib.gimbal.entity.Firmware;

/**
 * 固件版本管理，读取结果写入缓存并以响应事件通知
 */
public interface FirmwareManager {
    void clearVersionInfosCache();

    /**
     * 读取设备所有可读固件的版本
     */
    void readAllVersionInfos();

    void readVersionInfo(Firmware.Type type);
}
