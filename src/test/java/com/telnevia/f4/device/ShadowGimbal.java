package com.telnevia.f4.device;

import com.telnevia.lib.gimbal.Gimbal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Tests only: lets the tests begin behind the gimbal SDK's licence check, which passes here. */
@Implements(Gimbal.class)
public class ShadowGimbal {
    @Implementation
    protected void checkSecurityInitStatus() {
    }
}
