package com.telnevia.f4.testing;

import com.telnevia.lib.gimbal.Gimbal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Tests only: lets the tests begin behind the gimbal SDK's licence check, which its native
 * stand-in always refuses. Applied with @Config(shadows = ShadowGimbal.class).
 */
@Implements(Gimbal.class)
public class ShadowGimbal {
    @Implementation
    protected void checkSecurityInitStatus() {
    }
}
