package com.telnevia.f4.device.ui.connect.camera

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.params.HighSpeedVideoConfiguration
import android.util.Range
import android.util.Size
import com.telnevia.f4.device.GimbalTestSupport
import com.telnevia.f4.device.ui.connect.camera.activity.CameraActivity
import com.telnevia.f4.testing.AppTesting
import com.telnevia.f4.testing.FakeMediaStore
import com.telnevia.f4.testing.ShadowCaptureSession
import com.telnevia.f4.testing.ShadowCapturedImage
import com.telnevia.f4.testing.ShadowEglHost
import com.telnevia.module_base.manager.ARouterManager
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.util.ReflectionHelpers

/**
 * The phone camera, opened through its route with a gimbal connected and a back camera (the
 * camera2 shadows) on the phone, which lists these high-speed video configurations. The camera
 * screen learns the phone's cameras once per JVM, so each camera is a test class of its own.
 */
@Config(shadows = [ShadowCapturedImage::class, ShadowCaptureSession::class, ShadowEglHost::class])
abstract class CameraTestSupport(private vararg val highSpeed: HighSpeedVideoConfiguration) : GimbalTestSupport() {
    protected lateinit var store: FakeMediaStore
    protected lateinit var controller: ActivityController<CameraActivity>
    protected lateinit var activity: CameraActivity

    @Before
    fun openCamera() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        store = FakeMediaStore.install()
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 4000, 3000))
        val map = StreamConfigurationMapBuilder.newBuilder().addOutputSize(Size(1920, 1080))
            .addOutputSize(Size(1440, 1080)).addOutputSize(0x21 /* JPEG (BLOB) */, Size(4000, 3000)).build()
        // the builder lists no high-speed video: they go in as the map's constructor takes them in
        ReflectionHelpers.setField(map, "mHighSpeedVideoConfigurations", highSpeed)
        for (config in highSpeed) {
            ReflectionHelpers.getField<HashMap<Size, Int>>(map, "mHighSpeedVideoSizeMap").merge(config.size, 1, Int::plus)
            ReflectionHelpers.getField<HashMap<Range<Int>, Int>>(map, "mHighSpeedVideoFpsRangeMap").merge(config.fpsRange, 1, Int::plus)
        }
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map)
        shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("0", characteristics)
        connectGimbal()
        openScreen()
    }

    /** Opens the camera screen by its route and waits until it has opened the camera. */
    protected fun openScreen() {
        ARouterManager.startCameraActivity()
        controller = Robolectric.buildActivity(CameraActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        activity = controller.setup().get()
        waitFor("the camera to open") { activity.isCameraOpen }
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy() // closes the camera, which outlives the test's Application
        AppTesting.resetLibraries()
    }

    protected fun drawFrame() {
        val root = activity.window.decorView
        root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
    }

    /** Taps a mode tab and waits until the screen has switched to it. */
    protected fun chooseMode(index: Int) {
        AppTesting.tap(activity.mBinding.recorder.mCameraIndtor.getChildAt(index))
        // the mode tabs report the new tab on a frame drawn when their scroll has run out
        waitFor("mode $index") { drawFrame(); activity.mCurrentCameraModeIndex == index }
    }
}
