package com.telnevia.f4.ui.main;

import static com.telnevia.f4.testing.AppTesting.backend;
import static com.telnevia.f4.testing.AppTesting.idle;
import static com.telnevia.f4.testing.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnevia.f4.R;
import com.telnevia.f4.testing.AppTesting;
import com.telnevia.f4.testing.ShadowFYSecurity;
import com.telnevia.f4.testing.ShadowGimbal;
import com.telnevia.module_base.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/** The main screen, from behind the tamper check, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFYSecurity.class, ShadowGimbal.class})
public class MainActivityTest {
    private SecurityManager previous;

    @Before
    @SuppressWarnings("removal")
    public void setUp() throws Exception {
        backend();
        // exitProcess must not end the test JVM: an exit throws instead
        previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            // Every other permission is granted, so only exits throw and tearDown may still
            // restore the previous manager.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
    }

    @After
    @SuppressWarnings("removal")
    public void tearDown() {
        System.setSecurityManager(previous);
        AppTesting.resetLibraries();
    }

    private static View find(View root, Class<?> type) {
        if (type.isInstance(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void skillGuideAndTabBarSwitchTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The guide overlay is the decor view's last, and so topmost, child; its class comes from
        // the guide library's package.
        View guide = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(guide.getClass().getName().startsWith("com.app.hubert.guide"));
        assertEquals(Integer.valueOf(0), main.getMViewModel().getCheckedIndex().getValue());

        // the highlighted skill tab, under the guide, switches to tab 1 and closes the guide
        ViewGroup overlay = (ViewGroup) guide;
        // The overlay's last child is the highlighted area over the skill tab; clicking it selects
        // tab 1, removes the overlay from the window and records in MMKV under key_newbie_skill
        // that the guide was seen.
        overlay.getChildAt(overlay.getChildCount() - 1).performClick();
        assertEquals(Integer.valueOf(1), main.getMViewModel().getCheckedIndex().getValue());
        assertNull(guide.getParent());
        assertTrue(Utils.getMMKV().decodeBool("key_newbie_skill"));

        // tab_mine selects index 2 and tab_device index 0, so the checked index follows the tapped
        // tab both ways.
        main.findViewById(R.id.tab_mine).performClick();
        assertEquals(Integer.valueOf(2), main.getMViewModel().getCheckedIndex().getValue());
        main.findViewById(R.id.tab_device).performClick();
        assertEquals(Integer.valueOf(0), main.getMViewModel().getCheckedIndex().getValue());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        // Granted before the screen starts, since this test goes on to expect the installer
        // intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After 2900 ms no APK check has been requested yet, so the check starts later than that.
        idle(2900);
        assertFalse(backend().requests().stream().anyMatch(r -> r.contains("t=APK")));
        // the device tab's store check shows its own dialog too: this one is the server's offer
        waitFor("the update dialog", () -> offer() != null);
        // The offer follows a version check request carrying action=3001 and t=APK.
        assertTrue(backend().requests().stream().anyMatch(r -> r.contains("action=3001") && r.contains("t=APK")));

        Dialog offer = offer();
        List<String> texts = new ArrayList<>();
        collectTexts(offer.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("New version available"));
        assertTrue(texts.toString(), texts.contains("Version: 1.1.0  |  4 KB"));
        assertTrue(texts.toString(), texts.contains("Fixes known issues and makes connections steadier."));

        clickText(offer.getWindow().getDecorView(), "Update");
        assertFalse(offer.isShowing());
        waitFor("the installer", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK address ends in the file named from the offered version, 1.1.0, and progress
        // reads 100 once the file is complete.
        assertTrue(install.getData().toString(), install.getData().toString().endsWith("/app-1.1.0.apk"));
        assertEquals(Integer.valueOf(100), main.getMViewModel().getDownloadProgress().getValue());
        assertTrue(backend().requests().stream().anyMatch(r -> r.endsWith("/files/app-1.1.0.apk")));
    }

    private static Dialog offer() {
        // Every dialog shown so far is scanned; one already dismissed or lacking the title text is
        // passed over, so the store check's dialog is never returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            List<String> texts = new ArrayList<>();
            collectTexts(dialog.getWindow().getDecorView(), texts);
            if (dialog.isShowing() && texts.contains("New version available")) return dialog;
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        // Only visible TextViews count, buttons among them, and the walk goes depth first in child
        // order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    private static boolean clickText(View view, String text) {
        // The search stops only when performClick returns true, so a matching view with no click
        // listener is passed over and the walk goes on.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void backTwiceExits() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The first press only warns with a toast and leaves the activity running; the second one
        // finishes it.
        controller.get().onBackPressed();
        idle(10);
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(controller.get().isFinishing());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        try {
            // The process exit surfaces while the activity is torn down, as a SecurityException
            // with status 0.
            controller.pause().stop().destroy();
            fail("the process was not ended");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        }
    }

    @Test
    public void fastTapsOnFirstTabSwitchToTestEnvironment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = main.findViewById(R.id.tab_device);
        // Fifteen quick taps on the device tab are not enough; the switch comes with the
        // sixteenth.
        for (int i = 0; i < 15; i++) tab.performClick();
        assertFalse(Utils.getMMKV().decodeBool("test_environment"));
        tab.performClick();
        idle(10);
        // The switch is stored in MMKV under test_environment, mirrored in the view model's
        // testMode and announced with a toast.
        assertTrue(Utils.getMMKV().decodeBool("test_environment"));
        assertEquals(Boolean.TRUE, main.getMViewModel().getTestMode().getValue());
        assertNotNull(ShadowToast.getLatestToast());
    }
}
