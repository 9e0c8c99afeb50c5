package com.telnevia.lib.gimbal.transport;

import com.telnevia.lib.gimbal.entity.Firmware;
import com.telnevia.lib.gimbal.entity.FirmwareVersion;
import com.telnevia.lib.gimbal.entity.HardwareVersion;
import com.telnevia.lib.gimbal.property.Properties;
import com.telnevia.lib.gimbal.property.Property;

/**
 * A gimbal reached through some transport. The id is unique per device and transport, e.g. "ble_"
 * plus the Bluetooth address.
 */
public interface GimbalDevice {
    /**
     * 云台连接中
     */
    int STATE_CONNECTING = 1;
    /**
     * 已连接，服务已发现，可以通讯
     */
    int STATE_CONNECTED = 2;
    /**
     * 连接已断开
     */
    int STATE_DISCONNECTED = 3;
    /**
     * 连接已释放
     */
    int STATE_RELEASED = 4;

    String getId();

    /**
     * 设备的属性，按产品型号加载
     */
    Properties getProperties();

    /**
     * 从缓存中获取固件版本，未读取时为null
     */
    FirmwareVersion getFirmwareVersion(Firmware.Type firmwareType);

    HardwareVersion getHardwareVersion();

    /**
     * 连接状态，参考STATE_开头的静态字段
     */
    int getGimbalConnectionState();

    /**
     * 属性是否被设备当前的固件版本支持
     */
    boolean isPropertySupported(Property property);
}
