/*
 * Predicate that matches only the exact, case-sensitive label "720P".
 */
package com.telnevia.f4.device.ui.connect.camera.activity

internal object ConfigureLabel720Filter : (String) -> Boolean {
    override fun invoke(it: String): Boolean = "720P" == it
}
