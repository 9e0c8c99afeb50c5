/*
 * Lists the permissions about to be requested and lets the user continue or cancel. The
 * constructor sizes the dialog to 85% of the screen width with wrapped height. It titles the
 * dialog by formatting permission_request_msg with the app name and hands the items to a
 * RecyclerView adapter, one row per item. The ok and cancel setters both close the dialog before
 * passing the click to the caller's optional listener.
 */
package com.telnevia.module_base.widget.dialog

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams

import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.commons.helper.SolidDrawableBuilder
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog

import com.telnevia.module_base.R
import com.telnevia.module_base.databinding.PermisionRequestItemBinding
import com.telnevia.module_base.databinding.PermissionRequestDialogBinding

class PermissionRequestDialog @JvmOverloads constructor(
    activity: Activity, list: List<Item>,
    private val binding: PermissionRequestDialogBinding = PermissionRequestDialogBinding.inflate(activity.layoutInflater)
) : BaseDialog<PermissionRequestDialog>(activity, binding.root) {
    init {
        // The width is the screen width times 0.85, truncated to an int; for example, a
        // 1080px-wide display gives 918px.
        setSize((UiUtils.getDisplayScreenWidth() * 0.85).toInt(), LayoutParams.WRAP_CONTENT)
        setCancelable(false)
        val builder = SolidDrawableBuilder()
        builder.setNormalColor(Color.WHITE)
        builder.round(UiUtils.dp2pxF(12f).toFloat())
        view.background = builder.build()

        binding.tvTitle.text = activity.getString(R.string.permission_request_msg, activity.getString(R.string.app_name))
        binding.recyclerview.adapter = Adapter(list)
    }

    fun setOkClickListener(listener: View.OnClickListener?): PermissionRequestDialog {
        // The dialog is dismissed first and the listener runs afterwards, so a null listener still
        // leaves a button that closes the dialog.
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

    class Item(val permission: String, val name: String, val description: String)

    private class ViewHolder(val itemBinding: PermisionRequestItemBinding) : RecyclerView.ViewHolder(itemBinding.root)

    /**
     * Rows follow the order of the given list, and an empty list shows no rows. Each row binds
     * only the item's name and description.
     */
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

        override fun getItemCount() = list.size
    }
}
