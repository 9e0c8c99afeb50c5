/*
 * Parses a UTF-8 JSON Wi-Fi description into a WifiInfo object, accepting two key layouts, and
 * publishes it as a request reply or as a push event. If the JSON is malformed, the exception is
 * caught and no event is sent.
 */
package com.telnevia.lib.gimbal.parse.cellparser

import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.data.WifiInfo
import com.telnevia.lib.gimbal.entity.Cache
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.RequestTask
import com.telnevia.lib.gimbal.transport.GimbalDevice

import kotlin.text.Charsets

import org.json.JSONObject

class WifiInfoParser(gimbal: Gimbal, device: GimbalDevice, cache: Cache) : CellParser(gimbal, device, cache) {
    override fun parse(task: RequestTask?, data: ByteArray, originCmd: ByteArray) {
        // copyOfRange(0, size) copies the whole payload, so every byte is decoded as UTF-8.
        val jsonStr = String(data.copyOfRange(0, data.size), Charsets.UTF_8)
        try {
            val wifi = WifiInfo()
            val json = JSONObject(jsonStr)
            val ssid = json.optString("ssid")
            // An empty or missing ssid selects the alternate layout of essid, pwd and status, e.g.
            // {"essid":"x","pwd":"y","status":1}; otherwise ssid, password and frequency are read.
            if (ssid.isEmpty()) {
                wifi.ssid = json.optString("essid")
                wifi.password = json.optString("pwd")
                wifi.status = json.optInt("status")
            } else {
                wifi.ssid = ssid
                wifi.password = json.optString("password")
                wifi.frequency = json.optInt("frequency")
            }
            // The received payload array itself is stored on the object.
            wifi.dataOrigin = data
            if (task != null) {
                val event = getResponseEvent(task, wifi).setRaw(originCmd)
                notifyResponseEvent(task, event)
            } else {
                // The push event id follows the layout that was read: 136 for the essid layout and
                // 131 for the ssid layout.
                val event = ResponseEvent(
                    device, null,
                    if (ssid.isEmpty()) 136 else 131,
                    2, true, wifi
                )
                notifyResponseEvent(null, event.setRaw(originCmd))
            }
        } catch (e: Exception) {
        }
    }
}
