/*
 * Holds the two firmware-update delivery modes: sending the file itself, or sending a URL.
 */
package com.telnevia.f4.device

interface FirmwareUpdateConstants {
    companion object{
        const val MODE_SEND_FILE = 0  //通过文件发送升级
        const val MODE_SEND_URL = 1  //通过URL发送升级
    }
}
