/*
 * Binds each PermissionBean row: the name and content fill the two text views, resId loads as the
 * icon, and the state text shows whether the permission is held.
 */
package com.telnevia.module_mine.module.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telnevia.bean.PermissionBean
import com.telnevia.module_base.utils.GlideUtil
import com.telnevia.module_mine.R

class PermissionAdapter(res: Int) :
    BaseQuickAdapter<PermissionBean,
            BaseViewHolder>(R.layout.item_permission) {
    override fun convert(
        helper: BaseViewHolder,
        item: PermissionBean
    ) {
        helper.setText(R.id.tvTitle, item.name);
        helper.setText(
            R.id.tvItemInstruction,
            item.content
        )
        GlideUtil.loadImageView(
            helper.itemView.context,
            item.resId,
            helper.getView(R.id.iv_icon),
            0
        );
        // When hasPermission is true, the row shows the authorized string; otherwise it shows the
        // go-to-settings prompt. Both strings are read from the adapter's context.
        helper.setText(if (item.hasPermission) R.id.tvState else R.id.tvState,
            if (item.hasPermission) context.getString(R.string.authorized) else context.getString(
                R.string.str_tv_go_to_set
            )
        )
    }
}
