/*
 * Drives the album screen against FakeMediaStore: each test installs a fresh provider, adds rows
 * with modification times in seconds, connects the gimbal, asks the router for the album and
 * builds the activity from the intent that router call started. The title reads position and count
 * ("1/2"), and the tests poll it with waitFor rather than reading it once. The tests cover the
 * newest-first order and a delete confirmed through the consent result, the info dialog for each
 * page, and restoring a saved position that is past the end of the list.
 */
package com.telnevia.f4.device.ui.connect.camera

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.telnevia.album.R
import com.telnevia.f4.device.GimbalTestSupport
import com.telnevia.f4.device.ui.connect.camera.activity.FyAlbumPreviewActivity
import com.telnevia.f4.testing.AppTesting
import com.telnevia.f4.testing.FakeMediaStore
import com.telnevia.module_base.manager.ARouterManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The album, opened through its route with a gimbal connected: two media on the phone. */
class FyAlbumPreviewActivityTest : GimbalTestSupport() {
    /**
     * Runs after every test, failed ones too, so no test leaves ARouter and Glide tied to its
     * application for the next one.
     */
    @After
    fun tearDown() {
        AppTesting.resetLibraries()
    }

    @Test
    fun listsMediaNewestFirstAndDeletesOneAfterConsent() {
        val store = FakeMediaStore.install()
        // The video below is 100 seconds newer than this image (1_700_000_100 against
        // 1_700_000_000), so the newest-first query puts it first and the album opens on it as 1
        // of 2.
        store.add("DCIM/Camera/", "IMG_1.jpg", "image/jpeg", 1_700_000_000)
        // files returns rows in insertion order, so index 0 is IMG_1.jpg; real PNG bytes go in so
        // the picture page has an image to decode, which the last wait checks. The path is
        // relative to the directory the tests run in.
        store.files("DCIM/Camera/")[0].writeBytes(File("stubs/backend/data/files/launch.png").readBytes())
        store.add("DCIM/Camera/", "VID_2.mp4", "video/mp4", 1_700_000_100)
        connectGimbal()

        ARouterManager.startAlbumPreviewActivity1()
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FyAlbumPreviewActivity::class.java,
            shadowOf(app).nextStartedActivity).setup().get()
        val title = activity.findViewById<TextView>(R.id.album_preview_title_tv)
        waitFor("the album") { title.text == "1/2" }
        val playView = activity.findViewById<View>(R.id.play_view)
        // The play view shows only on a video page, so VISIBLE proves that page 1 holds the newer
        // medium.
        assertEquals("newest first: the video", View.VISIBLE, playView.visibility)

        AppTesting.tap(activity.findViewById(R.id.media_delete))
        // Android 11+: the system asks the user; the user allows the change
        val request = shadowOf(activity).lastIntentSenderRequest
        // Answering the recorded IntentSender request with RESULT_OK lets the screen go on and
        // delete the current medium through the provider.
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_OK, null)
        waitFor("the delete") { title.text == "1/1" }
        // files matches by path prefix, so "DCIM" also covers DCIM/Camera/; only the image row is
        // left.
        assertEquals(listOf("IMG_1.jpg"), store.files("DCIM").map { it.name })
        // The one page left is the picture: no play button, and its photo view gets a drawable
        // once the PNG is decoded.
        assertEquals(View.GONE, playView.visibility)
        waitFor("the picture") { activity.findViewById<ImageView>(R.id.album_item_photo_view)?.drawable != null }

        gimbal.push(0x50, 12, 0, 0) // the gimbal's album key: back
        waitFor("the album to close") { activity.isFinishing }
    }

    @Test
    fun infoShowsTheMediaOnScreen() {
        val store = FakeMediaStore.install()
        store.add("DCIM/Camera/", "IMG_1.jpg", "image/jpeg", 1_700_000_000)
        store.add("DCIM/Camera/", "VID_2.mp4", "video/mp4", 1_700_000_100)
        // Index 1 is the video by insertion order; its row stays, so the info dialog must still
        // list the path that query reports for it.
        store.files("DCIM/Camera/")[1].delete() // the video's file is gone, its row is not
        connectGimbal()

        ARouterManager.startAlbumPreviewActivity1()
        val activity = Robolectric.buildActivity(FyAlbumPreviewActivity::class.java,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val title = activity.findViewById<TextView>(R.id.album_preview_title_tv)
        waitFor("the album") { title.text == "1/2" }
        // Reads the top window afresh on each call and gives an empty list while no info list
        // shows.
        val paths = {
            // the info dialog may not be the top window yet
            val list = AppTesting.lastWindow()?.findViewById<RecyclerView>(R.id.rv_infor)
            (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it).findViewById<TextView>(R.id.tv_value).text.toString() }
        }

        AppTesting.tap(activity.findViewById(R.id.media_info))
        waitFor("the video's info") { paths().any { it.endsWith("VID_2.mp4") } }
        // Closes the info dialog before the page changes, so the next lastWindow is the new
        // dialog.
        AppTesting.tap(AppTesting.lastWindow()!!.findViewById(R.id.tvNegative))
        activity.findViewById<ViewPager2>(R.id.album_preview_view_pager).setCurrentItem(1, false)
        waitFor("the picture") { title.text == "2/2" }
        Thread.sleep(500) // the info button takes one tap in 400 ms
        AppTesting.tap(activity.findViewById(R.id.media_info))
        waitFor("the picture's info") { paths().any { it.endsWith("IMG_1.jpg") } }
    }

    @Test
    fun reopensAtTheFirstMediumWhenTheSavedPositionIsGone() {
        val store = FakeMediaStore.install()
        // Only one medium exists, while the saved state below asks for index 1, the second.
        store.add("DCIM/Camera/", "VID_2.mp4", "video/mp4", 1_700_000_100)
        connectGimbal()

        ARouterManager.startAlbumPreviewActivity1()
        val app = RuntimeEnvironment.getApplication()
        // saved on the second of two media; one was deleted since
        val saved = Bundle().apply { putInt("currentPosition", 1) }
        val activity = Robolectric.buildActivity(FyAlbumPreviewActivity::class.java,
            shadowOf(app).nextStartedActivity).setup(saved).get()
        val title = activity.findViewById<TextView>(R.id.album_preview_title_tv)
        // "1/1" shows the screen fell back to the first medium instead of keeping the stale index.
        waitFor("the album") { title.text == "1/1" }
    }
}
