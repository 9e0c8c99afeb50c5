/*
 * An immutable pair of a progress count and its total. Nothing here checks progress against total.
 */
package com.telnevia.f4.device.bean

class ProgressBean(val progress: Int, val total: Int)
