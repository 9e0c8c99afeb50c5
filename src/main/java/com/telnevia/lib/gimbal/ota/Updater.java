/*
 * Declares a firmware update runner: setters and getters for request timeout in milliseconds,
 * package size in bytes and package write delay in milliseconds, plus start, cancel, release and
 * an isUpdating query, with progress, logs and the outcome reported through a Callback. Eight
 * MODE_ constants, 0 to 7, name the update methods.
 */
package com.telnevia.lib.gimbal.ota;

import com.telnevia.lib.gimbal.callback.ProgressCallback;
import com.telnevia.lib.gimbal.entity.Firmware;

public interface Updater {

    /**
     * ELET方式的OTA
     */
    int MODE_BLE_OTA_ELET = 0;
    /**
     * Actions方式的OTA
     */
    int MODE_BLE_OTA_ACTIONS = 1;
    /**
     * 发送文件方式的OTA，G6
     */
    int MODE_SEND_FILE_G6 = 2;
    /**
     * 发送文件方式的OTA，AK
     */
    int MODE_SEND_FILE_AK = 3;
    /**
     * 发送下载地址方式，WG2X
     */
    int MODE_SEND_URL_WG2X = 4;
    /**
     * 发送下载地址方式，AK
     */
    int MODE_SEND_URL_AK = 5;

    /**
     * DFU升级方式
     */
    int MODE_BLE_OTA_DFU = 6;

    /**
     * BAIRUI升级方式
     */
    int MODE_BLE_OTA_BAIRUI = 7;

    /**
     * Only onStart, onFinishing, onSuccess, the two-argument onFail and onCancel are abstract
     * here, besides whatever ProgressCallback declares; the other methods default to doing
     * nothing.
     */
    interface Callback extends ProgressCallback {
        void onStart();

        void onFinishing();

        void onSuccess();

        default void onLog(int level, String msg) {}

        @Deprecated
        default void onFail(String message) {}

        /**
         * Implementors must supply this form; the deprecated message-only overload above defaults
         * to doing nothing.
         */
        void onFail(int errorCode, String errorMessage);

        void onCancel();

        /**
         * 蓝牙连接状态变更通知
         * @param state 连接状态
         */
        default void onConnectionStateChange(int state) {}

        /**
         * 设备升级中的通知
         * @param updateType 升级类型
         * @param progress 升级进度
         */
        default void onDeviceUpdating(Firmware.Type updateType, int progress) {}
    }

    boolean isUpdating();

    void start();

    void release();

    void cancel();

    void setCallback(Callback callback);

    /**
     * 单位毫秒
     * @param timeout
     */
    void setRequestTimeoutMillis(int timeout);

    int getRequestTimeoutMillis();

    /**
     * 指定包的大小，单位字节
     * @param size
     */
    void setPackageSize(int size);

    int getPackageSize();

    /**
     * 指定包的写入间隔，单位毫秒
     * @param milliseconds
     */
    void setPackageWriteDelayMillis(int milliseconds);

    int getPackageWriteDelayMillis();

    /**
     * 开启日志
     */
    void enableLog();

    /**
     * 升级结束后，不销毁连接
     */
    void disableDestroyConnectionAfterFinish();


    /**
     * 设置是否要求升级结束后收到相关的PushCmd才算成功
     */
    default void setWaitSuccessPushCmdRequired(boolean required) {}

    /**
     * 设置升级目标
     * @param target 升级目标
     */
    default void setTarget(int target) {}
}
