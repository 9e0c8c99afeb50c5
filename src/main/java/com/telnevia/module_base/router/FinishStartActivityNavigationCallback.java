package com.telnevia.module_base.router;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

/**
 * Finishes the screen that started the navigation once the target screen has been started.
 */
public class FinishStartActivityNavigationCallback extends NavCallback {
    private final Activity activity;

    public FinishStartActivityNavigationCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onArrival(Postcard postcard) {
        activity.finish();
    }
}
