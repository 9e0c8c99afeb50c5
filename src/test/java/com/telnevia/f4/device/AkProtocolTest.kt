/*
 * Pins down the frame format and the request handling of the gimbal link. The first test builds
 * two frames with the app's writer, compares their exact bytes, then feeds the splitter a frame
 * split across packages, a joined frame and a corrupted copy. The second test queues two reads on
 * the general requester while the simulated gimbal ignores the first. It checks that the first
 * read is resent, fails after at least a second, and only then lets the second read finish.
 */
package com.telnevia.f4.device

import cn.wandersnail.commons.util.StringUtils
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.parse.AkSplitter
import com.telnevia.lib.gimbal.parse.Cmd
import com.telnevia.lib.gimbal.parse.Splitter
import com.telnevia.lib.gimbal.request.AkCmdWriter
import com.telnevia.lib.gimbal.request.GetRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.Executor

/** The AK protocol rules the jobs rest on: the app's own frame writer and splitter, reply matching, timeout and resend. */
class AkProtocolTest : GimbalTestSupport() {
    /**
     * Turns space-separated hex pairs into bytes. toInt(16) followed by toByte keeps the low eight
     * bits, so pairs above 7F become negative bytes.
     */
    private fun hex(s: String) = s.split(" ").map { it.toInt(16).toByte() }.toByteArray()

    @Test
    fun framesAreBuiltWithTheirCrcAndSplitFromAnyPackaging() {
        val getParam7 = AkCmdWriter().generateWholeCmd(0, 2, 0x20, 0, 7, *ByteArray(0))
        assertEquals("A5 5A 03 00 20 40 00 01 00 07 C2 AB", StringUtils.toHex(getParam7))
        val setParam7 = AkCmdWriter().generateWholeCmd(0, 1, 0x20, 0, 7, 0x19, 0)
        assertEquals("A5 5A 03 00 20 20 00 03 00 07 19 00 F8 76", StringUtils.toHex(setParam7))

        val out = mutableListOf<String>()
        // The inline executor runs callbacks on the calling thread, so out already holds each
        // result when split returns.
        val splitter = AkSplitter(Gimbal.instance, Executor { it.run() })
        splitter.callback = object : Splitter.SplitterCallback<Cmd> {
            override fun onSuccess(cmd: Cmd) {
                out.add("${cmd.cmdType}/${cmd.cmdId}/${StringUtils.toHex(cmd.data)}")
            }

            override fun onError(error: String) {
                out.add("bad")
            }
        }
        // Changes one data byte but leaves the trailing check bytes as they were, so the frame
        // must be rejected and reported as "bad".
        val bad = setParam7.copyOf().also { it[10] = 0x1A }
        // The first five bytes complete no frame. The next call finishes that frame and carries a
        // whole second one, and both must come out in that order.
        splitter.split(getParam7.copyOfRange(0, 5)) // a frame over two packages, the next one joined on
        splitter.split(getParam7.copyOfRange(5, getParam7.size) + setParam7)
        splitter.split(bad)
        assertEquals(listOf("2/32/07", "1/32/07 19 00", "bad"), out)
    }

    @Test
    fun onlyItsOwnReplyEndsARequestElseItIsResentThenFails() {
        gimbal.userParams[7] = 12
        val device = connectGimbal()
        val start = System.currentTimeMillis()
        Gimbal.instance.getRequesterProvider(device).generalRequestBuilder.apply {
            addRequest(GetRequest(121)) // the serial number, which the stand-in does not answer
            addRequest(GetRequest(1))
        }.buildAndExecGet()
        // A parameter change that no pending request asked for must not be taken as the reply to
        // the serial-number read.
        gimbal.changeUserParam(9, 3) // replies to nothing in flight
        gimbal.pushState()
        waitFor("the serial number to fail") { responsesTo(121).isNotEmpty() }
        val waited = System.currentTimeMillis() - start
        assertEquals(false, responsesTo(121).single().result)
        assertTrue("failed after $waited ms", waited >= 1000)
        // At least three writes with this tag show that the unanswered read was sent again before
        // it failed.
        assertTrue(events.count { it == "write 106::-1::getParams" } >= 3)
        waitFor("the next request") { responsesTo(1).isNotEmpty() }
        assertEquals(12, responsesTo(1).single().data)
    }
}
