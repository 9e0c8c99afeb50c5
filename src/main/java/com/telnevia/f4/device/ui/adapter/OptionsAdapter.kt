package com.telnevia.f4.device.ui.adapter

import com.contrarywind.adapter.WheelAdapter

/**
 * Shows a list of strings on a WheelView.
 */
class OptionsAdapter(private val items: List<String>) : WheelAdapter<String> {
    override fun getItemsCount(): Int = items.size

    override fun getItem(index: Int): String = items[index]

    override fun indexOf(o: String): Int = items.indexOf(o)
}
