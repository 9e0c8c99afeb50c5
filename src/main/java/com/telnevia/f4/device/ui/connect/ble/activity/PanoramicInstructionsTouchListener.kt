/*
 * Reads the product description stored as JSON under "product_json", parses it into a ProductBean
 * and, on click, opens a web page for each instruction of type "quanjingpaise". Nothing happens
 * when the stored JSON is empty or absent, or when the bean has no instructions.
 */
package com.telnevia.f4.device.ui.connect.ble.activity

import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import com.telnevia.module_base.bean.ProductBean
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.utils.GsonUtil
import com.telnevia.module_base.utils.Utils
import com.telnevia.module_base.widget.OnManTouchListener
import java.util.Locale

/**
 * 全景说明图标点击监听
 */
class PanoramicInstructionsTouchListener internal constructor() : OnManTouchListener() {
    override fun onActionClick(v: View?, event: MotionEvent?) {
        // The JSON is read again on every click, so the latest stored product description is used.
        val mProductJson = Utils.mmkv.decodeString("product_json")
        if (!TextUtils.isEmpty(mProductJson)) {
            val productBean = GsonUtil.json2bean(mProductJson, ProductBean::class.java)
            if (productBean.getInstructions()?.isNotEmpty() == true && productBean.getInstructions()
                    .isNotEmpty()
            ) {
                // Every matching instruction starts its own web view, and instructions of any
                // other type are skipped.
                for (instructions in productBean.getInstructions()) {
                    when (instructions.type) {
                        "quanjingpaise" -> {
                            // A stored "locale_info" value is used first. Without one, the device
                            // language decides, so a device set to Chinese yields "zh" and gets
                            // the Chinese title and HTML. Any other value gets the English pair.
                            when (Utils.mmkv.decodeString(
                                "locale_info",
                                Locale.getDefault().language
                            )) {
                                "zh-CN", "zh" -> {
                                    ARouterManager.startWebViewActivity(
                                        instructions.getTitle_cn(),
                                        instructions.getHtml_cn()
                                    )
                                }
                                else -> {
                                    ARouterManager.startWebViewActivity(
                                        instructions.getTitle_en(),
                                        instructions.getHtml_en()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}
