/*
 * Binds each AdvertisingBean row of a list adapter: the thumbnail loads into iv_thumb with rounded
 * corners, and the title fills tv_advertisiing.
 */
package com.telnevia.module_mine.module.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telnevia.bean.AdvertisingBean
import com.telnevia.module_base.utils.GlideUtil
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_mine.R

class AdvertisingAdapter(res: Int) :
    BaseQuickAdapter<AdvertisingBean, BaseViewHolder>(res) {


    override fun convert(helper: BaseViewHolder, item: AdvertisingBean) {
        // The corner radius is 10 dp, converted to pixels for the current screen.
        GlideUtil.loadImageViewRound(
            helper.itemView.context,
            item.thumbnail,  helper.getView(R.id.iv_thumb), 0, ScreenUtil.dp2px(10f)
        );

        helper.setText(R.id.tv_advertisiing, item.title)
    }
}
