/*
 * Shows a title and an editable text passed in through the arguments, focuses the field and raises
 * the soft keyboard, and hands the edited text to a callback when confirm is pressed. newInstance
 * stores both strings under the keys "content" and "title", and bindView reads them back under the
 * same keys. The callback is registered separately with setOnConfirmListener. If none is
 * registered, confirm only dismisses.
 */
package com.jalnotro.basemodule.widget.tdialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.telnevia.module_base.R
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_base.widget.tdialog.base.BaseDialogFragment

class CommonEditDialog : BaseDialogFragment() {

    companion object {
        /**
         * The keys put here must match those read in bindView. A mismatch falls back to the
         * empty-string defaults there.
         */
        fun newInstance(content: String, title: String): CommonEditDialog {
            val dialog = CommonEditDialog()
            val args = Bundle()
            args.putString("content", content)
            args.putString("title", title)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Stays null until setOnConfirmListener is called. The confirm click uses a safe call, so a
     * missing listener is skipped.
     */
    private var onConfirmListener: ((String) -> Unit)? = null

    override fun getLayoutRes(): Int = R.layout.dialog_set_room_name

    override fun bindView(v: View) {
        val tvRoomName = v.findViewById<TextView>(R.id.tvRoomName)
        val editName = v.findViewById<EditText>(R.id.editName)
        val btnCancel = v.findViewById<Button>(R.id.btnCancel)
        val btnConfirm = v.findViewById<Button>(R.id.btnConfirm)

        // 获得焦点时全选输入框内容
        editName.setSelectAllOnFocus(true)

        arguments?.let {
            val content = it.getString("content", "")
            tvRoomName.text = it.getString("title", "")
            editName.setText(content)
            editName.setSelection(content.length) // 光标移到末尾
        }

        // 获取焦点并弹出键盘
        editName.isFocusable = true
        editName.isFocusableInTouchMode = true
        editName.requestFocus()
        // The keyboard request is posted so it runs after the view is laid out. The activity must
        // be non-null when this block runs.
        editName.post {
            val inputMethodManager =
                activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(editName, 0)
        }

        btnCancel.setOnClickListener {
            dismiss()
        }

        btnConfirm.setOnClickListener {
            // The text is read at click time, so it includes the user's edits and not the original
            // content argument.
            onConfirmListener?.invoke(editName.text.toString())
            dismiss()
        }
    }

    // 宽度为屏幕宽度减去 60dp
    override fun getDialogWidth(): Int = BaseDialogFragment.getScreenWidth(context) - ScreenUtil.dp2px(context, 60f)

    fun setOnConfirmListener(listener: (String) -> Unit) {
        onConfirmListener = listener
    }

    override fun getDialogView(): View? = null

    /**
     * 设置背景暗度，默认为 0.34f，与弹窗之外遮罩层颜色相关
     */
    override fun getDimAmount(): Float {
        return 0.34f
    }
}
