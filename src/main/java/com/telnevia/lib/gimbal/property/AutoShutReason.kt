/*
 * Holds an integer code, -1 by default, with two description strings that start empty.
 */
package com.telnevia.lib.gimbal.property

class AutoShutReason {

    var code: Int = -1
    var descriptionCn: String = ""
    var descriptionEn: String = ""

}
