package com.telnevia.f4.device.ui.connect.camera

import android.Manifest
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import android.view.View
import com.telnevia.camera.utils.RawPhotoReader
import com.telnevia.camera2.lib.FYCameraManager
import com.telnevia.f4.device.GimbalTestSupport
import com.telnevia.f4.device.ui.connect.ble.activity.GimbalControlActivity
import com.telnevia.f4.device.ui.connect.camera.activity.CameraActivity
import com.telnevia.f4.device.ui.connect.camera.activity.FyAlbumPreviewActivity
import com.telnevia.f4.testing.AppTesting
import com.telnevia.f4.testing.FakeMediaStore
import com.telnevia.f4.testing.ShadowCaptureSession
import com.telnevia.f4.testing.ShadowCapturedImage
import com.telnevia.f4.testing.ShadowEglHost
import com.telnevia.module_base.manager.ARouterManager
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * The phone camera, opened through its route with a gimbal connected and a back camera (the
 * camera2 shadows) on the phone: photos and videos land in the MediaStore.
 */
@Config(shadows = [ShadowCapturedImage::class, ShadowCaptureSession::class, ShadowEglHost::class])
class CameraActivityTest : GimbalTestSupport() {
    private lateinit var store: FakeMediaStore
    private lateinit var controller: ActivityController<CameraActivity>
    private lateinit var activity: CameraActivity

    @Before
    fun openCamera() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        store = FakeMediaStore.install()
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 4000, 3000))
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
            StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(1920, 1080))
                .addOutputSize(Size(1440, 1080)).addOutputSize(0x21 /* JPEG (BLOB) */, Size(4000, 3000)).build())
        shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("0", characteristics)
        connectGimbal()

        ARouterManager.startCameraActivity()
        controller = Robolectric.buildActivity(CameraActivity::class.java, shadowOf(app).nextStartedActivity)
        activity = controller.setup().get()
        waitFor("the camera to open") { activity.isCameraOpen }
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy() // closes the camera, which outlives the test's Application
        AppTesting.resetLibraries()
    }

    private fun drawFrame() {
        val root = activity.window.decorView
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun shutterTakesAPhotoIntoTheMediaStore() {
        AppTesting.tap(activity.mBinding.recorder.ivTakeVideoRecord)
        // the camera answers the still request: its JPEG arrives in the photo reader
        RawPhotoReader.surface.let { it.unlockCanvasAndPost(it.lockCanvas(null)) }

        waitFor("the photo") { store.files("DCIM/FeiyuScorp/images").firstOrNull()?.length() == 9L }
        assertArrayEquals(ShadowCapturedImage.JPEG, store.files("DCIM/FeiyuScorp/images")[0].readBytes())

        val started = shadowOf(RuntimeEnvironment.getApplication() as Application)
        AppTesting.tap(activity.mBinding.recorder.ivAlbum)
        assertEquals(FyAlbumPreviewActivity::class.java.name, started.nextStartedActivity.component!!.className)
        AppTesting.tap(activity.mBinding.recorder.ivGimbalSettings)
        assertEquals(GimbalControlActivity::class.java.name, started.nextStartedActivity.component!!.className)
    }

    @Test
    fun gimbalVideoKeyStartsAndStopsARecording() {
        AppTesting.tap(activity.mBinding.recorder.mCameraIndtor.getChildAt(1))
        repeat(2) { drawFrame() } // the mode tabs report the new tab when their scroll has run out
        waitFor("video mode") { activity.mCurrentCameraModeIndex == 1 }
        assertEquals("1080P", activity.mBinding.recorder.tvVideoResolution.text)
        assertEquals("30fps", activity.mBinding.recorder.tvVideoFps.text)

        gimbal.push(0x50, 1, 0, 0) // the gimbal's video key
        waitFor("the recording") { FYCameraManager.isRecordingMovie }
        assertEquals(View.INVISIBLE, activity.mBinding.recorder.ivSwitchCamera.visibility)
        waitFor("two seconds on the timer") { activity.mBinding.recorder.tvVideoTimer.text == "00:02" }

        gimbal.push(0x50, 1, 0, 0)
        waitFor("the recording to stop") { !FYCameraManager.isRecordingMovie }
        assertEquals(listOf("VID_"), store.files("DCIM/FeiyuScorp/videos").map { it.name.take(4) })
        assertEquals("00:00", activity.mBinding.recorder.tvVideoTimer.text)
    }
}
