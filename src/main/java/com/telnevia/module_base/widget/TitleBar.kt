/*
 * Builds a title bar from layout_title_bar with a status-bar spacer, back button, start and end
 * texts, end image, divider and a container that a subclass fills through initContentView. The
 * constructor reads the TitleBar attributes and applies text and visibility. It then lets the
 * subclass build its content and tints the back icon, end text and end image white. After
 * construction, setters adjust single views, and attach wires the back area to an Activity.
 */
package com.telnevia.module_base.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cn.wandersnail.commons.util.UiUtils

import com.telnevia.module_base.R

abstract class TitleBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val bar: View
    private val viewRoot: View
    private val barContentView: View
    protected val ivBack: ImageView
    protected val tvEnd: TextView
    protected val tvStart: TextView
    protected val ivEnd: ImageView
    protected val statusView: View
    /**
     * backView receives back clicks from attach and setBackClickListener, while ivBack receives
     * the tint, the padding and the BackVisible attribute.
     */
    val backView: View
    protected val divider: View

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        val endImage = array.getDrawable(R.styleable.TitleBar_base_EndImg)
        val endText = array.getString(R.styleable.TitleBar_base_EndText)
        val startText = array.getString(R.styleable.TitleBar_base_StartText)
        val backVisible = array.getBoolean(R.styleable.TitleBar_base_BackVisible, true)
        val divideVisible = array.getBoolean(R.styleable.TitleBar_base_DividerVisible, true)
        val statusVis = array.getBoolean(R.styleable.TitleBar_base_StatusVisible, true)
        // Inflated with a null parent, so the layout root's layout_ attributes are dropped and
        // addView gives it FrameLayout's default params.
        bar = View.inflate(context, R.layout.layout_title_bar, null)
        addView(bar)
        viewRoot = findViewById(R.id.rootView)
        barContentView = findViewById(R.id.layoutBarContent)
        ivBack = findViewById(R.id.ivBack)
        tvEnd = findViewById(R.id.tvEnd)
        tvStart = findViewById(R.id.tvStart)
        ivEnd = findViewById(R.id.ivEnd)
        statusView = findViewById(R.id.statusView)
        backView = findViewById(R.id.backView)
        divider = findViewById(R.id.divider)
        tvEnd.text = endText
        tvStart.text = startText
        ivBack.visibility = if (backVisible) View.VISIBLE else View.GONE
        divider.visibility = if (divideVisible) View.VISIBLE else View.GONE
        ivEnd.setImageDrawable(endImage)
        // Empty start or end text leaves that view INVISIBLE rather than GONE, so it still keeps
        // its space; a missing end image is handled the same way.
        tvStart.visibility = if (TextUtils.isEmpty(startText)) View.INVISIBLE else View.VISIBLE
        tvEnd.visibility = if (TextUtils.isEmpty(endText)) View.INVISIBLE else View.VISIBLE
        ivEnd.visibility = if (endImage != null) View.VISIBLE else View.INVISIBLE
        setStatusViewVisible(statusVis)
        array.recycle()
        val contentContainer: ViewGroup = findViewById(R.id.contentContainer)
        // The subclass hook runs after the shared views are set up but before the white tints
        // below, so back, end-text and end-image colors set inside it are overwritten.
        initContentView(context, attrs, contentContainer)
        setBackViewColor(Color.WHITE)
        setEndTextColor(Color.WHITE)
        setEndImageColor(Color.WHITE)
    }

    protected abstract fun initContentView(context: Context, attrs: AttributeSet?, parent: ViewGroup)

    /**
     * 绑定Activity
     */
    fun attach(activity: Activity?) {
        // With a null activity the listener is still set but does nothing; a later
        // setBackClickListener replaces it, since a view keeps one click listener.
        backView.setOnClickListener { activity?.onBackPressed() }
    }

    /**
     * 设置标题栏内容的高度
     */
    fun setBarHeight(height: Int) {
        // Changes only the content row and not the status spacer, whose height
        // setStatusViewVisible controls; the value is in pixels.
        val lp = barContentView.layoutParams
        lp.height = height
        barContentView.layoutParams = lp
    }

    fun setBackViewPadding(left: Int, top: Int, right: Int, bottom: Int) {
        ivBack.setPadding(left, top, right, bottom)
    }

    fun setBackViewColor(color: Int) {
        ivBack.setColorFilter(color)
    }


    fun setBarBackgroundColor(color: Int) {
        bar.setBackgroundColor(color)
    }

    /**
     * 设置返回按钮是否可见
     */
    fun setBackVisible(visible: Boolean) {
        // Hides both the icon and the click area, whereas the BackVisible attribute in init hides
        // only the icon.
        ivBack.visibility = if (visible) VISIBLE else GONE
        backView.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * 设置分隔线是否可见
     */
    fun setDivicerVisible(visible: Boolean) {
        divider.visibility = if (visible) VISIBLE else GONE
    }

    fun setBackClickListener(listener: OnClickListener) {
        backView.setOnClickListener(listener)
    }

    fun setEndText(text: String) {
        tvEnd.text = text
        // An empty string hides the text with INVISIBLE, so it keeps its space;
        // setEndTextVisible(false) uses GONE instead.
        tvEnd.visibility = if (text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
    }

    fun setEndText(resId: Int) {
        tvEnd.setText(resId)
        // Visibility is decided from the resolved text, so an empty string resource also hides it.
        tvEnd.visibility = if (tvEnd.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
    }

    fun setEndTextColor(color: Int) {
        tvEnd.setTextColor(color)
    }

    fun setEndTextSize(unit: Int, size: Float) {
        tvEnd.setTextSize(unit, size)
    }

    fun setStartText(text: String) {
        // Unlike setEndText, this leaves visibility as it is, so a bar inflated without start text
        // stays invisible until setStartTextVisible(true).
        tvStart.text = text
    }

    fun setStartText(resId: Int) {
        tvStart.setText(resId)
    }

    fun setStartTextColor(color: Int) {
        tvStart.setTextColor(color)
    }

    fun setStartTextSize(unit: Int, size: Float) {
        tvStart.setTextSize(unit, size)
    }

    fun setEndImageVisible(visible: Boolean) {
        ivEnd.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setEndImageColor(color: Int) {
        ivEnd.setColorFilter(color)
    }

    fun setEndImagePadding(padding: Int) {
        ivEnd.setPadding(padding, padding, padding, padding)
    }

    fun setEndTextVisible(visible: Boolean) {
        tvEnd.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setStartTextVisible(visible: Boolean) {
        tvStart.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setEndTextClickListener(listener: OnClickListener) {
        tvEnd.setOnClickListener(listener)
    }

    fun setEndImageClickListener(listener: OnClickListener) {
        ivEnd.setOnClickListener(listener)
    }

    /**
     * 状态栏占位是否可见
     */
    fun setStatusViewVisible(visible: Boolean) {
        val lp = statusView.layoutParams
        // The spacer is shown or hidden through its height instead of its visibility: true sizes
        // it to UiUtils.getStatusBarHeight(), false collapses it to 0.
        lp.height = if (visible) UiUtils.getStatusBarHeight() else 0
        statusView.layoutParams = lp
    }
}
