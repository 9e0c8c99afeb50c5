/*
 * Shows an agreement prompt that cannot be cancelled. It has a message with two tappable links and
 * agree/disagree buttons whose touch handling the caller provides. The init block styles the
 * background, enables link taps, and fills the content from getClickContent. That text joins five
 * string resources in order. Two ClickableSpans cover the user-agreement and privacy-policy
 * pieces, and each passes its own title string and a fixed address to
 * ARouterManager.startWebViewActivity.
 */
package com.telnevia.module_base.widget.dialog

import android.app.Activity
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import cn.wandersnail.commons.helper.SolidDrawableBuilder
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog

import com.telnevia.module_base.R
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.widget.OnManTouchListener

open class UserAgreementDialog(activity: Activity): BaseDialog<UserAgreementDialog>(activity, R.layout.base_dialog_user_agreement) {
    private val tvVontent: TextView = view.findViewById(R.id.tv_content)
    private val tvDisagree: TextView = view.findViewById(R.id.tv_disagree)
    private val tvAgree: TextView = view.findViewById(R.id.tv_agree)
    init {
        val builder = SolidDrawableBuilder()
        builder.setNormalColor(Color.WHITE)
        builder.round(UiUtils.dp2pxF(8f).toFloat())
        val drawable = builder.build()
        view.setBackground(drawable)
        setCancelable(false)

        // Without LinkMovementMethod the spans would still be drawn, but taps on them would never
        // reach onClick.
        tvVontent.setMovementMethod(LinkMovementMethod.getInstance())
        // SPANNABLE keeps the ClickableSpans attached to the text that the view stores.
        tvVontent.setText(getClickContent(), TextView.BufferType.SPANNABLE)
    }

    /**
     * The caller gets raw touch events on tv_disagree and must decide when a press counts. Since
     * the dialog cannot be cancelled, the caller also has to dismiss it.
     */
    fun setLeftOnTouchListener(listener: OnManTouchListener): UserAgreementDialog {
        tvDisagree.setOnTouchListener(listener)
        return this
    }

    fun setRightOnTouchListener(listener: OnManTouchListener): UserAgreementDialog {
        tvAgree.setOnTouchListener(listener)
        return this
    }

    /**
     * Span bounds come from the lengths of the joined pieces. For example, if remind1,
     * user_agreement, remind2 and privacy_policy have lengths 10, 6, 3 and 8, the spans are
     * [10,16) and [19,27). Each bound re-reads the same resources, so reordering or adding pieces
     * in str means changing both offset expressions to match.
     */
    fun getClickContent(): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder()
        val str = getActivity().resources.getString(R.string.user_agreement_remind1) +
                getActivity().resources.getString(R.string.user_agreement) +
                getActivity().resources.getString(R.string.user_agreement_remind2) +
                getActivity().resources.getString(com.telnevia.lib_res.R.string.privacy_policy) +
                getActivity().resources.getString(R.string.user_agreement_remind3)
        spannableStringBuilder.append(str)
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // Opens the agreement page, titled with the user_agreement string.
                    ARouterManager.startWebViewActivity(getActivity().resources.getString(R.string.user_agreement),
                        "https://www.vendor.example/docs/agreement.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // This replaces the default link color with R.color.text_color_00a0e9 and
                    // turns off the underline the default draw state adds.
                    ds.color =getActivity().resources.getColor(R.color.text_color_00a0e9, null)
                    ds.isUnderlineText = false
                }
            },
            getActivity().resources.getString(R.string.user_agreement_remind1).length,
            (getActivity().resources.getString(R.string.user_agreement_remind1) +
                    getActivity().resources.getString(R.string.user_agreement)).length,
            0)

        // This span starts after remind2 and ends after privacy_policy, so remind2 and remind3
        // stay plain, untappable text.
        spannableStringBuilder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ARouterManager.startWebViewActivity(getActivity().resources.getString(com.telnevia.lib_res.R.string.privacy_policy),
                        "https://www.vendor.example/docs/privacy.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The styling matches the agreement link so that both links look alike.
                    ds.color = getActivity().resources.getColor(R.color.text_color_00a0e9, null)
                    ds.isUnderlineText = false
                }
            },
            (getActivity().resources.getString(R.string.user_agreement_remind1) +
                    getActivity().resources.getString(R.string.user_agreement) +
                    getActivity().resources.getString(R.string.user_agreement_remind2)).length,
            (getActivity().resources.getString(R.string.user_agreement_remind1) +
                    getActivity().resources.getString(R.string.user_agreement) +
                    getActivity().resources.getString(R.string.user_agreement_remind2) +
                    getActivity().resources.getString(com.telnevia.lib_res.R.string.privacy_policy)).length,
            0)

        return spannableStringBuilder
    }
}
