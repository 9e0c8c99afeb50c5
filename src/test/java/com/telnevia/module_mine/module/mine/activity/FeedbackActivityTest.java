/*
 * Drives the feedback activity, opened by its route, against the backend. It checks that an empty
 * submission is refused, that the character counter stops at 300, and that a real submission is
 * thanked. Closing the thanks dialog closes the screen. findText walks a window's views depth
 * first and returns the first text it meets, so the thanks message can be read without knowing its
 * view id.
 */
package com.telnevia.module_mine.module.mine.activity;

import static com.telnevia.f4.testing.AppTesting.backend;
import static com.telnevia.f4.testing.AppTesting.lastWindow;
import static com.telnevia.f4.testing.AppTesting.tap;
import static com.telnevia.f4.testing.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The feedback screen, reached by its route, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFYSecurity.class, ShadowGimbal.class})
public class FeedbackActivityTest {
    @After
    public void tearDown() {
        AppTesting.resetLibraries();
    }

    @Test
    public void emptyTextIsRefusedAndTextIsSentThenThanked() throws Exception {
        Backend backend = backend();
        Application app = RuntimeEnvironment.getApplication();
        ARouterManager.startFeedbackActivity();
        // The activity is built from the intent the router call queued on the application, so it
        // receives the route's extras.
        FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        EditText content = page.findViewById(R.id.et_feedback_content);
        TextView count = page.findViewById(R.id.tv_hint_length);

        // an empty text: the server refuses it, the form stays open and shows no thanks
        tap(page.findViewById(R.id.tv_enter));
        // The refusal shows up in the request log, and then the progress dialog must hide. The
        // form still being the last window proves that no thanks dialog opened.
        waitFor("the refusal", () -> backend.requests().stream().anyMatch(r -> r.contains("action=4001")));
        waitFor("the progress to hide", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertSame(page.getWindow().getDecorView(), lastWindow());
        assertTrue(backend.feedback().isEmpty());

        content.setText("The gimbal drifts left");
        // "The gimbal drifts left" is 22 characters, counted against the limit of 300.
        assertEquals("22/300", count.getText().toString());
        // Even with 400 characters entered, the counter stops at 300/300.
        content.setText("x".repeat(400));
        assertEquals("300/300", count.getText().toString());
        content.setText("The gimbal drifts left");
        tap(page.findViewById(R.id.tv_enter));
        // String.valueOf turns a null result (no text in the window yet) into "null", so the
        // comparison fails quietly until the dialog appears.
        waitFor("the thanks", () -> "Thank you for your feedback!".contentEquals(String.valueOf(findText(lastWindow()))));
        assertTrue(backend.feedback().contains("The gimbal drifts left"));

        // closing the thanks closes the screen
        lastWindow().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        lastWindow().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }

    // Children are searched in index order, depth first. The first TextView found ends the search
    // even if its text is empty, and null means the tree holds no TextView.
    private static CharSequence findText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                CharSequence text = findText(((android.view.ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }
}
