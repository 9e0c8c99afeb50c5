/*
 * Three mutable Int settings, rollAxis, shootingTime and intervals, each defaulting to 20.
 */
package com.telnevia.f4.device.bean

class LocusPointBean(
        var rollAxis: Int = 20,
        var shootingTime: Int = 20,
        var intervals: Int = 20
)
