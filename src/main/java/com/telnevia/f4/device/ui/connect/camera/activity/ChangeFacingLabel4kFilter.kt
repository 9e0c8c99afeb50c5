/*
 * Predicate that matches only the exact, case-sensitive label "4K".
 */
package com.telnevia.f4.device.ui.connect.camera.activity

internal object ChangeFacingLabel4kFilter : (String) -> Boolean {
    override fun invoke(it: String): Boolean = it == "4K"
}
