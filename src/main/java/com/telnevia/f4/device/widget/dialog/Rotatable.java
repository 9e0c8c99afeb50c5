/*
 * Declares one callback that applies a given orientation value.
 */
package com.telnevia.f4.device.widget.dialog;

public interface Rotatable {
    void rotate(int orientation);
}
