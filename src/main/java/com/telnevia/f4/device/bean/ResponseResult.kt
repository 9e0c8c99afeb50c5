package com.telnevia.f4.device.bean

/**
 * One entry of the backend's file list (action 3001): local_path is the file's address.
 */
class ResponseResult {
    var local_path: String? = null
}
