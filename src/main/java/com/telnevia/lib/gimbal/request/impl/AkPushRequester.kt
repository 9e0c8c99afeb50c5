/*
 * Turns app state and motion values into push commands for one gimbal device. Each command goes
 * through a shared AkCmdWriter, and no reply is tracked. Every operation has a short overload that
 * passes a null communicator class to the full overload, so the behavior lives in the full
 * versions. Payloads are byte arrays with fixed positions, passed as varargs after two command
 * codes.
 */
package com.telnevia.lib.gimbal.request.impl

import cn.wandersnail.commons.util.MathUtils

import com.telnevia.lib.gimbal.data.AppStatus
import com.telnevia.lib.gimbal.request.AkCmdWriter
import com.telnevia.lib.gimbal.transport.Communicator
import com.telnevia.lib.gimbal.transport.GimbalDevice

import java.util.Arrays

/**
 * [PushRequester]实现类
 */
internal class AkPushRequester(device: GimbalDevice?) : BasePushRequester(device) {
    /**
     * One writer per requester; every push below sends through it together with the inherited
     * device.
     */
    private val akCmdWriter = AkCmdWriter()

    override fun pushCameraMode(mode: Int) {
        pushCameraMode(null, mode)
    }

    override fun pushCameraMode(communicatorClass: Class<Communicator>?, mode: Int) {
        akCmdWriter.push(communicatorClass, device, 0x04, 0x1a, mode.toByte())
    }

    override fun motionControl(course: Int, pitch: Int, roll: Int) {
        motionControl(null, course, pitch, roll)
    }

    /**
     * Each axis becomes exactly two bytes, giving a 6-byte payload; for course=1, roll=2, pitch=3
     * the three pairs sit at offsets 0, 2 and 4.
     */
    override fun motionControl(communicatorClass: Class<Communicator>?, course: Int, pitch: Int, roll: Int) {
        val bytes = ByteArray(6)
        val courseBytes = MathUtils.numberToBytes(false, course, 2)
        val pitchBytes = MathUtils.numberToBytes(false, pitch, 2)
        val rollBytes = MathUtils.numberToBytes(false, roll, 2)
        // 顺序为航向、横滚、俯仰
        System.arraycopy(courseBytes, 0, bytes, 0, 2)
        System.arraycopy(rollBytes, 0, bytes, 2, 2)
        System.arraycopy(pitchBytes, 0, bytes, 4, 2)
        akCmdWriter.push(communicatorClass, device, 0x00, 0x71, *Arrays.copyOf(bytes, bytes.size))
    }

    override fun pushAppStatus(status: AppStatus) {
        pushAppStatus(null, status)
    }

    override fun pushAppStatus(communicatorClass: Class<Communicator>?, status: AppStatus) {
        // Sends nothing when the device, its properties or its app status property is missing.
        val appStatusProperty = device?.properties?.appStatusProperty ?: return
        // Payload length follows the device's advertised maximum and falls back to 4 when that is
        // zero or less; with a maximum of 2, the app byte and the camera byte below are left off.
        val size = if (appStatusProperty.supportMaxBytes > 0) appStatusProperty.supportMaxBytes else 4
        val bytes = ByteArray(size)
        //byte 0
        bytes[0] = if (status.foreground) 1 else 0
        //byte 1
        if (status.menuOpened) {
            // Byte 1 is a bit field with one flag per bit; menu and album open together give 0x01
            // | 0x04 = 0x05.
            bytes[1] = (bytes[1].toInt() or 0x01).toByte()
        }
        if (status.smartFollowInComposition) {
            bytes[1] = (bytes[1].toInt() or 0x02).toByte()
        }
        if (status.albumOpened) {
            bytes[1] = (bytes[1].toInt() or 0x04).toByte()
        }
        if (status.video2Opened) {
            bytes[1] = (bytes[1].toInt() or 0x08).toByte()
        }
        if (status.ultraWideAngleOpened) {
            bytes[1] = (bytes[1].toInt() or 0x10).toByte()
        }
        if (status.panorama180AngleOpened) {
            bytes[1] = (bytes[1].toInt() or 0x20).toByte()
        }
        if (status.panorama360AngleOpened) {
            bytes[1] = (bytes[1].toInt() or 0x40).toByte()
        }
        if (status.timelapsePhotographyPathOpened) {
            bytes[1] = (bytes[1].toInt() or 0x80).toByte()
        }
        //byte 2
        if (size > 2) {
            // Only the low 8 bits of the app value fit in this byte.
            bytes[2] = status.app.toByte()
        }
        //byte 3
        if (size > 3 && status.useFrontCamera) {
            bytes[3] = (bytes[3].toInt() or 0x01).toByte()
        }
        akCmdWriter.push(communicatorClass, device, 0x04, 0x72, *Arrays.copyOf(bytes, bytes.size))
    }

    override fun sendHeartbeat(target: Int) {
        sendHeartbeat(null, target)
    }

    override fun sendHeartbeat(communicatorClass: Class<Communicator>?, target: Int) {
        // The target fills the slot that the other pushes fill with a fixed code, and the
        // heartbeat carries no payload.
        akCmdWriter.push(communicatorClass, device, target, 0x99)
    }
}
