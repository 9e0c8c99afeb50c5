package com.telnevia.bean

/**
 * The newest app version the backend offers: code and name, download size and address, and what
 * is new in it (in Chinese and in English).
 */
class AppVersionInfo {
    var versionCode: Int = 0
    var versionName: String = ""
    var fileSize: String = ""
    var descCn: String = ""
    var descEn: String = ""
    var url: String = ""
}
