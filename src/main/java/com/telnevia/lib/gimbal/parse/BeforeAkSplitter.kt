/*
 * Reassembles frames from devices that predate the AK protocol and emits each checked frame as its
 * raw bytes. A frame starts with A5 5A or 55 AA, followed by address, command id, length, payload
 * and two checksum bytes. A5 5A frames are checked with CRC-CCITT XModem and 55 AA frames with
 * CRC-CCITT 0xFFFF, both over the bytes between sync and checksum. For 55 AA frames with address 0
 * and command 3 or 8, two length bytes arrive but only the first sets the length, and only one
 * checksum byte arrives; the second is taken from the computed CRC.
 */
package com.telnevia.lib.gimbal.parse

import android.util.Log

import cn.wandersnail.commons.util.MathUtils
import cn.wandersnail.commons.util.StringUtils

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.util.GimbalUtils

import java.util.concurrent.Executor

/**
 * AK协议之前设备的分割，用于分割出完整的结果集
 */
class BeforeAkSplitter(gimbal: Gimbal, executor: Executor) : Splitter<ByteArray>(gimbal, executor) {
    private var sync1: Byte? = null
    private var sync2: Byte? = null
    private var address: Byte? = null
    private var cmdId: Byte? = null
    private var len: Int? = null
    private var len1: Byte? = null
    private var data = byteArrayOf()
    private var cka: Byte? = null
    private var ckb: Byte? = null

    private fun reset() {
        sync1 = null
        sync2 = null
        address = null
        cmdId = null
        len = null
        len1 = null
        data = byteArrayOf()
        cka = null
        ckb = null
    }

    override fun doSplit(bytes: ByteArray) {
        if (gimbal.config.isParseByBytes) {
            // In parse-by-bytes mode, a chunk that starts with either sync pair discards the
            // pending partial frame; otherwise every chunk starts fresh.
            if (bytes.size >= 2 && (bytes[0] == 0xA5.toByte() && bytes[1] == 0x5A.toByte() || bytes[0] == 0x55.toByte() && bytes[1] == 0xAA.toByte())) {
                reset()
            }
        } else {
            reset()
        }
        for (b in bytes) {
            if (sync1 == null) {
                if (b == 0xA5.toByte() || b == 0x55.toByte()) {
                    sync1 = b
                }
            } else if (sync2 == null) {
                if (sync1 != null && sync1 == 0xA5.toByte() && b == 0x5A.toByte() || sync1 != null && sync1 == 0x55.toByte() && b == 0xAA.toByte()) {
                    sync2 = b
                } else {
                    sync1 = null
                }
            } else if (address == null) {
                address = b
            } else if (cmdId == null) {
                cmdId = b
            } else if (len == null) {
                if (address == 0.toByte() && (cmdId == 3.toByte() || cmdId == 8.toByte()) &&
                    sync1 == 0x55.toByte() && sync2 == 0xAA.toByte()
                ) {
                    if (len1 == null) {
                        len1 = b
                    } else {
                        // The second length byte is consumed but not stored, so length bytes 04 00
                        // give len 4.
                        len = (len1!!.toInt() and 0xff)
                    }
                } else {
                    len = (b.toInt() and 0xff)
                }
            } else if (data.size < len!!) {
                // The payload grows by one element for each byte copied.
                data = data.copyOf(data.size + 1)
                data[data.size - 1] = b
            } else if (cka == null) {
                cka = b
                if (address == 0.toByte() && (cmdId == 3.toByte() || cmdId == 8.toByte()) &&
                    sync1 == 0x55.toByte() && sync2 == 0xAA.toByte()
                ) {
                    // Placeholder so groupCmd can build the frame; the CRC range excludes the
                    // checksum positions, so this value does not affect the result.
                    ckb = 0
                    val tmp = groupCmd()
                    val calcCRC = MathUtils.numberToBytes(
                        false,
                        MathUtils.calcCRC_CCITT_0xFFFF(tmp.copyOfRange(2, tmp.size - 2)),
                        2
                    )
                    // The second byte from numberToBytes becomes ckb, and handleCmd then compares
                    // the CRC against cka and this byte.
                    ckb = calcCRC[1]
                    handleCmd()
                }
            } else if (ckb == null) {
                ckb = b
                handleCmd()
            }
        }
    }

    /**
     * Rebuilds the frame for checking and output; with the extra length byte and len 3, the array
     * is 6 + 3 + 2 = 11 bytes, with the payload at index 6 and the checksum at 9 and 10.
     */
    private fun groupCmd(): ByteArray {
        var start = 5
        if (len1 != null) start += 1 //多一个长度字节
        val cmd = ByteArray(start + len!! + 2)
        cmd[0] = sync1!!
        cmd[1] = sync2!!
        cmd[2] = address!!
        cmd[3] = cmdId!!
        cmd[4] = len!!.toByte()
        if (len1 != null) {
            // The second length byte is always written as 0, whatever value arrived.
            cmd[5] = 0
        }
        if (len!! > 0) {
            System.arraycopy(data, 0, cmd, if (len1 != null) 6 else 5, data.size)
        }
        cmd[cmd.size - 2] = cka!!
        cmd[cmd.size - 1] = ckb!!
        return cmd
    }

    private fun handleCmd() {
        //校验范围不含同步头和末尾的两位校验
        val cmd = groupCmd()
        val data = cmd.copyOfRange(2, cmd.size - 2)
        val check: Int = if (sync1 == 0xA5.toByte() && sync2 == 0x5A.toByte()) {
            MathUtils.calcCRC_CCITT_XModem(data)
        } else {
            MathUtils.calcCRC_CCITT_0xFFFF(data)
        }
        //CKA and CKB
        val crc = GimbalUtils.bytesToInt(false, cka!!, ckb!!) and 0xFFFF
        gimbal.logger.log(Log.VERBOSE, "组包结果：${StringUtils.toHex(cmd)}")
        if (check == crc) {
            out(cmd)
        } else {
            onError("校验失败: ${StringUtils.toHex(cmd)}")
        }
        // Reset after either outcome, so the following byte is read as the start of a new frame.
        reset()
    }
}
