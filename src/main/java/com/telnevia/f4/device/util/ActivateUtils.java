/*
 * Holds only a logging tag string; the class declares no behaviour.
 */
package com.telnevia.f4.device.util;

public class ActivateUtils {
    private static final String TAG = "ActivateUtils";
}
