/*
 * A plain class with no superclass, members or behaviour.
 */
package com.telnevia.f4.device.ui.connect.ble.model

class TimelapseActivityModel
