/*
 * Drives the mine tab of the main activity for a logged-in user. It covers the user and activity
 * list loaded from the backend, the links to other pages, the language popup that stores a locale
 * and recreates the main activity, and the avatar flow from camera permission through capture,
 * crop and upload. setUp saves a user with a phone account, builds the main activity and switches
 * to the mine tab, so every test starts with the tab shown and its first requests sent. A language
 * change replaces the main activity, so the current one is looked up through AppHolder instead of
 * through the field.
 */
package com.telnevia.module_mine.module.mine.fragment;

import static com.telnevia.f4.testing.AppTesting.backend;
import static com.telnevia.f4.testing.AppTesting.idle;
import static com.telnevia.f4.testing.AppTesting.lastWindow;
import static com.telnevia.f4.testing.AppTesting.tap;
import static com.telnevia.f4.testing.AppTesting.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.wandersnail.commons.base.AppHolder;

import com.telnevia.basic.model.entity.User;
import com.telnevia.f4.testing.AppTesting;
import com.telnevia.f4.testing.ShadowFYSecurity;
import com.telnevia.f4.testing.ShadowGimbal;
import com.telnevia.f4.ui.main.MainActivity;
import com.telnevia.module_base.net.Response;
import com.telnevia.module_base.utils.Utils;
import com.telnevia.module_mine.R;
import com.telnevia.module_mine.module.mine.viewmodel.MineFragmentViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import backend.Backend;

/** The mine tab of the main screen, for a logged-in user, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFYSecurity.class, ShadowGimbal.class})
public class MineFragmentTest {
    private static final String PHONE = "13800000001";
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        backend();
        app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setUniqueId(PHONE);
        // The account is built from the phone number and the phone type, in the form the app
        // itself creates for phone users.
        user.setAccount(User.Companion.generateAccount(PHONE, User.PHONE));
        user.save();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the tab creates the mine fragment. Idling lets it lay out and send its first
        // requests.
        main.findViewById(com.telnevia.f4.R.id.tab_mine).performClick();
        idle(100);
    }

    @After
    public void tearDown() {
        AppTesting.resetLibraries();
    }

    @Test
    public void showsUserAndActivitiesAndOpensPagesAndSetsLanguage() throws Exception {
        assertEquals(PHONE, main.<TextView>findViewById(R.id.tv_nickname).getText().toString());
        // The user lookup is sent as soon as the tab opens, and it carries the phone number.
        assertTrue(backend().requests().stream().anyMatch(r -> r.contains("action=1008") && r.contains("mail=" + PHONE)));
        RecyclerView list = main.findViewById(R.id.ry);
        // The test polls until both activities have arrived, then idles so the rows are laid out
        // before they are read.
        waitFor("the activities", () -> list.getAdapter().getItemCount() == 2);
        idle(100);
        // the list shows the answer reversed
        assertEquals("New firmware: smoother follow", ((TextView) list.getChildAt(0).findViewById(R.id.tv_advertisiing)).getText().toString());
        // Tapping an activity opens a web page whose title and address come from that same item.
        list.getChildAt(0).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals("New firmware: smoother follow", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").endsWith("/conf/firmware-news.html"));

        // Each link queues one start on the application, and the start is read straight after its
        // tap.
        tap(main.findViewById(R.id.tv_feedback));
        assertEquals("https://app.vendor.example/h5/#/facebook?type=en", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        tap(main.findViewById(R.id.tv_sale_support));
        assertEquals("https://app.vendor.example/h5/#/sale?type=en", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        tap(main.findViewById(R.id.tv_more));
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().endsWith(".AppInfoActivity"));

        // the language popup: 13 rows, the system row chosen; Japanese is stored and Main is made again
        tap(main.findViewById(R.id.tv_language));
        RecyclerView locales = lastWindow().findViewById(R.id.rv_locale);
        idle(100);
        // Thirteen rows in all, counting the system row at position 0. Position 3 is the row that
        // stores "ja-JP".
        assertEquals(13, locales.getAdapter().getItemCount());
        locales.findViewHolderForAdapterPosition(3).itemView.performClick();
        idle(100);
        assertEquals("ja-JP", Utils.getMMKV().decodeString("locale_info"));
        // AppHolder returns the main activity that is current now. It must be a new instance, and
        // its resources must resolve in Japanese.
        Activity remade = AppHolder.getInstance().getActivity(MainActivity.class.getName());
        assertNotSame(main, remade);
        assertEquals("ja", remade.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // the system row: the stored choice goes and the system's language comes back
        remade.findViewById(com.telnevia.f4.R.id.tab_mine).performClick();
        idle(100);
        tap(remade.findViewById(R.id.tv_language));
        RecyclerView again = lastWindow().findViewById(R.id.rv_locale);
        again.scrollToPosition(0); // the list opens at the chosen row
        idle(100);
        again.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(100);
        // Choosing the system row removes the stored key, so decodeString returns null.
        assertNull(Utils.getMMKV().decodeString("locale_info"));
        Activity system = AppHolder.getInstance().getActivity(MainActivity.class.getName());
        // With no stored choice, the recreated activity falls back to the environment's language,
        // which is English here.
        assertEquals("en", system.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void avatarFromCameraIsCroppedAndUploaded() throws Exception {
        tap(main.findViewById(R.id.iv_user_icon));
        // The avatar tap opens a chooser popup, and its take-picture entry is clicked.
        lastWindow().findViewById(R.id.tv_take_picture).performClick();
        // no camera permission yet: the explanation first, then the system request
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRequest).performClick();
        ShadowActivity shadow = shadowOf(main);
        // The system dialog is played by hand: the request is read from the shadow, the grant is
        // given on the application, and the result is fed to the activity.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // This clears any pending start-for-result, so the next read returns the start that
        // follows the grant.
        shadow.getNextStartedActivityForResult();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        // With the grant now held, the same entry starts the camera straight away.
        lastWindow().findViewById(R.id.tv_take_picture).performClick();
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is played by the test: a real image is written to the cache file named by the
        // last segment of the output URI, and then RESULT_OK is returned.
        String photoName = ((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment();
        byte[] photo = Files.readAllBytes(new File("stubs/backend/data/files/launch.png").toPath());
        Files.write(new File(app.getCacheDir(), photoName).toPath(), photo);
        shadow.receiveResult(camera, Activity.RESULT_OK, null);

        // The app asks for a crop next. The cropped image is written to the public Pictures folder
        // under the same name, and the parent folders are created first because that folder may
        // not exist yet.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File cropped = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), photoName);
        cropped.getParentFile().mkdirs();
        Files.write(cropped.toPath(), photo);
        shadow.receiveResult(crop, Activity.RESULT_OK, null);

        Backend backend = backend();
        // The upload is followed by a second user lookup, so the test polls until at least two
        // have been sent.
        waitFor("the upload and the new avatar address", () -> backend.requests().stream()
                .filter(r -> r.contains("action=1008")).count() >= 2);
        // one upload, and its answer reached the app
        assertEquals(1, backend.requests().stream().filter(r -> r.contains("action=1007")).count());
        // The upload answer is read from the view model's private LiveData by reflection. The
        // fragment is found by the tag the main activity gave it.
        MineFragment mine = (MineFragment) main.getSupportFragmentManager().findFragmentByTag("MAIN_MINE");
        LiveData<Response<?>> answer = ReflectionHelpers.getField(new ViewModelProvider(mine).get(MineFragmentViewModel.class), "mUpAvatarData");
        assertEquals(200, answer.getValue().getCode());
        // Asks the backend for the user directly. The regex keeps the value of the "message"
        // field, which holds the avatar address; if there is no such field, replaceAll leaves the
        // body unchanged.
        String avatar = new String(new URL(backend().url() + "/CM/api?action=1008&mail=" + PHONE).openStream().readAllBytes());
        String address = avatar.replaceAll(".*\"message\":\"([^\"]*)\".*", "$1");
        // The stored avatar must match the cropped photo byte for byte.
        try (InputStream in = new URL(address).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }
}
