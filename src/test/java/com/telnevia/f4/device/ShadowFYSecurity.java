package com.telnevia.f4.device;

import android.content.Context;

import com.telnevia.jni.security.FYSecurity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Tests only: lets the tests begin behind the app's tamper check, which answers true here. */
@Implements(FYSecurity.class)
public class ShadowFYSecurity {
    @Implementation
    public static boolean init(Context context, String key) {
        return true;
    }
}
