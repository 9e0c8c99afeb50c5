package com.telnevia.f4.device.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telnevia.f4.device.R

/**
 * The Wi-Fi networks the gimbal found: each item is an SSID as the gimbal sent it (bytes),
 * shown as text.
 */
internal class WifiInfoAdapter : BaseQuickAdapter<ByteArray, BaseViewHolder>(R.layout.item_wifi_info, null) {

    override fun convert(holder: BaseViewHolder, item: ByteArray) {
        holder.setText(R.id.tv_wifi_name, String(item, Charsets.UTF_8).trim())
    }
}
