package com.telnevia.f4.device.bean

/**
 * One entry of the backend's firmware package list (action 3001, t=FWPACKAGE): remark holds the
 * package as JSON, read into [FirmwareData].
 */
class FirmwareInfor {
    var remark: String? = null
}
