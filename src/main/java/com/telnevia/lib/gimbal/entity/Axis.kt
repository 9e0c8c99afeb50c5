/*
 * Names three axes, and each axis's integer value equals its declaration order.
 */
package com.telnevia.lib.gimbal.entity

enum class Axis(val value: Int) {
    COURSE(0),
    ROLL(1),
    PITCH(2);
}
