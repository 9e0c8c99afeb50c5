package com.telnevia.lib.gimbal.data

/**
 * 云台参数
 */
data class GimbalParam(val paramId: Int, val value: Int)
