/*
 * Drives the app info activity under Robolectric through three flows: clearing the cache and
 * downloading an update up to the install intent, the page links and the hidden test-mode switch
 * on its title, and deleting the account and logging out. setUp calls backend(), writes a 300 KB
 * cache file and opens the activity from the intent that the router call queued, so every test
 * starts on a screen whose cache size is known. tearDown resets the shared libraries so that
 * stored flags and the logged-in user set here do not carry into the next test.
 */
package com.telnevia.module_mine.module.mine.activity;

import static com.telnevia.f4.testing.AppTesting.backend;
import static com.telnevia.f4.testing.AppTesting.clickText;
import static com.telnevia.f4.testing.AppTesting.lastWindow;
import static com.telnevia.f4.testing.AppTesting.tap;
import static com.telnevia.f4.testing.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnevia.basic.model.entity.User;
import com.telnevia.f4.testing.AppTesting;
import com.telnevia.f4.testing.ShadowFYSecurity;
import com.telnevia.f4.testing.ShadowGimbal;
import com.telnevia.module_base.manager.ARouterManager;
import com.telnevia.module_base.utils.Utils;
import com.telnevia.module_mine.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import backend.Backend;

/** The app info screen, reached by its route, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFYSecurity.class, ShadowGimbal.class})
public class AppInfoActivityTest {
    private Application app;
    // cancelAccountAndLogOutLeadToLogin replaces this after the first activity finishes, so it
    // always points at the screen being tapped.
    private AppInfoActivity info;

    @Before
    public void setUp() throws Exception {
        // backend() runs before the route is followed, so the requests the activity sends while it
        // sets up have a server to reach.
        backend();
        app = RuntimeEnvironment.getApplication();
        // 300 * 1024 zero bytes is 307200 bytes, about 300 KB. The size row is then expected to
        // read a value that starts with "30", and clearing the cache must delete this file.
        Files.write(new File(app.getCacheDir(), "old.bin").toPath(), new byte[300 * 1024]);
        // The router call only queues a start intent on the application. Building the activity
        // from that intent runs it with whatever extras the route added, and setup() takes it
        // through to resumed.
        ARouterManager.startAppInfoActivity();
        info = Robolectric.buildActivity(AppInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        AppTesting.resetLibraries();
    }

    // This consumes the next queued intent, so each call reads a different start. It throws
    // NullPointerException if nothing was queued.
    private String nextStartedClass() {
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void updateIsCheckedDownloadedAndInstalledAndCacheCleared() throws Exception {
        assertEquals("1.0.0", info.<TextView>findViewById(R.id.tv_version).getText().toString());
        // The cache row's second child is the text that holds the size. Reading it by position
        // ties this line to the order of views in the row's layout.
        TextView size = (TextView) info.<ViewGroup>findViewById(R.id.cl_app_cache).getChildAt(1);
        // The size appears asynchronously, so the test polls for it. Only the leading "30" is
        // checked, because the figure also counts anything else in the cache.
        waitFor("the cache size", () -> size.getText().toString().startsWith("30"));
        tap(info.findViewById(R.id.cl_app_cache));
        // "0.0KB" is how the size row shows an empty cache once clearing has finished.
        waitFor("the cleared cache", () -> "0.0KB".equals(size.getText().toString()));
        assertFalse(new File(app.getCacheDir(), "old.bin").exists());

        // The package manager now reports that this app may request package installs, so the
        // update flow can go on to the installer.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        tap(info.findViewById(R.id.cl_update));
        // The update popup is the newest window. Its version text fills in only after the backend
        // answers.
        View popup = lastWindow();
        TextView latest = popup.findViewById(R.id.tv_version_new);
        waitFor("the latest version", () -> latest.getText().length() > 0);
        assertEquals("Latest version: 1.1.0", latest.getText().toString());
        tap(popup.findViewById(R.id.tv_update));
        // The download finishes asynchronously, and the installer is the next activity that the
        // info activity itself starts.
        waitFor("the installer", () -> shadowOf(info).peekNextStartedActivity() != null);
        // By the time the installer starts, the view model's download progress has reached 100.
        // Boxing the expected value makes assertEquals compare two Integer objects by value.
        assertEquals(Integer.valueOf(100), info.getMViewModel().getDownloadProgress().getValue());
        Intent install = shadowOf(info).getNextStartedActivity();
        // The install intent carries the package-archive MIME type, and a URI that ends in the
        // name of the file downloaded for version 1.1.0.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().toString().endsWith("/app-1.1.0.apk"));
    }

    @Test
    public void pagesAndPermissionsOpenAndTenFastTapsEnterTestMode() throws Exception {
        // Each tap queues exactly one start on the application. Reading it right after the tap
        // keeps each check paired with the tap that caused it.
        tap(info.findViewById(R.id.cl_about_us));
        assertEquals("https://app.vendor.example/h5/#/about?type=en", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        tap(info.findViewById(R.id.cl_agreement));
        assertEquals("User Agreement", shadowOf(app).getNextStartedActivity().getStringExtra("title"));
        tap(info.findViewById(R.id.cl_privacy));
        assertEquals("https://www.vendor.example/app/privacy.html", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        tap(info.findViewById(R.id.cl_permission));
        assertEquals(PermissionActivity.class.getName(), nextStartedClass());

        // the title counts taps less than 500 ms apart: the 11th turns the test environment on
        View tvTest = info.findViewById(R.id.tv_test);
        assertEquals(View.GONE, tvTest.getVisibility());
        // The title is found by position: it is the second child of the close button's parent.
        View title = (View) info.findViewById(R.id.iv_close).getParent();
        title = ((ViewGroup) title).getChildAt(1);
        // The clock does not move between these direct clicks, so every click counts as a fast
        // tap. After ten the flag is still off.
        for (int i = 0; i < 10; i++) title.performClick();
        assertFalse(Utils.getMMKV().decodeBool("test_environment"));
        title.performClick();
        // Idling lets the eleventh tap's work store the flag and show the label before either is
        // read.
        AppTesting.idle(10);
        assertTrue(Utils.getMMKV().decodeBool("test_environment"));
        assertEquals(View.VISIBLE, tvTest.getVisibility());

        // leaving it ends the process
        tvTest.performClick();
        // The previous manager is kept so that the finally block can put it back.
        SecurityManager previous = System.getSecurityManager();
        // checkExit throws, so a System.exit inside the confirm handler unwinds back to this test
        // instead of ending the JVM. checkPermission is emptied so that every other check passes,
        // including setting the previous manager back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            // The click must reach System.exit. If it returns normally, fail() is reached and the
            // test fails.
            clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            fail("the process was not ended");
        } catch (SecurityException e) {
            // The status in the message shows the process was asked to exit with 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restoring the manager in finally means later tests run without the throwing
            // checkExit, whatever happened above.
            System.setSecurityManager(previous);
        }
        // The flag was already cleared before the exit was attempted.
        assertFalse(Utils.getMMKV().decodeBool("test_environment"));
    }

    @Test
    public void cancelAccountAndLogOutLeadToLogin() throws Exception {
        // Saving this user makes it the logged-in user, which the account deletion and the logout
        // then remove.
        User user = new User();
        user.setUniqueId("13800000002");
        user.setAccount("13800000002&phone");
        user.save();
        tap(info.findViewById(R.id.cl_cancel_account));
        // Confirming acts at once: the user is gone, login is started and this activity is
        // finishing before the delete request has been seen.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        assertNull(User.Companion.getLoginedInUser());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("com.telnevia.module_user.module.user.activity.LoginActivity", login.getComponent().getClassName());
        assertTrue(info.isFinishing());
        // The delete request is sent asynchronously, so the test polls the backend's request log
        // for it.
        Backend backend = backend();
        waitFor("the account deletion", () -> backend.requests().stream()
                .anyMatch(r -> r.startsWith("POST /account/delete?mailAddress=13800000002")));

        // The same user is saved again, and a fresh activity is built without a route intent, so
        // logout starts from a logged-in state.
        user.save();
        info = Robolectric.buildActivity(AppInfoActivity.class).setup().get();
        tap(info.findViewById(R.id.tv_output));
        assertNull(User.Companion.getLoginedInUser());
        assertEquals("com.telnevia.module_user.module.user.activity.LoginActivity", nextStartedClass());
    }
}
