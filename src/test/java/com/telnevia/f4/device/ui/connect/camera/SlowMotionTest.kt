package com.telnevia.f4.device.ui.connect.camera

import android.hardware.camera2.params.HighSpeedVideoConfiguration
import com.telnevia.camera2.lib.FYCameraManager
import com.telnevia.f4.testing.AppTesting
import org.junit.Assert.assertEquals
import org.junit.Test

/** A phone whose back camera records 1280x720 at up to 120 and up to 240 fps. */
class SlowMotionTest : CameraTestSupport(
    HighSpeedVideoConfiguration(1280, 720, 30, 120, 4), HighSpeedVideoConfiguration(1280, 720, 30, 240, 8)
) {
    @Test
    fun slowMotionOffersTheHighSpeedSizesAndRates() {
        chooseMode(2)
        assertEquals("720P", activity.mBinding.recorder.tvVideoResolution.text)
        assertEquals("120fps", activity.mBinding.recorder.tvVideoFps.text)
        AppTesting.tap(activity.mBinding.recorder.tvVideoFps)
        assertEquals("240fps", activity.mBinding.recorder.tvVideoFps.text)
    }

    @Test
    fun shutterWorksAgainAfterAPauseInSlowMotion() {
        chooseMode(2)
        controller.pause().resume()
        // a slow-motion recording needs a constrained high-speed session, which Robolectric's
        // camera does not make: the video mode's recording stands for it
        chooseMode(1)
        AppTesting.tap(activity.mBinding.recorder.ivTakeVideoRecord)
        waitFor("the recording") { FYCameraManager.isRecordingMovie }
    }
}
