/*
 * Fills TitleBar's content area with a single title TextView, inflated from
 * layout_simple_title_bar and set up from the SimpleTitleBar attributes. The public setters change
 * that view's text, color and size, and do nothing while it is null.
 */
package com.telnevia.module_base.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.wandersnail.commons.util.UiUtils

import com.telnevia.module_base.R

class SimpleTitleBar(context: Context, attrs: AttributeSet?) : TitleBar(context, attrs) {
    private var tvTitle: TextView? = null

    /**
     * Runs from TitleBar's init block while the base class is still being constructed.
     */
    override fun initContentView(context: Context, attrs: AttributeSet?, parent: ViewGroup) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.SimpleTitleBar)
        val title = array.getString(R.styleable.SimpleTitleBar_base_Title)
        View.inflate(context, R.layout.layout_simple_title_bar, parent)
        tvTitle = findViewById(R.id.tvTitle)
        // getDimension returns pixels, so the size is applied in px; without the attribute it
        // falls back to UiUtils.dp2pxF(16f).
        tvTitle!!.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            array.getDimension(R.styleable.SimpleTitleBar_base_TitleTextSize, UiUtils.dp2pxF(16f))
        )
        tvTitle!!.text = title
        array.recycle()
        setTitleTextColor(Color.WHITE)
    }

    fun setTitle(text: String) {
        tvTitle?.text = text
    }

    fun setTitle(resId: Int) {
        tvTitle?.setText(resId)
    }

    fun setTitleTextColor(color: Int) {
        tvTitle?.setTextColor(color)
    }

    fun setTitleTextSize(unit: Int, size: Float) {
        tvTitle?.setTextSize(unit, size)
    }

    fun getTitleView(): TextView? {
        return tvTitle
    }
}
