/*
 * Sends the firmware file in blocks of settable size, with a retransmission count.
 */
package com.telnevia.lib.gimbal.ota;

/**
 * 发送文件方式的升级器
 */
public interface SendFileUpdater extends Updater {
    /**
     * 块大小，未设置时为默认块大小
     */
    int getBlockSize();

    void setBlockSize(int size);

    /**
     * 重传次数
     */
    int getRetransmissionCount();

    int getDefaultBlockSize();
}
