/*
 * Holds one firmware type, a title, a value string and a firmware version, all nullable and
 * mutable.
 */
package com.telnevia.f4.device.bean

import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.entity.FirmwareVersion

class ItemBean(var type: Firmware.Type?, var title: String?, var value:String?, var firmwareVersion: FirmwareVersion?)
