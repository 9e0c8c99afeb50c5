/*
 * Feeds a list view with scanned BLE devices, one row per BleDevice showing its name and a picture
 * chosen by model. createViewHolder returns a fresh holder whose createView inflates the row
 * layout and fills its lateinit view fields, so createView must run before onBind or those fields
 * throw on first access. onBind then writes the name and picks the image by comparing the device
 * model against fixed strings.
 */
package com.telnevia.f4.device.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.wandersnail.widget.listview.BaseListAdapter
import cn.wandersnail.widget.listview.BaseViewHolder
import com.telnevia.f4.device.R
import com.telnevia.lib.gimbal.ble.BleDevice
import com.telnevia.module_base.utils.GlideUtil

/**
 * desc  :：扫描到的设备列表适配器
 */
internal class DiscoveredDeviceAdapter(context: Context) : BaseListAdapter<BleDevice>(context) {

    /**
     * Each call builds a new anonymous holder that keeps its own references to one row's views.
     */
    override fun createViewHolder(position: Int): BaseViewHolder<BleDevice> {
        return object : BaseViewHolder<BleDevice>() {

            private lateinit var ivModelName: ImageView
            private lateinit var ivModelPic: ImageView
            private lateinit var tvName: TextView

            override fun onBind(item: BleDevice, position: Int) {
                tvName.text = item.name
                // Matches are exact and case-sensitive. A model not listed loads no picture,
                // and ivModelPic is cleared. SCORP_Mini2 and SCORP_M2P share one image.
                when (item.properties.model) {
                    "SCORP_Mini" ->{
                        GlideUtil.loadImageView(context, R.mipmap.ic_scorp_mini, ivModelPic)
                    }
                    "SCORP2" ->{
                        GlideUtil.loadImageView(context, R.mipmap.ic_scorp2, ivModelPic)
                    }
                    "SCORP3" ->{
                        GlideUtil.loadImageView(context, R.mipmap.ic_scorp3, ivModelPic)
                    }
                    "SCORP_C" ->{
                        GlideUtil.loadImageView(context, R.mipmap.ic_scorp_c, ivModelPic)
                    }
                    "300XM" ->{
                        GlideUtil.loadImageView(context, R.mipmap.ic_produce_300xm, ivModelPic)
                    }
                    "SCORP_C2" ->{
                        GlideUtil.loadImageView(context, R.mipmap.ic_scorp_c2, ivModelPic)
                    }
                    "SCORP_Mini2",
                    "SCORP_M2P" ->{
                        GlideUtil.loadImageView(context, R.mipmap.ic_scorp_mini2, ivModelPic)
                    }
                    "SCORP" ->{
                        GlideUtil.loadImageView(context, R.mipmap.ic_scorp, ivModelPic)
                    }
                    "SCORP_M3P" ->{
                        GlideUtil.loadImageView(context, R.mipmap.ic_scorp_m3p, ivModelPic)
                    }
                    "SCORP_PRO" ->{
                        GlideUtil.loadImageView(context, R.mipmap.ic_scorp_pro, ivModelPic)
                    }
                    "SCORP_Mini3" ->{
                        GlideUtil.loadImageView(context, R.mipmap.ic_scorp_mini3, ivModelPic)
                    }
                    else ->{
                        // Clearing matters when a row view is reused: without it, an unknown model
                        // would keep the picture of the device previously bound to that view.
                        ivModelPic.setImageDrawable(null)
                    }
                }
            }

            override fun createView(): View {
                // Inflated with a null parent, so the root layout parameters from the XML are not
                // applied against a parent at this point.
                val view = View.inflate(context, R.layout.ble_scan_result_item, null)
                ivModelName = view.findViewById(R.id.ivModelName)
                ivModelPic = view.findViewById(R.id.ivModelPic)
                tvName = view.findViewById(R.id.tvName)
                return view
            }
        }
    }
}
