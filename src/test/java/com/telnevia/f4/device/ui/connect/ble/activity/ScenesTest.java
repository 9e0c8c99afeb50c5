/*
 * Robolectric tests that open the scene screens through their ARouterManager routes with no gimbal
 * connected. Each route or tap records an Intent on the shadow application. nextStarted takes that
 * intent, and openStarted checks its target class and then builds and sets up that activity from
 * it. The tests chain these calls to follow the scenario tiles, the help icons and the panorama's
 * start button, and they compare the class names and extras that each step started.
 */
package com.telnevia.f4.device.ui.connect.ble.activity;

import static com.telnevia.f4.testing.AppTesting.backend;
import static com.telnevia.f4.testing.AppTesting.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.f4.R;
import com.telnevia.f4.testing.AppTesting;
import com.telnevia.f4.testing.ShadowFYSecurity;
import com.telnevia.f4.testing.ShadowGimbal;
import com.telnevia.module_base.base.activity.WebViewActivity;
import com.telnevia.module_base.manager.ARouterManager;
import com.telnevia.module_base.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The scene screens reached by their routes and buttons, with no gimbal connected. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFYSecurity.class, ShadowGimbal.class})
public class ScenesTest {
    // Set in setUp and used only to read the intents that screens start.
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The backend is prepared before every test, and the help test later calls backend() again
        // to read its URL.
        backend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Resets library state after each test, so screens from one test do not carry into the
        // next.
        AppTesting.resetLibraries();
    }

    private Intent nextStarted() {
        // Robolectric hands the started intents back oldest first and removes each one it returns,
        // so every navigation must be taken in the order it happened. When nothing was started,
        // the result is null.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Builds the activity the last navigation started. */
    private <T extends Activity> T openStarted(Class<T> type) {
        Intent intent = nextStarted();
        // A screen started for another class fails here instead of being built as the wrong type.
        // If nothing was started, the null intent throws here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume so that its views exist for
        // findViewById.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void scenarioTilesOpenTheirScreens() {
        ARouterManager.startScenarioActivity();
        ScenarioActivity scenario = openStarted(ScenarioActivity.class);
        RecyclerView tiles = scenario.findViewById(R.id.rv_scenario);
        // The loop below taps the tiles by index, so all four must already be laid out as
        // children.
        assertEquals(4, tiles.getChildCount());
        // Array index i is the screen that the tile at position i must open.
        Class<?>[] opened = {AutoRotationActivity.class, PanoramicShootActivity.class, TimelapseActivity.class, PresetActivity.class};
        for (int i = 0; i < opened.length; i++) {
            // Each tap's intent is taken in the same iteration, so the next iteration reads only
            // its own tile's intent.
            tap(tiles.getChildAt(i));
            Intent intent = nextStarted();
            assertEquals(opened[i].getName(), intent.getComponent().getClassName());
        }
        // with no gimbal firmware known, the video preset is the old preset screen of type 8
        tap(tiles.getChildAt(3));
        // The default of 0 makes a missing extra fail as 0 instead of passing.
        assertEquals(8, nextStarted().getIntExtra("type", 0));
    }

    @Test
    public void helpIconsOpenTheirInstructionPages() throws Exception {
        // The backend's product JSON is stored under product_json before any route runs. The help
        // URLs checked below lie under the same /conf path as this file.
        try (InputStream in = new URL(backend().url() + "/conf/product.json").openStream()) {
            Utils.getMMKV().encode("product_json", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        ARouterManager.startAutoRotationActivity();
        assertHelp(openStarted(AutoRotationActivity.class), "Auto rotation", "/conf/help-rotation.html");
        ARouterManager.startPanoramicShootActivity();
        assertHelp(openStarted(PanoramicShootActivity.class), "Panorama", "/conf/help-panorama.html");
        ARouterManager.startTimelapseActivity();
        assertHelp(openStarted(TimelapseActivity.class), "Time-lapse", "/conf/help-timelapse.html");
        ARouterManager.startPresetVideoActivity();
        assertHelp(openStarted(PresetVideoActivity.class), "Track video", "/conf/help-track.html");
    }

    private void assertHelp(Activity screen, String title, String page) {
        // Every screen's help icon has the same id, iv_features, so one helper covers all four
        // screens.
        tap(screen.findViewById(R.id.iv_features));
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        // Only the end of the URL is compared, so any host in front of the page path passes.
        assertTrue(intent.getStringExtra("url").endsWith(page));
    }

    @Test
    public void panoramaShows3x3FocalLengthAndStartsShootingWithItsParameters() {
        // Stored before the route runs, so the screen reads it while it is created. Position 1 on
        // the 3x3 list 12, 18, … gives the 18mm checked below.
        Utils.getMMKV().encode(PanoramicShootActivity.PANORAMIC_FOCAL_POSITION, 1);
        ARouterManager.startPanoramicShootActivity();
        PanoramicShootActivity panorama = openStarted(PanoramicShootActivity.class);
        // Runs the main looper for 100 ms so that work posted during setup fills in the texts
        // before they are read.
        AppTesting.idle(100);
        // the 3x3 focal bar shows the 3x3 lengths (12, 18, ...), not the custom sweep's (12, 14, ...)
        assertEquals("18mm", panorama.<TextView>findViewById(R.id.tv_3x3_focal_value).getText().toString());
        assertEquals("80°X40°", panorama.<TextView>findViewById(R.id.tv_shoot_content).getText().toString());
        assertEquals("3X3", panorama.<TextView>findViewById(R.id.tv_shoot_numbers_value).getText().toString());

        tap(panorama.findViewById(R.id.tv_enter));
        // The start button opens the shooting screen, and its extras repeat what the screen shows:
        // 80°X40° becomes angles 80 and 40, and 3X3 becomes 3 photos on each axis.
        Intent shooting = nextStarted();
        assertEquals(ShootingActivity.class.getName(), shooting.getComponent().getClassName());
        assertEquals(80, shooting.getIntExtra("courseAngle", 0));
        assertEquals(40, shooting.getIntExtra("pitchAngle", 0));
        assertEquals(3, shooting.getIntExtra("coursePhotoCount", 0));
        assertEquals(3, shooting.getIntExtra("pitchPhotoCount", 0));
        // The waiting duration is passed on even though none of the texts read above shows it.
        assertEquals(1, shooting.getIntExtra("waitingDuration", 0));
    }
}
