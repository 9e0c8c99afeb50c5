/*
 * Updater for Nordic DFU exposing its options: forced DFU, keeping the bond, and packet receipt
 * notifications with their packet count.
 */
package com.telnevia.lib.gimbal.ble.ota;

import com.telnevia.lib.gimbal.ota.Updater;

/**
 * Nordic DFU方式的升级器；未设置的选项使用DFU库的默认值
 */
public interface DfuUpdater extends Updater {
    void setForceDfu(boolean enable);

    void setKeepBond(boolean enable);

    void setPacketsReceiptNotificationsEnabled(boolean enable);

    void setPacketsReceiptNotificationsValue(int number);
}
