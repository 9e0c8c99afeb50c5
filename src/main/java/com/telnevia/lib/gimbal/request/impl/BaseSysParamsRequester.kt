/*
 * Sends one system-parameter request, held by a SysParamsRequesterBuilderImpl, to one of six
 * abstract read or write hooks chosen by request id: 77 course, 78 roll, 79 pitch. execGet acts
 * only when the request is not a set, and execSet only when it is, so calling the other one does
 * nothing. Subclasses build the command itself. The tag, resend flag and priority pass through
 * from the builder unchanged.
 */
package com.telnevia.lib.gimbal.request.impl

import com.telnevia.lib.gimbal.request.SysParamsRequesterBuilder
import com.telnevia.lib.gimbal.transport.GimbalDevice

internal abstract class BaseSysParamsRequester(device: GimbalDevice?, rawBuilder: SysParamsRequesterBuilder): BaseParamsRequester(device, rawBuilder) {
    override fun execGet() {
        // If the builder is another type, or holds no request, the as? cast or the ?. chain yields
        // null and nothing is sent.
        val builder = this.builder as? SysParamsRequesterBuilderImpl
        builder?.request?.let { request ->
            if (!request.isSet) {
                // Ids other than 77, 78 and 79 match no branch and are dropped without any error.
                when (request.requestId) {
                    77 -> readCourseSystemParams(builder.tag, request.paramId, builder.isResendWhenTimeout, builder.priority)
                    78 -> readRollSystemParams(builder.tag, request.paramId, builder.isResendWhenTimeout, builder.priority)
                    79 -> readPitchSystemParams(builder.tag, request.paramId, builder.isResendWhenTimeout, builder.priority)
                }
            }
        }
    }

    override fun execSet() {
        val builder = this.builder as? SysParamsRequesterBuilderImpl
        builder?.request?.let { request ->
            if (request.isSet) {
                // The value is cast with as Int, so a set request whose value is not an Int throws
                // ClassCastException here, before any write starts.
                val value = request.value as Int
                when (request.requestId) {
                    77 -> writeCourseSystemParams(builder.tag, request.paramId, value, builder.isResendWhenTimeout, builder.priority)
                    78 -> writeRollSystemParams(builder.tag, request.paramId, value, builder.isResendWhenTimeout, builder.priority)
                    79 -> writePitchSystemParams(builder.tag, request.paramId, value, builder.isResendWhenTimeout, builder.priority)
                }
            }
        }
    }

    /**
     * These defaults apply only to calls made through this base type. Overrides cannot declare
     * defaults of their own.
     */
    protected abstract fun readRollSystemParams(tag: String?, paramId: Int, isResendWhenTimeout: Boolean = true, priority: Int = 0)

    protected abstract fun readPitchSystemParams(tag: String?, paramId: Int, isResendWhenTimeout: Boolean = true, priority: Int = 0)

    protected abstract fun readCourseSystemParams(tag: String?, paramId: Int, isResendWhenTimeout: Boolean = true, priority: Int = 0)

    protected abstract fun writeRollSystemParams(tag: String?, paramId: Int, value: Int, isResendWhenTimeout: Boolean = true, priority: Int = 0)

    protected abstract fun writeCourseSystemParams(tag: String?, paramId: Int, value: Int, isResendWhenTimeout: Boolean = true, priority: Int = 0)

    protected abstract fun writePitchSystemParams(tag: String?, paramId: Int, value: Int, isResendWhenTimeout: Boolean = true, priority: Int = 0)
}
