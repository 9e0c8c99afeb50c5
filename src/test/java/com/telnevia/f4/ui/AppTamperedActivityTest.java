/*
 * Drives the app's start with the real tamper check in place and checks the screen it falls back
 * to. startTamperScreen takes the activity intent the application started during its own start,
 * checks its target and flags, and builds the activity from that intent. Each test then works the
 * countdown, the store button or the exit button. A security manager set before each test and put
 * back after turns the process exit into a SecurityException carrying the status, so a test can
 * assert on "exit 0" and keep running.
 */
package com.telnevia.f4.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.telnevia.f4.MyApplication;
import com.telnevia.f4.R;
import com.telnevia.f4.testing.AppTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.security.Permission;
import java.time.Duration;

/** The start: the tamper check refuses, so the app shows only the tamper screen. */
@RunWith(RobolectricTestRunner.class)
public class AppTamperedActivityTest {
    /**
     * The manager in place before the test, put back in restore so later tests see it unchanged.
     */
    private SecurityManager previous;

    /** Keeps exitProcess from ending the test JVM: an exit throws instead. */
    @Before
    @SuppressWarnings("removal")
    public void blockExit() {
        previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // The empty override grants every other permission, so only exits throw and restore
            // may still replace this manager.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
    }

    @After
    @SuppressWarnings("removal")
    public void restore() {
        System.setSecurityManager(previous);
    }

    private ActivityController<AppTamperedActivity> startTamperScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        // No shadow of the tamper check is applied in this class, so the application's own start
        // has already launched the tamper screen; this takes that intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AppTamperedActivity.class.getName(), started.getComponent().getClassName());
        // The start comes from the application, not from an activity, so the intent must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return Robolectric.buildActivity(AppTamperedActivity.class, started).setup();
    }

    @Test
    public void startShowsTamperScreenWithCountdown() {
        AppTamperedActivity activity = startTamperScreen().get();
        // 400 ms lets the first tick run; the text must then show a whole number of seconds no
        // greater than 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        String count = activity.<android.widget.TextView>findViewById(R.id.tv_down_count).getText().toString();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("App will close automatically after (\\d+) seconds").matcher(count);
        assertTrue(count, m.matches());
        assertTrue(count, Integer.parseInt(m.group(1)) <= 10);
    }

    @Test
    public void goOpensMarketPageOfThePackage() {
        AppTamperedActivity activity = startTamperScreen().get();
        activity.findViewById(R.id.tv_go).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.telnevia.f4", market.getDataString());
    }

    @Test
    public void exitFinishesAndEndsTheProcess() {
        ActivityController<AppTamperedActivity> controller = startTamperScreen();
        controller.get().findViewById(R.id.tv_finish).performClick();
        assertTrue(controller.get().isFinishing());
        try {
            // The click only finishes the activity; the exit is expected while the lifecycle is
            // driven down to destroy, and reaching fail means it never came.
            controller.pause().stop().destroy();
            fail("the process was not ended");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        }
    }

    @Test
    public void countdownEndsTheProcessAtZero() throws Exception {
        android.widget.TextView count = startTamperScreen().get().findViewById(R.id.tv_down_count);
        AppTesting.waitFor("the count", () -> count.getText().toString().startsWith("App will close"));
        // Ten seconds on the main looper take a countdown of at most 10 down to zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        try {
            // The condition never holds, so this wait only gives the exit room to surface; the
            // catch accepts only the SecurityException from checkExit with status 0.
            AppTesting.waitFor("the countdown to end the app", () -> false);
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        }
    }
}
