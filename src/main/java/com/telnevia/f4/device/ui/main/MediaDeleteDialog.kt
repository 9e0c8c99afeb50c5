/*
 * Asks for confirmation before a media item is removed. The title is the delete prefix followed by
 * the video or photo word, chosen by mediaData.isVideo. Cancel only closes the dialog. Confirm
 * closes it and then hands the clicked view to the caller's listener, which decides what happens
 * next. The size follows the same 80%-of-shorter-side rule as the other centred dialogs.
 */
package com.telnevia.f4.device.ui.main

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import cn.wandersnail.widget.WidgetUtils
import cn.wandersnail.widget.dialog.BaseDialog
import com.telnevia.album.MediaData
import com.telnevia.f4.device.R
import kotlin.math.min

/**
 * @Description: 删除媒体文件确认弹框
 */
class MediaDeleteDialog(
    activity: Activity,
    mediaData: MediaData,
    clickListener: View.OnClickListener
) :
    BaseDialog<MediaDeleteDialog>(activity, R.layout.dialog_media_delete) {

    private val mTitle: AppCompatTextView
    private val mMsg: AppCompatTextView

    init {
        setAnimation(R.style.DialogAnimFromBottom)
        setGravity(Gravity.CENTER)
        val rootView = view
        rootView.apply {
            findViewById<View>(R.id.tvNegative).setOnClickListener {
                dismiss()
            }
            // dismiss runs before the callback, so the listener runs after the dialog is closed
            // and receives the confirm button as its view argument.
            findViewById<View>(R.id.tvPositive).setOnClickListener {
                dismiss()
                clickListener.onClick(it)
            }
            mTitle = findViewById(R.id.tvTitle)
            // The leading empty string turns the + chain into String concatenation of two
            // CharSequence resources. Without it, the first operand would be a CharSequence, which
            // has no plus operator.
            if (mediaData.isVideo){
                mTitle.text = (""
                        + resources.getText(R.string.media_delete_title)
                        + resources.getText(R.string.media_video))
            }else {
                mTitle.text = (""
                        + resources.getText(R.string.media_delete_title)
                        + resources.getText(R.string.media_photo))
            }
            mMsg = findViewById(R.id.tvMsg)
        }

        setSize(
            (min(
                WidgetUtils.getDisplayScreenWidth(activity),
                WidgetUtils.getDisplayScreenHeight(activity)
            ) * 0.8).toInt(), WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

}
