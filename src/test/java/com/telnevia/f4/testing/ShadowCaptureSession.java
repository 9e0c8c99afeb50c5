package com.telnevia.f4.testing;

import android.hardware.camera2.impl.CameraCaptureSessionImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;

/**
 * Robolectric's capture session plus abortCaptures, which it leaves to the real code (that needs
 * the camera service): here no capture is ever in flight, so there is nothing to abort.
 */
@Implements(value = CameraCaptureSessionImpl.class, isInAndroidSdk = false)
public class ShadowCaptureSession extends ShadowCameraCaptureSessionImpl {
    @Implementation
    protected void abortCaptures() {
    }
}
