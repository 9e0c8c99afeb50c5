package com.telnevia.f4.device.bean

/**
 * Base of the device cloud's JSON answers read through NetHelper.
 */
open class BaseResponse
