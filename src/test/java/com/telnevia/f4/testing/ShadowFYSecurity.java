package com.telnevia.f4.testing;

import android.content.Context;

import com.telnevia.jni.security.FYSecurity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Tests only: lets the tests begin behind the tamper check, which the app's own native stand-in
 * always refuses. Applied with @Config(shadows = ShadowFYSecurity.class).
 */
@Implements(FYSecurity.class)
public class ShadowFYSecurity {
    @Implementation
    protected static boolean init(Context context, String key) {
        return true;
    }
}
