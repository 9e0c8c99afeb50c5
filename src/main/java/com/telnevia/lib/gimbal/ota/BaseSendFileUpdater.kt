/*
 * Shared state for updaters that push a firmware file to the device: a retransmission counter, a
 * settable block size and the reconnect step used when an update starts. reset clears resendCount
 * after the base reset, and the block size falls back to defaultBlockSize until a positive size is
 * set.
 */
package com.telnevia.lib.gimbal.ota

import android.content.Context
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.transport.GimbalConnection
import com.telnevia.lib.gimbal.transport.GimbalDevice

/**
 * <pre>
 *     desc  : Send-file mode updater base class
 * </pre>
 */
abstract class BaseSendFileUpdater(
    context: Context,
    device: GimbalDevice,
    firmware: Firmware
) : BaseUpdater(context, device, firmware), SendFileUpdater {

    companion object {
        const val PAGE_SIZE = 1024
        const val MAX_RESEND_SAME_DATA_TIMES = 15
    }

    protected var resendCount = 0
    protected var resendSameDataTimes = 0

    /**
     * -1 means unset; getBlockSize treats zero or any negative value the same, so setBlockSize(0)
     * gives defaultBlockSize.
     */
    private var blockSize = -1

    override fun getBlockSize(): Int {
        return if (blockSize <= 0) defaultBlockSize else blockSize
    }

    override fun setBlockSize(size: Int) {
        this.blockSize = size
    }

    /**
     * The re-transmission count
     */
    override fun getRetransmissionCount(): Int {
        return resendCount
    }

    override fun reset() {
        super.reset()
        resendCount = 0
    }

    protected fun handleConnectWhenStart(connection: GimbalConnection?) {
        // A released device or missing connection is reconnected through the available
        // communicator; if the holder or its communicator is null, nothing is done.
        if (device.getGimbalConnectionState() == GimbalDevice.STATE_RELEASED || connection == null) {
            // Reconnect through the available communicator
            var holder = gimbal.availableCommunicatorHolder
            holder?.communicator?.createAndConnect(device, true)
        } else {
            connection.connect()
        }
    }

}
