/*
 * Predicate that matches a frame rate of exactly 60.
 */
package com.telnevia.f4.device.ui.connect.camera.activity

internal object ChangeFacingFps60Filter : (Int) -> Boolean {
    override fun invoke(it: Int): Boolean = it == 60
}
