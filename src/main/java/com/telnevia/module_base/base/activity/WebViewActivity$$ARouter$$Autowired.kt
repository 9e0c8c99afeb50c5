/*
 * Copies the "url" and "title" intent extras into a WebViewActivity's fields, keeping each field's
 * current value when the extras or the key are absent; a null target throws at the !! cast.
 */
package com.telnevia.module_base.base.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WebViewActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any?) {
    serializationService =
      ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as WebViewActivity?
    substitute!!.rootUrl = substitute.intent.getExtras()?.getString("url", substitute.rootUrl) ?: substitute.rootUrl
    substitute.mTitle = substitute.intent.getExtras()?.getString("title", substitute.mTitle) ?: substitute.mTitle
  }
}
