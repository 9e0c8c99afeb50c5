package com.telnevia.f4.testing;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowImageReader;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;

/**
 * The camera's still capture for tests: an image that arrives in an ImageReader (the test posts
 * a frame to its surface) carries, as a JPEG reader's image does, the encoded picture in its one
 * plane. Robolectric's own shadow gives images no planes.
 */
@Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
public class ShadowCapturedImage extends ShadowImageReader.ShadowSurfaceImage {
    /** The bytes the camera's JPEG encoder hands over (start and end markers around a body). */
    public static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, 'p', 'h', 'o', 't', 'o', (byte) 0xFF, (byte) 0xD9};

    @RealObject
    private Object image;

    @Implementation
    protected Object nativeCreatePlanes(int numPlanes, int readerFormat, long readerUsage) throws Exception {
        Class<?> planeClass = Class.forName("android.media.ImageReader$SurfaceImage$SurfacePlane");
        Constructor<?> constructor = planeClass.getDeclaredConstructor(
                image.getClass(), int.class, int.class, ByteBuffer.class);
        constructor.setAccessible(true);
        Object planes = Array.newInstance(planeClass, 1);
        Array.set(planes, 0, constructor.newInstance(image, 0, 0, ByteBuffer.wrap(JPEG.clone())));
        return planes;
    }
}
