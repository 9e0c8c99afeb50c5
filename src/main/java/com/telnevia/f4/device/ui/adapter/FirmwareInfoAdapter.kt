/*
 * Shows firmware details as plain rows, each pairing an ItemBean's title with its value in two
 * text views.
 */
package com.telnevia.f4.device.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.ItemBean

internal class FirmwareInfoAdapter : BaseQuickAdapter<ItemBean, BaseViewHolder>(R.layout.item_firmware_info,null) {

    override fun convert(helper: BaseViewHolder, item: ItemBean) {
        helper.setText(R.id.tv_name,item.title)
        helper.setText(R.id.tv_value,item.value)
    }

}
