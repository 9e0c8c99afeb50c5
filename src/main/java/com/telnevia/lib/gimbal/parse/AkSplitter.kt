/*
 * Reassembles AK frames from raw byte chunks with a byte-at-a-time state machine, where the
 * nullable fields mark how far the current frame has got. doSplit puts each byte into the first
 * unset field and allocates the payload once both length bytes arrive. After the second CRC byte
 * it calls joinCmd, which builds a Cmd, rebuilds the full frame, checks its CRC and passes the
 * result to out or onError. State persists across doSplit calls, so a frame may span chunks when
 * parse-by-bytes is enabled.
 */
package com.telnevia.lib.gimbal.parse

import android.util.Log

import cn.wandersnail.commons.util.MathUtils
import cn.wandersnail.commons.util.StringUtils

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.util.GimbalUtils

import java.util.concurrent.Executor

/**
 * AK协议分割器
 */
class AkSplitter(gimbal: Gimbal, executor: Executor) : Splitter<Cmd>(gimbal, executor) {
    private var head1: Byte? = null
    private var head2: Byte? = null
    private var src: Byte? = null
    private var dest: Byte? = null
    private var cmdId1: Byte? = null
    private var cmdId2: Byte? = null
    private var msgId: Byte? = null
    private var len1: Byte? = null
    private var len2: Byte? = null
    /**
     * Payload length and write position; reset leaves them alone because both are set again when
     * len2 arrives.
     */
    private var len = 0
    private var data = byteArrayOf()
    private var crc1: Byte? = null
    private var crc2: Byte? = null
    private var dataOffset = 0

    private fun reset() {
        head1 = null
        head2 = null
        src = null
        dest = null
        cmdId1 = null
        cmdId2 = null
        msgId = null
        len1 = null
        len2 = null
        data = byteArrayOf()
        crc1 = null
        crc2 = null
    }

    override fun doSplit(bytes: ByteArray) {
        try {
            //没有重新parse数据的能力，默认每一包数据都是完整独立的
            if (!gimbal.config.isParseByBytes || bytes.size >= 2 && bytes[0] == 0xA5.toByte() && bytes[1] == 0x5A.toByte()) {
                reset()
            }
            for (b in bytes) {
                if (head1 == null) {
                    if (b == 0xA5.toByte()) {
                        head1 = b
                    }
                } else if (head2 == null) {
                    if (head1 != null && head1 == 0xA5.toByte() && b == 0x5A.toByte()) {
                        head2 = b
                    } else {
                        // A first byte of A5 not followed by 5A drops the partial header, and the
                        // search restarts at the next byte.
                        head1 = null
                    }
                } else if (src == null) {
                    src = b
                } else if (dest == null) {
                    dest = b
                } else if (cmdId1 == null) {
                    cmdId1 = b
                } else if (cmdId2 == null) {
                    cmdId2 = b
                } else if (msgId == null) {
                    msgId = b
                } else if (len1 == null) {
                    len1 = b
                } else if (len2 == null) {
                    len2 = b
                    // 大端序，高字节在前
                    len = GimbalUtils.bytesToInt(false, len1!!, len2!!)
                    dataOffset = 0
                    // A length of zero gives an empty payload, so the next byte goes straight to
                    // crc1.
                    data = ByteArray(len)
                } else if (dataOffset < len) {
                    //不使用ByteArrayOutputStream
                    data[dataOffset++] = b
                } else if (crc1 == null) {
                    crc1 = b
                } else if (crc2 == null) {
                    crc2 = b
                    // Parsing continues after joinCmd, so several frames in one chunk each produce
                    // a Cmd.
                    joinCmd()
                }
            }
        } catch (e: Exception) {
            // Any exception while parsing drops the partial frame and the rest of this chunk.
            reset()
        }
    }

    private fun joinCmd() {
        val cmd = Cmd()
        cmd.head1 = head1!!
        cmd.head2 = head2!!
        cmd.src = src!!
        cmd.dest = dest!!
        // The top three bits of cmdId2 give the type, and its low five bits join cmdId1 to form
        // the id; for cmdId2 0x43 the type is 0x40 shr 5 = 2 and the low bits are 0x03.
        cmd.cmdType = (cmdId2!!.toInt() and 0xe0) shr 5
        cmd.cmdId = GimbalUtils.bytesToInt(false, cmdId1!!, (cmdId2!!.toInt() and 0x1f).toByte())
        cmd.msgId = msgId!!
        cmd.len = len
        cmd.data = data
        // MSB first，高字节在前
        cmd.crc = GimbalUtils.bytesToInt(false, crc1!!, crc2!!) and 0xFFFF
        cmd.isBroadcastMsg = dest == 0xff.toByte()
        cmd.originCmd = ByteArray(9 + len + 2)
        //组合除了crc校验的其余数据
        System.arraycopy(
            byteArrayOf(head1!!, head2!!, src!!, dest!!, cmdId1!!, cmdId2!!, msgId!!, len1!!, len2!!),
            0,
            cmd.originCmd,
            0,
            9
        )
        System.arraycopy(data, 0, cmd.originCmd, 9, len)
        cmd.originCmd[cmd.originCmd.size - 2] = crc1!!
        cmd.originCmd[cmd.originCmd.size - 1] = crc2!!
        //CRC从Src字节开始计算，不含帧头和末尾的两位crc
        val calcCRC = MathUtils.calcCRC_CCITT_XModem(cmd.originCmd.copyOfRange(2, cmd.originCmd.size - 2))
        gimbal.logger.log(Log.VERBOSE, "组包结果：${StringUtils.toHex(cmd.originCmd)}")
        // reset assigns a fresh data array, so later bytes do not overwrite the array held by cmd.
        reset()
        //收到的数据和校验结果相同
        if (calcCRC == cmd.crc) {
            out(cmd)
        } else {
            onError("收到校验失败数据: ${StringUtils.toHex(cmd.originCmd)}")
        }
    }
}
