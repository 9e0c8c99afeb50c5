package com.telnevia.f4.device.widget.dialog

/**
 * 自动关闭控制器
 */
interface AutoDismissController {
    /**
     * 弹窗显示时调用
     */
    fun enable()

    /**
     * 弹窗消失时调用
     */
    fun disable()
}
