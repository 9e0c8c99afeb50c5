/*
 * The callback adds two events: the gimbal needs WIFI configured first, or its WIFI connection
 * timed out.
 */
package com.telnevia.lib.gimbal.ota;

/**
 * 发送下载地址方式的升级器，云台通过自己的WIFI下载固件
 */
public interface SendUrlUpdater extends Updater {
    interface Callback extends Updater.Callback {
        /**
         * 云台需要先配置WIFI
         */
        void onConfigureWifiRequired();

        /**
         * 云台连接WIFI超时
         */
        void onWifiConnectTimeout();
    }
}
