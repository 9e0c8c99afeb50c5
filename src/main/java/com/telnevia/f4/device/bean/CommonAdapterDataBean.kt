/*
 * Pairs an Int named textRes with a value of any type T. Both can be reassigned.
 */
package com.telnevia.f4.device.bean

class CommonAdapterDataBean<T>(var textRes: Int, var res: T)
