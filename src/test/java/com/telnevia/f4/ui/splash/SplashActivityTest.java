package com.telnevia.f4.ui.splash;

import static com.telnevia.f4.testing.AppTesting.backend;
import static com.telnevia.f4.testing.AppTesting.tap;
import static com.telnevia.f4.testing.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.telnevia.f4.R;
import com.telnevia.f4.testing.AppTesting;
import com.telnevia.f4.testing.ShadowFYSecurity;
import com.telnevia.f4.testing.ShadowGimbal;
import com.telnevia.f4.ui.main.MainActivity;
import com.telnevia.module_base.base.activity.WebViewActivity;
import com.telnevia.module_base.utils.AppInfo;
import com.telnevia.module_base.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The launcher screen, from behind the tamper check, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFYSecurity.class, ShadowGimbal.class})
public class SplashActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppTesting.resetLibraries();
    }

    // Takes the most recent activity intent the application recorded, or null when none is left.
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstRunAgreeStoresVersionFetchesConfigAndOpensMain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On a first run no consent version is stored, so the consent dialog is the latest dialog
        // as soon as setup returns.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The consent text carries two links; the first opens the user agreement in
        // WebViewActivity with its title and an address ending in /agreement.html.
        assertEquals(2, links.length);
        links[0].onClick(content);
        Intent agreement = nextStarted();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("User Agreement", agreement.getStringExtra("title"));
        assertTrue(agreement.getStringExtra("url").endsWith("/agreement.html"));

        // Agreeing stores the current version name as the consent version, opens the main screen
        // and finishes the splash.
        tap(dialog.findViewById(R.id.tv_agree));
        assertFalse(dialog.isShowing());
        assertEquals(AppInfo.getVersionName(), Utils.getMMKV().decodeString("user_agreement_version"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The product config is stored after the main screen opens, so the test waits for it in
        // MMKV; its launch image points at /files/launch.png on the backend.
        waitFor("the product config", () -> Utils.getMMKV().decodeString("product_json") != null);
        assertTrue(Utils.getMMKV().decodeString("product_json").contains("/files/launch.png"));
        assertTrue(backend().requests().stream().anyMatch(r -> r.contains("action=3001") && r.contains("t=PRODUCTCONF")));
    }

    @Test
    public void disagreeFinishesWithoutConsent() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree));
        assertTrue(splash.isFinishing());
        // Disagreeing stores no consent and starts nothing; the splash only finishes.
        assertNull(Utils.getMMKV().decodeString("user_agreement_version"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /** A later run: consent given before and the launch config stored as the first run stores it. */
    private SplashActivity startWithStoredConfig() throws Exception {
        // The current version name as consent keeps the dialog from showing.
        Utils.getMMKV().encode("user_agreement_version", AppInfo.getVersionName());
        try (InputStream in = new URL(backend().url() + "/conf/product.json").openStream()) {
            Utils.getMMKV().encode("product_json", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void launchImageCountsDownAndSkipOpensMain() throws Exception {
        SplashActivity splash = startWithStoredConfig();
        assertNull(ShadowDialog.getLatestDialog());
        TextView skip = splash.findViewById(R.id.tv_skip);
        // The countdown is checked only once the launch image has been requested; any exception
        // from reading the requests is rethrown as an AssertionError.
        waitFor("the launch image download", () -> {
            try {
                return backend().requests().stream().anyMatch(r -> r.endsWith("/files/launch.png"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        AppTesting.idle(1000);
        // One second later the label reads Skip with 1 to 5 seconds, and the main screen has not
        // opened yet.
        assertTrue(skip.getText().toString(), skip.getText().toString().matches("Skip [1-5]s\\s*"));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Skip cuts the countdown short, opening the main screen and finishing the splash.
        tap(skip);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappingLaunchImageOpensItsPage() throws Exception {
        SplashActivity splash = startWithStoredConfig();
        // Clicking the launch image opens its page at /conf/launch.html over the main screen,
        // which both start, and finishes the splash.
        splash.findViewById(R.id.iv_launcher).performClick();
        Intent page = nextStarted(); // the newest first: the page opens over the main screen
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(backend().url() + "/conf/launch.html", page.getStringExtra("url"));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
