/*
 * Runs the app under Robolectric as a single JUnit test. It starts the Backend, opens the
 * package's launcher intent, and then keeps taking the activities the running app has started and
 * shows each one in turn. Showing an activity means building it through setup, letting the main
 * looper run for one second of its clock, printing the non-empty texts in the visible part of the
 * decor view tree, and trying to render the view to a PNG. The screens counter is shared by show
 * and the loop: it numbers the output files and caps the walk at twenty screens.
 */
package com.telnevia.f4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;

/**
 * The start command (see README), not a test of its own: starts the app the way Android does, the
 * Application from the manifest and then its launcher activity, follows every activity started from
 * there, and prints each screen's texts; where the machine can draw, writes target/screens/N-Name.png.
 * The backend stand-in runs meanwhile, and the app is pointed at it (setting f4.backend.url).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {
    private int screens;

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        System.out.println("Backend stand-in: " + backend.url());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Intent next;
        // Only screens that were actually shown count toward the cap of 20, so external intents
        // and classes that fail to load do not end the walk early. Without the cap, screens that
        // keep starting one another would never finish.
        while (screens < 20 && (next = shadowOf(app).getNextStartedActivity()) != null) {
            show(next);
        }
    }

    private void show(Intent intent) throws Exception {
        // An intent without a component names no class to build here, so it is only printed.
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null) {
            System.out.println("Intent for outside the app: " + intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("Screen " + name + ": not in the build yet");
            return;
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work that was posted, and timers due within one second, so texts set by delayed
        // loading are present before they are printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screens++;
        System.out.println("Screen " + screens + ": " + name + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        printTexts(root, "  ");
        draw(root, new File("target/screens/" + screens + "-" + activity.getClass().getSimpleName() + ".png"));
    }

    private static void printTexts(View view, String indent) {
        // A view that is not visible skips its whole subtree, children included.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "[" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }

    private static void draw(View root, File file) {
        try {
            // createBitmap throws when the root has no size, for example when it was never laid
            // out. The catch below turns that, and any drawing or file error, into a printed note
            // so the walk goes on.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  picture: " + file);
        } catch (Throwable e) {
            System.out.println("  no picture on this machine: " + e);
        }
    }
}
