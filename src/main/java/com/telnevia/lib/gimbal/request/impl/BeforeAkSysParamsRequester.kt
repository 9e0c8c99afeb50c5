/*
 * Turns system-parameter reads and writes into pre-AK command frames through BeforeAkCmdWriter.
 * The six headers differ by axis in their third byte and by read versus write in their fourth
 * byte. Along with each frame, the writer gets the axis request id (77, 78 or 79) that
 * BaseSysParamsRequester used to choose the method, plus the paramId.
 */
package com.telnevia.lib.gimbal.request.impl

import cn.wandersnail.commons.util.MathUtils
import com.telnevia.lib.gimbal.request.BeforeAkCmdWriter
import com.telnevia.lib.gimbal.request.SysParamsRequesterBuilder
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal class BeforeAkSysParamsRequester(
    device: GimbalDevice?,
    rawBuilder: SysParamsRequesterBuilder
) : BaseSysParamsRequester(device, rawBuilder) {
    private val beforeAkCmdWriter = BeforeAkCmdWriter()

    override fun readRollSystemParams(tag: String?, paramId: Int, isResendWhenTimeout: Boolean, priority: Int) {
        // For reads, paramId is narrowed with toByte, which wraps values above 255. For example,
        // 256 is sent as 0.
        beforeAkCmdWriter.getParameter(isResendWhenTimeout, priority, device, tag, 78, paramId, "A5 5A 01 06",
            paramId.toByte())
    }

    override fun readPitchSystemParams(tag: String?, paramId: Int, isResendWhenTimeout: Boolean, priority: Int) {
        beforeAkCmdWriter.getParameter(isResendWhenTimeout, priority, device, tag, 79, paramId, "A5 5A 02 06",
            paramId.toByte())
    }

    override fun readCourseSystemParams(tag: String?, paramId: Int, isResendWhenTimeout: Boolean, priority: Int) {
        beforeAkCmdWriter.getParameter(isResendWhenTimeout, priority, device, tag, 77, paramId, "A5 5A 00 06",
            paramId.toByte())
    }

    override fun writeRollSystemParams(tag: String?, paramId: Int, value: Int, isResendWhenTimeout: Boolean, priority: Int) {
        // MathUtils reduces value to two bytes. Those two bytes follow paramId and a 0x00 byte in
        // the payload.
        val data = MathUtils.numberToBytes(false, value, 2)
        beforeAkCmdWriter.setParameter(isResendWhenTimeout, priority, device, tag, 78, paramId, "A5 5A 01 08",
            paramId, 0x00, data[0], data[1])
    }

    override fun writeCourseSystemParams(tag: String?, paramId: Int, value: Int, isResendWhenTimeout: Boolean, priority: Int) {
        val data = MathUtils.numberToBytes(false, value, 2)
        // This method has the same layout as the roll write, but uses the course header and
        // request id 77.
        beforeAkCmdWriter.setParameter(isResendWhenTimeout, priority, device, tag, 77, paramId, "A5 5A 00 08",
            paramId, 0x00, data[0], data[1])
    }

    override fun writePitchSystemParams(tag: String?, paramId: Int, value: Int, isResendWhenTimeout: Boolean, priority: Int) {
        val data = MathUtils.numberToBytes(false, value, 2)
        // This method has the same layout as the roll write, but uses the pitch header and request
        // id 79.
        beforeAkCmdWriter.setParameter(isResendWhenTimeout, priority, device, tag, 79, paramId, "A5 5A 02 08",
            paramId, 0x00, data[0], data[1])
    }
}
