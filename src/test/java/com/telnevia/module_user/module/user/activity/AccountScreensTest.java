/*
 * Drives the register, login and forgot-password screens under Robolectric against the local HTTP
 * backend, checking the toasts they show, the code button's countdown, the logged-in user and the
 * screens each one starts. Each test starts a screen through its ARouterManager route, and open()
 * then builds that activity from the intent the shadow application recorded, so every open() needs
 * a screen started just before it. Input goes in through type() and tap(). Answers that depend on
 * the backend arrive later, so the tests wait with waitFor on the latest toast or on a newly
 * started intent rather than asserting at once.
 */
package com.telnevia.module_user.module.user.activity;

import static com.telnevia.f4.testing.AppTesting.backend;
import static com.telnevia.f4.testing.AppTesting.idle;
import static com.telnevia.f4.testing.AppTesting.tap;
import static com.telnevia.f4.testing.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telnevia.basic.model.entity.User;
import com.telnevia.f4.testing.AppTesting;
import com.telnevia.f4.testing.ShadowFYSecurity;
import com.telnevia.f4.testing.ShadowGimbal;
import com.telnevia.f4.ui.main.MainActivity;
import com.telnevia.module_base.manager.ARouterManager;
import com.telnevia.module_user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Register, login and forgot password, reached by their routes, with the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowFYSecurity.class, ShadowGimbal.class})
public class AccountScreensTest {
    // The account used for register and login; it must pass the screens' phone check, which "1234"
    // and "nobody" fail, and it is the key under which the backend stores both the code and the
    // account.
    private static final String PHONE = "13900000003";
    private Application app;
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = backend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppTesting.resetLibraries();
    }

    // getNextStartedActivity removes the intent from the shadow's list, so each call takes one
    // started screen and a later peek sees only screens started after it.
    private <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        screen.<EditText>findViewById(id).setText(text);
    }

    // Resetting first means the returned text comes from this tap and not from an earlier toast.
    private String tapForToast(Activity screen, int id) {
        ShadowToast.reset();
        tap(screen.findViewById(id));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerWithCodeThenLogIn() throws Exception {
        ARouterManager.startRegisterActivity();
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.et_account, PHONE);
        tap(register.findViewById(R.id.tv_get_code));
        // The code request goes to the backend, so the tap returns before the toast does; waiting
        // for it also makes sure the countdown has begun.
        waitFor("the code", () -> "The code has been sent".equals(ShadowToast.getTextOfLatestToast()));
        TextView getCode = register.findViewById(R.id.tv_get_code);
        idle(1000);
        // After one second the button shows the remaining seconds, padded with spaces as the
        // screen formats them, and it stays disabled.
        assertEquals("  58s  ", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // No SMS is sent, so the test reads the six-digit code the backend made for this phone.
        type(register, R.id.et_code, backend.verifyCode(PHONE));
        type(register, R.id.et_pwd, "secret1");
        tap(register.findViewById(R.id.tv_enter));
        // peek leaves the intent in place so that open() below takes it as the login screen.
        waitFor("the login screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(register.isFinishing());

        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_account, PHONE);
        type(login, R.id.et_pwd, "wrong");
        tap(login.findViewById(R.id.tv_enter));
        waitFor("the refusal", () -> "Wrong phone number or password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login must not leave a user behind.
        assertNull(User.Companion.getLoginedInUser());
        type(login, R.id.et_pwd, "secret1");
        tap(login.findViewById(R.id.tv_enter));
        waitFor("the main screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        // This consumes the main screen's intent.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(PHONE, User.Companion.getLoginedInUser().getUniqueId());
        assertTrue(login.isFinishing());
        // the password goes in the request body, never in an address
        assertTrue(backend.requests().stream().noneMatch(request -> request.split(" ")[1].contains("secret1")));
    }

    @Test
    public void registerChecksAccountCodeAndPasswordAndCountsDown() throws Exception {
        ARouterManager.startRegisterActivity();
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.et_account, "1234");
        assertEquals("Enter a phone number or an e-mail address", tapForToast(register, R.id.tv_get_code));
        assertEquals("Enter a phone number or an e-mail address", tapForToast(register, R.id.tv_enter));
        type(register, R.id.et_account, "someone@example.com");
        assertEquals("Enter the verification code", tapForToast(register, R.id.tv_enter));
        type(register, R.id.et_code, "123456");
        assertEquals("Enter the password", tapForToast(register, R.id.tv_enter));
        // a code typed before one was asked for
        type(register, R.id.et_pwd, "secret1");
        // The password is filled in, yet the screen still asks for the code.
        assertEquals("Enter the verification code", tapForToast(register, R.id.tv_enter));

        tapForToast(register, R.id.tv_get_code);
        TextView getCode = register.findViewById(R.id.tv_get_code);
        waitFor("the countdown", () -> !getCode.isEnabled());
        // After the full minute the countdown is over, so the label and the enabled state come
        // back.
        idle(60_000);
        assertEquals("Get code", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
    }

    @Test
    public void loginChecksInputAndLeadsToRegisterAndForgotPassword() throws Exception {
        ARouterManager.startLoginActivity();
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_account, "nobody");
        assertEquals("Enter a phone number or an e-mail address", tapForToast(login, R.id.tv_enter));
        type(login, R.id.et_account, PHONE);
        // A phone number with an empty password is stopped on the screen.
        assertEquals("Enter the password", tapForToast(login, R.id.tv_enter));
        type(login, R.id.et_account, "nobody@example.com");
        // With an e-mail the empty password is not checked on the screen; the request goes to the
        // backend, which only looks up whether the account exists.
        tap(login.findViewById(R.id.tv_enter));
        waitFor("the refusal", () -> "No account with this e-mail".equals(ShadowToast.getTextOfLatestToast()));

        // performClick runs the listener at once, so the register intent is already recorded and
        // is consumed on the next line.
        login.findViewById(R.id.tv_register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.tv_forget_password).performClick();
        ForgetPasswordActivity forgot = open(ForgetPasswordActivity.class);
        assertFalse(forgot.isFinishing());
        // The layout's root is the first child of the content frame, and its first child is the
        // title checked below.
        ViewGroup screen = (ViewGroup) forgot.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        assertEquals("Forgot password", ((TextView) screen.getChildAt(0)).getText().toString());
    }
}
