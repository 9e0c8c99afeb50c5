/*
 * Robolectric tests of the camera screen built by CameraTestSupport, which provides activity,
 * controller, store, gimbal and waitFor. Shutter, album and gimbal settings are driven by taps.
 * Recording is driven by gimbal key pushes. Files are checked in the store's DCIM/FeiyuScorp
 * folders. One test tears the screen down and reopens it to check that an assist setting survives.
 */
package com.telnevia.f4.device.ui.connect.camera

import android.app.Application
import android.view.View
import com.telnevia.camera.utils.FYEGLRenderHandler
import com.telnevia.camera.utils.RawPhotoReader
import com.telnevia.camera2.lib.FYCameraManager
import com.telnevia.f4.device.ui.connect.ble.activity.GimbalControlActivity
import com.telnevia.f4.device.ui.connect.camera.activity.FyAlbumPreviewActivity
import com.telnevia.f4.testing.AppTesting
import com.telnevia.f4.testing.ShadowCapturedImage
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.SimpleTimeZone
import java.util.TimeZone

/** A phone whose back camera lists no high-speed video: photos and videos land in the MediaStore. */
class CameraActivityTest : CameraTestSupport() {
    @After
    fun restoreTimeZone() {
        // Passing null resets the JVM default zone to its original value, undoing the zone that
        // the photo test sets.
        TimeZone.setDefault(null)
    }

    @Test
    fun shutterTakesAPhotoIntoTheMediaStore() {
        // a zone where it is 13:30 now: the name carries the 24-hour hour
        val now = System.currentTimeMillis()
        // The offset is 13.5 h minus the milliseconds since UTC midnight, so the local time at now
        // is exactly 13:30. For example, at 09:00 UTC the offset is 48,600,000 − 32,400,000 =
        // 16,200,000 ms, which is 4.5 h. A photo saved within the next minute still carries 1330,
        // and a 12-hour format would have given 01.
        TimeZone.setDefault(SimpleTimeZone((13.5 * 3_600_000).toInt() - (now % 86_400_000).toInt(), "13:30"))
        val minute = SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH).format(now)
        AppTesting.tap(activity.mBinding.recorder.ivTakeVideoRecord)
        // the camera answers the still request: its JPEG arrives in the photo reader
        RawPhotoReader.surface.let { it.unlockCanvasAndPost(it.lockCanvas(null)) }

        // Waits for the file's full length, not just its presence, so the byte comparison below
        // reads the whole file.
        waitFor("the photo") { store.files("DCIM/FeiyuScorp/images").firstOrNull()?.length() == 9L }
        assertArrayEquals(ShadowCapturedImage.JPEG, store.files("DCIM/FeiyuScorp/images")[0].readBytes())
        // "IMG_" is 4 characters and yyyyMMddHHmm is 12, so take(16) compares the name up to the
        // minute.
        assertEquals("IMG_$minute", store.files("DCIM/FeiyuScorp/images")[0].name.take(16))

        val started = shadowOf(RuntimeEnvironment.getApplication() as Application)
        AppTesting.tap(activity.mBinding.recorder.ivAlbum)
        assertEquals(FyAlbumPreviewActivity::class.java.name, started.nextStartedActivity.component!!.className)
        AppTesting.tap(activity.mBinding.recorder.ivGimbalSettings)
        assertEquals(GimbalControlActivity::class.java.name, started.nextStartedActivity.component!!.className)
    }

    @Test
    fun gimbalVideoKeyStartsAndStopsARecording() {
        assertEquals(2, activity.mBinding.recorder.mCameraIndtor.childCount) // photo and video, no slow motion
        // Mode 1 is expected to be video, since the resolution and frame rate are checked right
        // after.
        chooseMode(1)
        assertEquals("1080P", activity.mBinding.recorder.tvVideoResolution.text)
        assertEquals("30fps", activity.mBinding.recorder.tvVideoFps.text)

        gimbal.push(0x50, 1, 0, 0) // the gimbal's video key
        waitFor("the recording") { FYCameraManager.isRecordingMovie }
        // The camera switch is hidden while a recording runs.
        assertEquals(View.INVISIBLE, activity.mBinding.recorder.ivSwitchCamera.visibility)
        waitFor("two seconds on the timer") { activity.mBinding.recorder.tvVideoTimer.text == "00:02" }

        // The same bytes that started the recording now stop it, so the key toggles recording.
        gimbal.push(0x50, 1, 0, 0)
        waitFor("the recording to stop") { !FYCameraManager.isRecordingMovie }
        // Exactly one video file exists after a single start and stop.
        assertEquals(listOf("VID_"), store.files("DCIM/FeiyuScorp/videos").map { it.name.take(4) })
        // The timer goes back to zero once the recording stops.
        assertEquals("00:00", activity.mBinding.recorder.tvVideoTimer.text)
    }

    @Test
    fun anAssistLeftOnShowsOnWhenTheCameraOpensAgain() {
        AppTesting.tap(activity.mBinding.recorder.ivCameraOverexposure)
        // Takes the first screen through pause, stop and destroy before openScreen builds a new
        // one, so the selected state can only come from what was stored.
        controller.pause().stop().destroy()
        openScreen()
        assertTrue(activity.mBinding.recorder.ivCameraOverexposure.isSelected)
        AppTesting.tap(activity.mBinding.recorder.ivCameraOverexposure) // the next tap turns it off
        // Checks the render handler's flag, not only the icon, so the tap is shown to reach the
        // renderer.
        assertFalse(FYEGLRenderHandler.isOverExpHintEnable)
    }
}
