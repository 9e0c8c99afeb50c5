package com.telnevia.bean

/**
 * One entry of the backend's file list (action 3001): local_path is the file's address, desc_ch
 * its description (for the app entry, the version info as JSON).
 */
class LauncherBean {
    var desc_ch: String = ""
    var local_path: String = ""
}
