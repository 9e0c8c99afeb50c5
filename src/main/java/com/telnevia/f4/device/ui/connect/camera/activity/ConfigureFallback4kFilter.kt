/*
 * Predicate that matches exactly 3840 by 2160; a swapped 2160 by 3840 fails.
 */
package com.telnevia.f4.device.ui.connect.camera.activity

import com.telnevia.f4.device.ui.connect.camera.entity.Resolution

internal object ConfigureFallback4kFilter : (Resolution) -> Boolean {
    override fun invoke(it: Resolution): Boolean = it.width == 3840 && it.height == 2160
}
