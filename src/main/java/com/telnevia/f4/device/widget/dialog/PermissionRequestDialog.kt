/*
 * Shows a dialog that the user cannot cancel, listing permissions by name and description under a
 * title built from the app name. The constructor inflates the dialog binding by default. It styles
 * the root as a white card with rounded corners at 85% of screen width. It then hands the item
 * list to a RecyclerView adapter that binds one row per item. Callers chain setOkClickListener and
 * setCancelClickListener, and each button dismisses the dialog before it calls the optional
 * listener.
 */
package com.telnevia.f4.device.widget.dialog

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cn.wandersnail.commons.helper.SolidDrawableBuilder
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import com.telnevia.f4.device.R
import com.telnevia.f4.device.databinding.PermisionRequestItemBinding
import com.telnevia.f4.device.databinding.PermissionRequestDialogBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * 权限请求弹窗
 */
class PermissionRequestDialog(
    activity: Activity,
    list: List<Item>,
    private val binding: PermissionRequestDialogBinding = PermissionRequestDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<PermissionRequestDialog>(activity, binding.root) {

    class Item(val permission: String, val name: String, val description: String)

    init {
        /**
         * Width is 85% of the display width cut to an int, so 1080 px gives 918 px; height wraps
         * the content.
         */
        setSize((UiUtils.getDisplayScreenWidth() * 0.85).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        /**
         * The dialog is marked as not cancelable, which leaves the two button handlers as the way
         * to close it here.
         */
        setCancelable(false)
        val builder = SolidDrawableBuilder()
        builder.setNormalColor(Color.WHITE)
        builder.round(UiUtils.dp2pxF(12f))
        view.background = builder.build()
        binding.tvTitle.text = activity.getString(R.string.permission_request_msg, activity.getString(R.string.app_name))
        binding.recyclerview.adapter = Adapter(list)
    }

    private class ViewHolder(val itemBinding: PermisionRequestItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    private class Adapter(val list: List<Item>) : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = PermisionRequestItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            holder.itemBinding.tvName.text = item.name
            holder.itemBinding.tvDescription.text = item.description
        }

        override fun getItemCount(): Int {
            return list.size
        }
    }

    /**
     * Passing null still wires the button, so a tap only dismisses; returning this allows chaining
     * with the cancel setter.
     */
    fun setOkClickListener(listener: View.OnClickListener?): PermissionRequestDialog {
        binding.tvRequest.setOnClickListener {
            dismiss()
            listener?.onClick(it)
        }
        return this
    }

    fun setCancelClickListener(listener: View.OnClickListener?): PermissionRequestDialog {
        binding.tvCancel.setOnClickListener {
            dismiss()
            listener?.onClick(it)
        }
        return this
    }
}
