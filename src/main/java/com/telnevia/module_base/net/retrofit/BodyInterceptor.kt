/*
 * Rewrites each outgoing request by adding fixed query parameters for the OS, device id, app id
 * and language, then rebuilds form bodies before passing the request on.
 */
package com.telnevia.module_base.net.retrofit

import android.os.Build

import cn.wandersnail.commons.util.EncryptUtils

import java.util.Locale

import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

class BodyInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val httpUrl = request.url.newBuilder()
        val osVersion = "Android ${Build.VERSION.RELEASE}|${Build.MODEL}"
        httpUrl.addQueryParameter("os", osVersion)
        // MD5 of a constant string, so every device sends the same uuid value.
        httpUrl.addQueryParameter("uuid", EncryptUtils.getMD5Code("11111111-1111-1111-1111-111111111111"))
        val appId = "5"
        httpUrl.addQueryParameter("app", appId)
        // A Chinese default locale sends l=0; any other language, for example English, sends l=1.
        if (Locale.getDefault().language == Locale.CHINESE.language){
            httpUrl.addQueryParameter("l", "0")
        } else {
            httpUrl.addQueryParameter("l", "1")
        }
        var requestBuilder = request.newBuilder()
        if (request.body is FormBody) {
            val oldBody = request.body as FormBody
            val formBuilder = FormBody.Builder()
            oldBody?.also {
                for (i in 0 until it.size) {
                    // addEncoded copies names and values as already encoded, so they are not
                    // encoded twice; bodies that are not forms stay as they were on the builder.
                    formBuilder.addEncoded(it.encodedName(i), it.encodedValue(i))
                }
            }
            requestBuilder = requestBuilder.method(request.method, formBuilder.build())
        }
        return chain.proceed(requestBuilder.url(httpUrl.build()).build())
    }
}
