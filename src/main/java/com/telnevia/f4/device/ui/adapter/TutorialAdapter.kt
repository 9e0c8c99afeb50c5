/*
 * Binds tutorial video entries, showing each entry's title and a thumbnail with rounded corners.
 * The language is read from the locale stored in MMKV, and it decides whether the Chinese or the
 * English title and thumbnail are used.
 */
package com.telnevia.f4.device.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.InstructionBean
import com.telnevia.module_base.utils.GlideUtil
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_base.utils.Utils

import java.util.Locale

/**
 * The layout resource is passed in by the caller, so one adapter class can serve different
 * layouts.
 */
class TutorialAdapter(res: Int) : BaseQuickAdapter<InstructionBean.BalancingVideos, BaseViewHolder>(res,null) {

    override fun convert(helper: BaseViewHolder, item: InstructionBean.BalancingVideos) {
        // Reads "locale_info" on every bind and uses the device language when no value is stored.
        val keysLanguage = Utils.getMMKV().decodeString("locale_info", Locale.getDefault().language)
        // Only the exact values "zh-CN" and "zh" choose Chinese. Any other value, such as "zh-TW"
        // or "en", falls through to English.
        if (keysLanguage == "zh-CN" || keysLanguage == "zh"){
            helper.setText(R.id.tv_title,item.title_cn)
            // The 10dp corner radius is converted to pixels for the rounded image.
            GlideUtil.loadImageViewRound(helper.itemView.context,item.thumb_cn,helper.getView(R.id.iv_thumb),0,ScreenUtil.dp2px(10f))

        }else{
            helper.setText(R.id.tv_title,item.title_en)
            GlideUtil.loadImageViewRound(helper.itemView.context,item.thumb_en,helper.getView(R.id.iv_thumb),0, ScreenUtil.dp2px(10f))
        }

    }
}
