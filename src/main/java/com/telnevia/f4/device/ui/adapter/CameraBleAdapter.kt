/*
 * Lists camera Bluetooth entries, each showing its name and a status icon.
 */
package com.telnevia.f4.device.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telnevia.f4.device.R
import com.telnevia.lib.gimbal.data.CameraBleInfo

/**
 * desc  : 相机蓝牙信息适配器
 *
 */
internal class CameraBleAdapter : BaseQuickAdapter<CameraBleInfo, BaseViewHolder>(R.layout.item_camera_ble_info, null) {

    override fun convert(helper: BaseViewHolder, item: CameraBleInfo) {
        helper.setText(R.id.tv_ble_name, item.name)
        // Only state 1 picks ic_camera_ble_disconnected; every other value, 0 included, picks
        // ic_camera_ble_connected.
        helper.setImageResource(R.id.iv_ble_state, if (item.state == 1) R.mipmap.ic_camera_ble_disconnected else R.mipmap.ic_camera_ble_connected)
    }

}
