/*
 * Sends the app's HTTP requests through EasyHttp to one of two servers. Each request starts as a
 * parameter map: the helpers below put in an action code and its fields, fillAppInfoParams adds
 * os, uuid and app, and post or get sends it with a call timeout of 5 and a converter for the
 * reply. Unless a Server is passed, each call reads the test_environment flag from the default
 * MMKV store again, so changing the flag affects the next request without a restart. Replies go to
 * the given callback, and the returned Disposable can cancel the call.
 */
package com.telnevia.f4.device.net

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import cn.wandersnail.http.Configuration
import cn.wandersnail.http.EasyHttp
import cn.wandersnail.http.callback.RequestCallback
import cn.wandersnail.http.converter.JsonResponseConverter
import cn.wandersnail.http.converter.StringResponseConverter
import com.telnevia.f4.device.bean.FileVerInfo
import com.telnevia.module_base.base.BaseApplication
import com.telnevia.module_base.net.retrofit.RetrofitManager
import com.tencent.mmkv.MMKV
import io.reactivex.disposables.Disposable
import java.net.URLEncoder
import java.util.HashMap
import java.util.UUID
import okhttp3.ResponseBody
import retrofit2.Converter

object NetHelper {
    /**
     * Each entry resolves its base URL once, when the enum is first used, through
     * RetrofitManager.backendUrl.
     */
    enum class Server(fixedUrl: String) {
        PRODUCTION("https://app.device-cloud.example/CM/api"), TEST("http://203.0.113.23:8080/CM/api");

        // the fixed address, or the same path on the server the setting f4.backend.url names
        val baseUrl: String = RetrofitManager.backendUrl(fixedUrl)
    }

    const val FILE_TYPE_APK: String = "APK"//app type
    const val FILE_TYPE_AJB: String = "AJB"
    const val FILE_TYPE_LYB: String = "LYB"
    const val FILE_TYPE_GIMBAL: String = "GIMBAL"//gimbal type
    const val FILE_TYPE_GIMBAL_NEW = "GIMBALNEW"
    const val FILE_TYPE_AJBICON: String = "AJBICON"//icon type
    const val FILE_TYPE_USB_HUB: String = "USBHUB"
    const val FILE_TYPE_KEYBOARD: String = "KEYBOARD"
    const val FILE_TYPE_PATCH: String = "PATCH"
    const val FILE_TYPE_KEYBOARD_CUSTOMIZED: String = "KEYBOARD_CUSTOMIZED"

    /**索尼*/
    const val FILE_TYPE_ST_SONY = 0
    /**佳能*/
    const val FILE_TYPE_ST_CANON = 1
    /**松下*/
    const val FILE_TYPE_ST_PANASONIC = 2

    const val CODE_PROCESS_SUCCESS = 200
    const val CODE_PROCESS_ERROR = 1000
    const val CODE_PASSWORD_USERNAME_ERROR = 1001
    const val CODE_SESSION_EXPIRED = 1010
    const val CODE_PRIVILIGE_NOT_SATISFY = 1011
    const val CODE_ACCOUNT_NOT_EXIST = 1012
    const val CODE_ACCOUNT_ALREADY_EXIST = 1013
    const val CODE_ACCOUNT_AUTHCODE_INCORRECT = 1014
    const val CODE_REQUET_FORMAT_ERROR = 1101
    const val CODE_ICON_NOT_EXIST = 1102

    const val PARAMETER_T = "t"
    const val PARAMETER_L = "l"
    const val PARAMETER_LANG = "lang"
    const val PARAMETER_OS = "os"
    const val PARAMETER_UUID = "uuid"
    const val PARAMETER_ACTION = "action"
    const val PARAMETER_APP = "app"
    const val PARAMETER_PHONE = "phone"
    const val PARAMETER_MAIL = "mail"
    const val PARAMETER_MODEL = "product"

    private val phoneUniqueId: String? = null

    val baseUrl: String
        get() {
            // This is read on every access. An unset key decodes as false, which selects
            // production.
            val useTestEvn = MMKV.defaultMMKV().decodeBool("test_environment")
            return if (useTestEvn) {
                Server.TEST.baseUrl
            } else {
                Server.PRODUCTION.baseUrl
            }
        }

    /**
     * Builds a device id as a UUID. Its high 64 bits are the ANDROID_ID hash, and its low 64 bits
     * combine the IMEI hash shifted up 32 bits with the SIM serial hash. A missing value counts as
     * an empty string. phoneUniqueId is a val held at null, so nothing is cached and the id is
     * rebuilt on each access.
     */
    private val uniquePhoneUniqueId: String?
        get() {
            var uniqueId: String? = null
            try {
                if (phoneUniqueId == null) {
                    // Reading imei or simSerialNumber can throw SecurityException when the app
                    // lacks phone-state access, and that sends control to the catch fallback.
                    val tm = BaseApplication.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    val tmDevice = tm.imei ?: ""
                    val tmSerial = tm.simSerialNumber ?: ""
                    val androidId = Settings.Secure.getString(
                        BaseApplication.instance.contentResolver,
                        Settings.Secure.ANDROID_ID
                    ) ?: ""
                    @Suppress("DEPRECATION")
                    val deviceUuid = UUID(androidId.hashCode().toLong(), (tmDevice.hashCode().toLong() shl 32) or tmSerial.hashCode().toLong())
                    uniqueId = deviceUuid.toString()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val androidId = Settings.Secure.getString(
                    BaseApplication.instance.contentResolver,
                    Settings.Secure.ANDROID_ID
                ) ?: ""
                // The fallback keeps only the ANDROID_ID hash. The low half is zero, so the id
                // ends in 0000-000000000000.
                uniqueId = UUID(androidId.hashCode().toLong(), 0L).toString()
            }

            return uniqueId
        }

    /**
     * Builds a query string in map iteration order, with each key and value URL-encoded as UTF-8.
     * For t=APK and l=1 it gives ?t=APK&l=1, though a HashMap may order them differently. An empty
     * map gives an empty string and leaves the base URL unchanged.
     */
    private fun generateGetParams(params: Map<String, *>): String {
        val sb = StringBuilder()
        for ((key, value) in params) {
            val k = URLEncoder.encode(key, "UTF-8")
            val v = URLEncoder.encode(value.toString(), "UTF-8")
            if (sb.isEmpty()) {
                sb.append("?$k=$v")
            } else {
                sb.append("&$k=$v")
            }
        }
        return sb.toString()
    }


    /**
     * Sends a GET to the URL exactly as given, without adding the base URL or any parameters.
     */
    operator fun <T> get(url: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>?): Disposable {
        val configuration = Configuration()
        configuration.callTimeout = 5
        return EasyHttp.getRequester().setUrl(url).setConfiguration(configuration).setConverter(converter).enqueue(callback)
    }

    @JvmOverloads
    operator fun <T> get(
        params: Map<String, *>,
        converter: Converter<ResponseBody, T>,
        callback: RequestCallback<T>?,
        server: Server? = null
    ): Disposable {
        val configuration = Configuration()
        configuration.callTimeout = 5
        return EasyHttp.getRequester().setUrl(
            (server?.baseUrl ?: baseUrl) + generateGetParams(params)
        ).setConfiguration(configuration)
            .setConverter(converter)
            .enqueue(callback)
    }

    /**
     * Unlike get, the parameters are handed to the requester through setParams instead of being
     * appended to the URL.
     */
    @JvmOverloads
    fun <T> post(
        params: Map<String, *>,
        converter: Converter<ResponseBody, T>,
        callback: RequestCallback<T>?,
        server: Server? = null
    ): Disposable {
        val configuration = Configuration()
        configuration.callTimeout = 5
        return EasyHttp.postRequester().setConfiguration(configuration).setUrl(
            server?.baseUrl ?: baseUrl
        ).setParams(params as Map<String, Any>)
            .setConverter(converter)
            .enqueue(callback)
    }

    /**
     * Writes into the caller's map the fields shared by the reporting requests, overwriting any
     * existing os, uuid or app. The !! holds because one branch of uniquePhoneUniqueId always sets
     * the id; a failure inside its catch throws rather than returning null.
     */
    fun fillAppInfoParams(params: HashMap<String, Any>) {
        params[PARAMETER_OS] = "Android " + Build.VERSION.RELEASE + "|" + Build.MODEL
        params[PARAMETER_UUID] = uniquePhoneUniqueId!!
        params[PARAMETER_APP] = 0
    }

    @JvmOverloads
    fun getFileVerInfo(
        product: String,
        type: String,
        st: Int,
        list: Boolean,
        callback: RequestCallback<FileVerInfo>?,
        server: Server? = null
    ): Disposable {
        val params = HashMap<String, Any>()
        params[PARAMETER_ACTION] = 3001
        params["p"] = product
        params[PARAMETER_T] = type
        // A negative st, such as -1, leaves st out of the request.
        if (st >= 0) {
            params["st"] = st
        }
        // The mapping is inverted: list = true sends l=0, and false sends l=1.
        params[PARAMETER_L] = if (list) 0 else 1
        // The reply is parsed as JSON into FileVerInfo before it reaches callback.
        return post(params, JsonResponseConverter(FileVerInfo::class.java), callback, server)
    }

    /**
     * Reports a connection without waiting for a result: no callback is passed and the Disposable
     * is dropped, so replies and errors are ignored. Here key p carries the pitch motor power,
     * while getFileVerInfo uses p for the product.
     */
    fun pushBleConnection(name: String, mac: String, pitchMotorPower: Int, gimbalFwVer: Int) {
        val params = HashMap<String, Any>()
        fillAppInfoParams(params)
        params[PARAMETER_ACTION] = 1004
        params["pn"] = name
        params["pm"] = mac
        params["p"] = pitchMotorPower
        params["v"] = gimbalFwVer
        post(params, StringResponseConverter(), null)
    }

    /**
     * Uses the same unobserved reporting as pushBleConnection, with the failure type sent under s.
     * Nothing retries if the post fails.
     */
    fun pushBleConnectFail(name: String, type: Int) {
        val params = HashMap<String, Any>()
        fillAppInfoParams(params)
        params[PARAMETER_ACTION] = 1005
        params["pn"] = name
        params["s"] = type
        post(params, StringResponseConverter(), null)
    }
}
