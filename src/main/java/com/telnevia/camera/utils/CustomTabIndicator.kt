/*
 * Shows tab views in a horizontal row, colors the selected tab's text and scrolls an enclosing
 * HorizontalScrollView to center it. Every change to the tab list clears all children and re-adds
 * them from the list, so child i is always the view of tabs[i]. Click handlers and selection both
 * refer to tabs by that index.
 */
package com.telnevia.camera.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

class CustomTabIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val tabs: MutableList<Tab> = mutableListOf()
    /**
     * -1 means nothing is selected; the old tab's color is reset only while this is a valid child
     * index.
     */
    private var selectedTabIndex: Int = -1

    init {
        orientation = HORIZONTAL
    }

    fun setTabs(tabs: List<Tab>) {
        this.tabs.clear()
        this.tabs.addAll(tabs)
        updateTabs()
    }

    /**
     * Only the children present now get a handler, so call this after setTabs or addTab; each
     * handler captures its own index i.
     */
    fun setOnTabClickListener(listener: (Int) -> Unit) {
        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener {
                listener(i)
                setSelectedTab(i)
            }
        }
    }

    fun setSelectedTab(index: Int) {
        // Out-of-range indices, including -1, are ignored and leave the selection unchanged.
        if (index in tabs.indices) {
            if (selectedTabIndex in 0 until childCount) {
                // Children must be TextViews, or these casts throw ClassCastException.
                val previousSelectedTab = getChildAt(selectedTabIndex) as TextView
                previousSelectedTab.setTextColor(ContextCompat.getColor(context, android.R.color.white))
            }

            val selectedTab = getChildAt(index) as TextView
            selectedTab.setTextColor(ContextCompat.getColor(context, android.R.color.holo_blue_light))
            scrollToTab(index)
            selectedTabIndex = index
        }
    }

    fun addTab(tab: Tab, index: Int) {
        // Throws IndexOutOfBoundsException unless 0 <= index <= tabs.size.
        tabs.add(index, tab)
        updateTabs()
    }

    fun removeTab(index: Int) {
        if (index in tabs.indices) {
            tabs.removeAt(index)
            updateTabs()
        }
    }

    private fun updateTabs() {
        removeAllViews()
        for (tab in tabs) {
            addView(tab.view)
        }
    }

    private fun scrollToTab(index: Int) {
        if (index in tabs.indices) {
            val tabView = getChildAt(index)
            val tabLeft = tabView.left
            val tabWidth = tabView.width
            // Without a HorizontalScrollView parent, the view's own width is used and the scroll
            // below does nothing.
            val scrollViewWidth = (parent as? HorizontalScrollView)?.width ?: width
            // Centers the tab: left 300, width 100 and the viewport 500 give 300 - (500 - 100) / 2 =
            // 100.
            val scrollX = tabLeft - (scrollViewWidth - tabWidth) / 2
            (parent as? HorizontalScrollView)?.smoothScrollTo(scrollX, 0)
        }
    }

    interface Tab {
        val view: View
    }
}
