package com.telnevia.module_base.router;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

/**
 * Finishes the screen that navigated once the next screen has been started, so that it is not
 * left behind it (the splash screen on reaching the main screen).
 */
public class LoginFinshLastNavigationCallback extends NavCallback {
    private final Activity activity;

    public LoginFinshLastNavigationCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onArrival(Postcard postcard) {
        activity.finish();
    }
}
