/*
 * Predicate that matches only the exact, case-sensitive label "1080P".
 */
package com.telnevia.f4.device.ui.connect.camera.activity

internal object ConfigureLabel1080Filter : (String) -> Boolean {
    override fun invoke(it: String): Boolean = "1080P" == it
}
