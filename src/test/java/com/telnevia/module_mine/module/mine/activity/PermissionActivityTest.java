/*
 * Checks the permissions activity. With only the camera granted, its list shows one row per
 * permission with its state. Tapping a row opens this app's system settings for a result, and
 * coming back from settings refreshes the states. states() reads each laid-out row as "Title:
 * State", so the window size is fixed by qualifiers at a height where all five rows are laid out.
 */
package com.telnevia.module_mine.module.mine.activity;

import static com.telnevia.f4.testing.AppTesting.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnevia.f4.testing.AppTesting;
import com.telnevia.f4.testing.ShadowFYSecurity;
import com.telnevia.f4.testing.ShadowGimbal;
import com.telnevia.module_base.manager.ARouterManager;
import com.telnevia.module_mine.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The permissions page, reached by its route. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFYSecurity.class, ShadowGimbal.class}, qualifiers = "w360dp-h800dp")
public class PermissionActivityTest {
    @After
    public void tearDown() {
        AppTesting.resetLibraries();
    }

    // Only laid-out children are read, not the adapter, so a row that is off screen would be
    // missing from the result.
    private static List<String> states(RecyclerView list) {
        List<String> states = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row is looked up by the ids of its title and state views. The two texts are
            // joined with ": " to match the expected strings.
            states.add(((TextView) list.getChildAt(i).findViewById(R.id.tvTitle)).getText() + ": "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tvState)).getText());
        }
        return states;
    }

    @Test
    public void showsGrantStatesOpensSettingsAndRefreshesOnReturn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ARouterManager.startPermissionActivity();
        PermissionActivity page = Robolectric.buildActivity(PermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.rv_permission);
        // Idling lets the list lay out its rows before they are read.
        idle(100);
        assertEquals("[Storage: Go to settings, Location: Go to settings, Camera: Allowed, Bluetooth scan: Go to settings, "
                + "Bluetooth connect: Go to settings]", states(list).toString());

        // Tapping the Location row starts the settings page for a result, so the activity is told
        // when the user comes back.
        list.getChildAt(1).performClick();
        Intent settings = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI names this app's package, which makes settings open on this app's details
        // page.
        assertEquals("package:com.telnevia.f4", settings.getDataString());

        // permissions given on the settings page show once the user is back
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN);
        // The grants change before the result arrives, as if the user had changed them in
        // settings. receiveResult then delivers the result to the activity, which reads the grants
        // again.
        shadowOf(page).receiveResult(settings, Activity.RESULT_OK, null);
        idle(100);
        assertEquals("[Storage: Go to settings, Location: Allowed, Camera: Allowed, Bluetooth scan: Allowed, "
                + "Bluetooth connect: Go to settings]", states(list).toString());
    }
}
