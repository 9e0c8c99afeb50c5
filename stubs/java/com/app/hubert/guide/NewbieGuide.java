/*
 * Stand-in for com.app.hubert.guide.NewbieGuide (a library no registry here serves): the entry to
 * a guide overlay on an activity.
 */
package com.app.hubert.guide;

import android.app.Activity;

import com.app.hubert.guide.core.Builder;

public final class NewbieGuide {
    private NewbieGuide() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
