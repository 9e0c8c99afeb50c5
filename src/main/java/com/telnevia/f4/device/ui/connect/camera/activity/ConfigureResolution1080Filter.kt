/*
 * Predicate that matches only 1920 by 1080; width and height are not interchangeable.
 */
package com.telnevia.f4.device.ui.connect.camera.activity

import com.telnevia.f4.device.ui.connect.camera.entity.Resolution

internal object ConfigureResolution1080Filter : (Resolution) -> Boolean {
    override fun invoke(it: Resolution): Boolean = it.width == 1920 && it.height == 1080
}
