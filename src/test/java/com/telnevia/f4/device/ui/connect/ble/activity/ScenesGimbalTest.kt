package com.telnevia.f4.device.ui.connect.ble.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.telnevia.f4.R
import com.telnevia.f4.device.GimbalTestSupport
import com.telnevia.f4.device.ui.connect.ble.viewmodel.PresetActivityViewModel
import com.telnevia.f4.testing.AppTesting
import com.telnevia.f4.testing.AppTesting.tap
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.TimelapsePhotographyPath2Resp
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.module_base.manager.ARouterManager
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The scene and shooting jobs through their screens and the gimbal stand-in. */
class ScenesGimbalTest : GimbalTestSupport() {
    /**
     * AppTesting.resetLibraries runs after every test here, whether the test passed or failed.
     */
    @After
    fun resetLibraries() = AppTesting.resetLibraries()

    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Fails at once if the route started a different screen, before any setup runs on it.
     */
    private fun <T : Activity> openStarted(type: Class<T>): T {
        val intent = nextStarted()!!
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }


    @Test
    fun scenarioIsBlockedWhileAnotherTaskRunsButReopensARunningPanorama() {
        gimbal.taskType = 1 // a time-lapse runs
        val device = connectGimbal()
        // The cached gimbal state must hold task 1 before the tiles are tapped, because the block
        // checked below depends on a running task.
        waitFor("the gimbal state") { Gimbal.instance.getCache(device).gimbalState?.taskType == 1 }
        ARouterManager.startScenarioActivity()
        val tiles = openStarted(ScenarioActivity::class.java).findViewById<RecyclerView>(R.id.rv_scenario)
        tap(tiles.getChildAt(1)) // panorama
        // Blocked: no screen was started and a dialog is shown instead.
        assertNull(nextStarted())
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.dismiss()
        tap(tiles.getChildAt(2)) // the running time-lapse may be reopened
        assertEquals(TimelapseActivity::class.java.name, nextStarted()!!.component!!.className)

        // After pushState the cache must show task 4 before the same panorama tile is tapped
        // again; this time it opens the panorama screen.
        gimbal.taskType = 4 // a cylinder panorama runs: panorama opens, with no dialog
        gimbal.pushState()
        waitFor("the new task") { Gimbal.instance.getCache(device).gimbalState?.taskType == 4 }
        tap(tiles.getChildAt(1))
        assertEquals(PanoramicShootActivity::class.java.name, nextStarted()!!.component!!.className)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun autoRotationStartsTheChosenRotationAndStopsOnExit() {
        val device = connectGimbal()
        ARouterManager.startAutoRotationActivity()
        val controller = Robolectric.buildActivity(AutoRotationActivity::class.java, nextStarted()).setup()
        val modes = controller.get().findViewById<RecyclerView>(R.id.rv_model)
        tap(modes.getChildAt(3)) // right, endless
        waitFor("the rotation") { Gimbal.instance.getCache(device).gimbalState?.taskType == 2 }
        assertArrayEquals(byteArrayOf(1, 5, 4), gimbal.values[0x54])
        waitFor("the selection") { modes.getChildAt(3).isSelected }

        controller.pause().stop().destroy()
        waitFor("the stop") { gimbal.values[0x54]!!.contentEquals(byteArrayOf(0, 0, 0)) }
        assertEquals(6, gimbal.taskType)
    }

    @Test
    fun panoramaShootingShowsProgressAndTheFinishDialog() {
        connectGimbal()
        ARouterManager.startShootingActivity(1, 180, 0, 2, 1, 1)
        val shooting = openStarted(ShootingActivity::class.java)
        waitFor("the panorama to run") { gimbal.taskType == 3 }
        waitFor("the finish dialog") { shooting.mCompleteDialog?.isShowing == true }
        assertEquals("2/2", shooting.findViewById<TextView>(R.id.tv_pic_number_values).text.toString())
        assertEquals("100%", shooting.findViewById<TextView>(R.id.tv_angle_scope_values).text.toString())
        assertEquals(6, gimbal.taskType)
    }

    @Test
    fun timelapseSendsItsWheelsAndStartsEachMode() {
        val device = connectGimbal()
        ARouterManager.startTimelapseActivity()
        val timelapse = openStarted(TimelapseActivity::class.java)
        // The screen sends its wheel defaults without being asked: 300 seconds at 1 second gives
        // the 300 photos shown.
        waitFor("the parameters") { gimbal.presetParamsSet }
        assertEquals(300, gimbal.presetDuration) // 5 min
        assertEquals(1, gimbal.presetInterval)
        assertEquals("Photos:300", timelapse.findViewById<TextView>(R.id.tv_numbers).text.toString())
        // frames are parsed on a pool, so the parameters' answer may be handled just before the progress
        // answer asked first, in one main-thread turn: the wheels still go out
        gimbal.presetParamsSet = false
        // Takes the screen's own view model from its ViewModelProvider, so the injected answers go
        // through the real handler.
        val model = ViewModelProvider(timelapse)[PresetActivityViewModel::class.java]
        listOf(0, 1).forEach { type ->
            val answer = TimelapsePhotographyPath2Resp().also { it.type = type; it.status = 0 }
            // Answers of type 0 and then type 1 are delivered synchronously in one turn; clearing
            // presetParamsSet first lets the wait show that the parameters are sent again.
            model.onResponse(ResponseEvent(device, null, 0x6e, 2, true, answer))
        }
        waitFor("the parameters again") { gimbal.presetParamsSet }

        val modes = timelapse.findViewById<RecyclerView>(R.id.rv_model)
        val enter = timelapse.findViewById<TextView>(R.id.tv_enter)
        // Tile 0 must start PresetRunActivity with type 10 and tile 1 with type 9; the intents are
        // kept so the first can be launched afterwards.
        val runs = listOf(0 to 10, 1 to 9).map { (tile, type) ->
            tap(modes.getChildAt(tile))
            tap(enter)
            nextStarted()!!.also {
                assertEquals(PresetRunActivity::class.java.name, it.component!!.className)
                assertEquals(type, it.getIntExtra("type", 0))
            }
        }
        // the hyperlapse runs through the photos the wheels give (5 min at 1 s), a third a query
        val controller = Robolectric.buildActivity(PresetRunActivity::class.java, runs[0]).setup()
        val run = controller.get()
        val photos = mutableListOf<String>()
        // Every text change of the photo counter is recorded, so both its first and last values
        // can be checked after the run.
        run.findViewById<TextView>(R.id.tv_pic_amount_progress).doAfterTextChanged { photos.add(it.toString()) }
        waitFor("the run to end") { run.mCompleteDialog?.isShowing == true }
        // The first entry only needs to end with the total of 300, while the last must be the full
        // count.
        assertTrue(photos.toString(), photos.first().endsWith("/300") && photos.last() == "300/300")
        controller.pause().stop().destroy()

        // Tile 2 does not start a run directly; it opens the preset editor with type 7.
        tap(modes.getChildAt(2))
        tap(enter)
        assertEquals(7, openStarted(PresetActivity::class.java).intent.getIntExtra("type", 0))
    }

    @Test
    fun presetKeepsTheGimbalsTimesAddsPointsAndRunsToTheEnd() {
        gimbal.presetParamsSet = true
        gimbal.presetDuration = 600
        gimbal.presetInterval = 5
        connectGimbal()
        ARouterManager.startPresetActivity(7)
        val preset = openStarted(PresetActivity::class.java)
        // Motionlapse has no help page of its own (the icon opens the track-video help), and its buttons show whole
        assertFalse(preset.findViewById<View>(R.id.iv_features).isShown)
        val start = preset.findViewById<View>(R.id.tv_enter)
        // The start button's bottom must lie within its parent's height, so the button is not
        // clipped.
        assertTrue(start.bottom <= (start.parent as View).height)
        val points = preset.findViewById<RecyclerView>(R.id.rv_point)
        // Each add tap must produce one more point before the next tap, so the second wait sees
        // exactly two.
        tap(preset.findViewById(R.id.iv_add))
        waitFor("the first point") { points.adapter!!.itemCount == 1 }
        tap(preset.findViewById(R.id.iv_add))
        waitFor("the second point") { points.adapter!!.itemCount == 2 }

        // moving the smoothness bar re-sends the parameters: the gimbal's duration and interval stay as they were
        tap(preset.findViewById(R.id.smooth_seekBar))
        waitFor("the smoothness") { gimbal.presetSmooth == 3 }
        assertEquals(600, gimbal.presetDuration)
        assertEquals(5, gimbal.presetInterval)

        tap(preset.findViewById(R.id.tv_enter))
        val run = openStarted(PresetRunActivity::class.java)
        val photos = mutableListOf<String>()
        run.findViewById<TextView>(R.id.tv_pic_amount_progress).doAfterTextChanged { photos.add(it.toString()) }
        waitFor("the run to end") { run.mCompleteDialog?.isShowing == true }
        assertEquals("100%", run.findViewById<TextView>(R.id.tv_progress).text.toString())
        // photos while it runs (10 min at 5 s), its two points at the end
        assertTrue(photos.toString(), photos.first().endsWith("/120") && photos.last() == "2/2")
        assertEquals(6, gimbal.taskType)
    }

    @Test
    fun videoPresetAddsAPointThroughItsTrackSettingDialog() {
        connectGimbal()
        ARouterManager.startPresetVideoActivity()
        val video = openStarted(PresetVideoActivity::class.java)
        // Adding a point first opens a track-setting dialog; only after it closes may the list
        // show the point and the start tap pass type 8.
        tap(video.findViewById(R.id.iv_add))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        tap(dialog.findViewById(R.id.ivClose)) // closing saves the point
        val points = video.findViewById<RecyclerView>(R.id.rv_point)
        waitFor("the point") { points.adapter!!.itemCount == 1 }
        assertFalse(dialog.isShowing)
        tap(video.findViewById(R.id.tv_enter))
        assertEquals(8, nextStarted()!!.getIntExtra("type", 0))
    }
}
