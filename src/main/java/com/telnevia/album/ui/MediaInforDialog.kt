/*
 * Shows media properties as name/value rows in a vertical RecyclerView inside a bottom-animated
 * dialog. The constructor wires the close button, installs the adapter and sizes the dialog. The
 * list is empty until updateContent is called. Each updateContent call clears the rows and
 * rebuilds them from the MediaData fields plus any EXIF tags read from the file. It then gives the
 * adapter a fresh copy of the list.
 */
package com.telnevia.album.ui

import android.app.Activity
import android.media.ExifInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.wandersnail.widget.WidgetUtils
import cn.wandersnail.widget.dialog.BaseDialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telnevia.album.MediaData
import com.telnevia.album.R

import java.io.IOException

class MediaInforDialog(activity: Activity) : BaseDialog<MediaInforDialog>(activity, R.layout.dialog_media_infor) {
    private lateinit var mRVInfor: RecyclerView
    /**
     * This is scratch storage for one update. It is cleared at the start of each updateContent,
     * and the adapter only ever receives copies of it.
     */
    private val mediaInfoData = ArrayList<MediaItemBean>()
    init {
        setAnimation(R.style.DialogAnimFromBottom)
        setGravity(Gravity.CENTER)
        view.run {
            this.findViewById<View>(R.id.tvNegative).setOnClickListener {
                dismiss()
            }
            mRVInfor = findViewById(R.id.rv_infor)
            mRVInfor.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            mRVInfor.adapter = FirmwareInfoAdapter()
        }
        // The width is 80% of the shorter screen side, so it fits in either orientation. For
        // example, on a 1080x2340 screen the width is 864px.
        val width = (minOf(WidgetUtils.getDisplayScreenWidth(activity), WidgetUtils.getDisplayScreenHeight(activity)) * 0.8).toInt()
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        setSize(width, height)
        activity.requestedOrientation
    }

    fun updateContent(media: MediaData) {
        mediaInfoData.clear()
        // An unreadable file gives no EXIF data, so only the rows that do not need it are shown.
        // EXIF is read for videos too, but only the date is used there.
        val exifInterface: ExifInterface? = try {
            ExifInterface(media.path)
        } catch (e: IOException) {
            null
        }
        // Both branches begin with path and size. Size is bytes divided by 1024 twice, so 5242880
        // bytes shows as "5.00MB". Videos then show date before resolution, while images show
        // resolution before date and add camera rows.
        if (media.isVideo) {
            //文件信息
            //路径
            mediaInfoData.add(MediaItemBean(context.resources.getString(R.string.media_path), media.path))
            //文件大小
            mediaInfoData.add(MediaItemBean(context.resources.getString(R.string.media_memory), String.format("%.2fMB", media.fileSize / 1024f / 1024f)))
            //文件时间
            val dateTime: String? = exifInterface?.getAttribute(ExifInterface.TAG_DATETIME)
            if (dateTime != null) {
                mediaInfoData.add(MediaItemBean(context.resources.getString(R.string.media_time), dateTime))
            }
            mediaInfoData.add(
                MediaItemBean(
                    context.resources.getString(R.string.media_size),
                    media.width.toString() + "*" + media.height.toString()
                )
            )
        } else {
            //文件信息
            //路径
            mediaInfoData.add(MediaItemBean(context.resources.getString(R.string.media_path), media.path))
            //文件大小
            mediaInfoData.add(MediaItemBean(context.resources.getString(R.string.media_memory), String.format("%.2fMB", media.fileSize / 1024f / 1024f)))
            // Resolution is shown as width*height, for example "4000*3000".
            mediaInfoData.add(MediaItemBean(context.resources.getString(R.string.media_size), media.width.toString() + "*" + media.height.toString()))
            //ISO
            val iso: String? = exifInterface?.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS)
            //文件时间
            val dateTime: String? = exifInterface?.getAttribute(ExifInterface.TAG_DATETIME)
            if (dateTime != null) {
                mediaInfoData.add(MediaItemBean(context.resources.getString(R.string.media_time), dateTime))
            }
            if (iso != null) {
                mediaInfoData.add(MediaItemBean(context.resources.getString(R.string.media_iso), iso))
            }
            //焦距
            val focalLength35mm: String? = exifInterface?.getAttribute("FocalLengthIn35mmFilm")
            // The tag is looked up by its raw EXIF name. The value is shown with "mm" appended,
            // for example "26" becomes "26mm".
            if (focalLength35mm != null) {
                mediaInfoData.add(MediaItemBean(context.resources.getString(R.string.media_focal), "${focalLength35mm}mm"))
            }
            //光圈
            val fNumber: String? = exifInterface?.getAttribute(ExifInterface.TAG_F_NUMBER)
            if (fNumber != null) {
                // The f-number string gets an "F" prefix, so "2.8" shows as "F2.8".
                mediaInfoData.add(MediaItemBean(context.resources.getString(R.string.media_aperture), "F$fNumber"))
            }
            //快门
            val exposureTime: String? = exifInterface?.getAttribute(ExifInterface.TAG_EXPOSURE_TIME)
            if (exposureTime != null) {
                // ExposureTime is in seconds, and its reciprocal is the shutter denominator. For
                // example, "0.008" gives 125 and is shown as "1/125s". A non-numeric value throws
                // NumberFormatException. One second or longer is shown directly in seconds.
                val exposure = exposureTime.toFloat()
                val shutterSpeed = (1.0f / exposure)
                // "%.0f" rounds the denominator, so 0.003 gives 333.33 and shows as "1/333s". An
                // exposure of 2.5 shows as "2.5s".
                val shutterText = if (exposure >= 1f) String.format("%.1f", exposure) + "s" else "1/" + String.format("%.0f", shutterSpeed) + "s"
                mediaInfoData.add(MediaItemBean(context.resources.getString(R.string.media_shutter), shutterText))
            }
            val whiteBalance: String? = exifInterface?.getAttribute(ExifInterface.TAG_WHITE_BALANCE)
            if (whiteBalance != null) {
                var whiteBalanceText = whiteBalance
                // Only the value "0" is mapped to a word. Any other value, such as "1", is shown
                // unchanged.
                if (whiteBalance == "0") {
                    whiteBalanceText = "Auto"
                }
                mediaInfoData.add(MediaItemBean(context.resources.getString(R.string.media_white_balance), whiteBalanceText))
            }
        }
        // The cast holds because the constructor installed a FirmwareInfoAdapter.
        val baseQuickAdapter = mRVInfor.adapter as FirmwareInfoAdapter
        // A copy is handed over so that the next clear of mediaInfoData does not empty the list
        // the adapter is displaying.
        baseQuickAdapter.setNewInstance(ArrayList(mediaInfoData))

    }

    /**
     * Each row binds the item's type to tv_name and its value to tv_value.
     */
    class FirmwareInfoAdapter : BaseQuickAdapter<MediaItemBean, BaseViewHolder>(R.layout.item_media_infor) {
        override fun convert(helper: BaseViewHolder, item: MediaItemBean) {
            helper.setText(R.id.tv_name, item.type)
            helper.setText(R.id.tv_value, item.value)
        }
    }
}
