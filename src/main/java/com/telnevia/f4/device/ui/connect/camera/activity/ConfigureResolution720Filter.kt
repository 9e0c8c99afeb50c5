/*
 * Predicate that matches only 1280 by 720; width and height are not interchangeable.
 */
package com.telnevia.f4.device.ui.connect.camera.activity

import com.telnevia.f4.device.ui.connect.camera.entity.Resolution

internal object ConfigureResolution720Filter : (Resolution) -> Boolean {
    override fun invoke(it: Resolution): Boolean = it.width == 1280 && it.height == 720
}
