/*
 * Shows the album's media in the library's Preview viewer and keeps it in step with the device's
 * media store. initView sets up the album library, checks that the Session is ready and starts a
 * query whose QueryController sends first results to setData, refreshes to update and removed
 * items to removeDeleted. Gimbal key events observed in initData play or pause the current item or
 * step to its neighbours, throttled through switchPageTime. Deletion uses a confirmation dialog up
 * to Android 10 and a MediaStore write request after that, whose result returns through
 * deleteFileLauncher. A resume after more than three seconds stopped can trigger a reload, and
 * onDestroy clears the controller and the Session.
 */
package com.telnevia.f4.device.ui.connect.camera.activity

import android.app.Activity
import android.app.PendingIntent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.telnevia.album.AlbumConfig
import com.telnevia.album.AlbumStyle
import com.telnevia.album.EasyAlbum
import com.telnevia.album.Folder
import com.telnevia.album.LogProxy
import com.telnevia.album.MediaData
import com.telnevia.album.MediaLoader
import com.telnevia.album.Preview
import com.telnevia.album.QueryController
import com.telnevia.album.R
import com.telnevia.album.Session
import com.telnevia.album.Utils
import com.telnevia.album.databinding.ActivityAlbumPreviewBinding
import com.telnevia.f4.device.GimbalModule
import com.telnevia.f4.device.ui.connect.camera.album.GlideImageLoader
import com.telnevia.f4.device.ui.connect.camera.album.TypeMediaFilter
import com.telnevia.f4.device.ui.connect.camera.viewmodel.CameraActivityViewModel
import com.telnevia.f4.device.ui.main.MediaDeleteDialog
import com.telnevia.lib.gimbal.data.KeyFunction
import com.telnevia.module_base.base.databinding.BaseBindingActivity

class FyAlbumPreviewActivity : BaseBindingActivity<CameraActivityViewModel, ActivityAlbumPreviewBinding>() {
    //删除请求回调
    private lateinit var deleteFileLauncher: ActivityResultLauncher<IntentSenderRequest>
    /**
     * Created lazily by getPreview; the key handler and onResume read null as "no preview built
     * yet".
     */
    private var preview: Preview? = null
    /**
     * Set by setData only when the first result is non-empty; update and removeDeleted change this
     * same list in place and need it already set.
     */
    private var data: MutableList<Folder>? = null
    /**
     * Folder whose mediaList the preview is showing; the key handler computes its indexes against
     * this list.
     */
    private var currentFolder: Folder? = null
    private var queryController: QueryController? = null
    /**
     * Time of the last play/pause or page step; key events within 1000 ms (play/pause) or
     * ANIM_DURATION (paging) of it are ignored.
     */
    private var switchPageTime = 0L

    /**
     * Index to reopen after recreation; setData falls back to item 0 when it is out of range.
     */
    private var savePosition = 0

    companion object {
        private const val ANIM_DURATION = 300L
        private const val TAG = "AlbumActivity"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_album_preview
    }

    override fun getViewModelClass(): Class<CameraActivityViewModel> {
        return CameraActivityViewModel::class.java
    }

    override fun useFullScreenMode(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savePosition = savedInstanceState?.getInt("currentPosition") ?: 0
        // Registered in onCreate because result launchers must be registered before the activity
        // is started.
        deleteFileLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Runs only when the user grants the write request; on cancel the file and the
                    // preview are left unchanged.
                    preview?.let { preview ->
                        Utils.deleteFile(this, preview.currentMedia.uri)
                        preview.deleteItem()
                    }
                }
            }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // getPreview builds the Preview if it doesn't exist yet, so there is always a position to
        // save.
        outState.putInt("currentPosition", getPreview().currentPosition)
        super.onSaveInstanceState(outState)
    }

    /**
     * 设置状态栏和导航栏的颜色
     */
    @Suppress("DEPRECATION")
    private fun setWindowStatusBarColor() {
        // Any failure while styling the window is swallowed, so the colours are best effort only.
        try {
            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val color = Utils.getColor(AlbumConfig.style.primaryColor)
            window.statusBarColor = color
            window.navigationBarColor = color
            if (AlbumConfig.style.useLightStatusBar) {
                val decorView = window.decorView
                decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } catch (e: Exception) {
            //ignore
        }
    }

    override fun initView() {
        // Sets the Glide image loader and a default style on the album library before its cache is
        // cleared and preloaded.
        EasyAlbum.config()
            .setImageLoader(GlideImageLoader)
            .setStyle(AlbumStyle())
        EasyAlbum.clearCache()
        EasyAlbum.preload()
        // Builds an album request for all media types with one selection allowed; its callback is
        // empty.
        EasyAlbum.from(this)
            .setFilter(TypeMediaFilter(TypeMediaFilter.Option.ALL))
            .setSelectedLimit(1)
            .start1 { }

        // Without a ready Session there is no request for MediaLoader to run, so the activity logs
        // and closes.
        if (!Session.ready()) {
            LogProxy.e(TAG, Exception("Session is not ready"))
            finishActivity()
            return
        }
        // Callbacks in order: first load, refresh, and items found to be deleted.
        queryController = QueryController(
            { result: MutableList<Folder> -> setData(result) },
            { result: List<Folder> -> refreshData(result) },
            { invalidList: List<MediaData> -> removeDeleted(invalidList) })
        MediaLoader.start(Session.request, queryController)
    }

    override fun initData() {
        // Tells the gimbal module the album is open; onDestroy sends false.
        GimbalModule.getInstance().notifyAlbumState(true)
        mViewModel.mKeyEvent.observe(this) { function: KeyFunction ->
            when (function.type) {
                // Toggles playback of the current item, passing its index in currentFolder, at
                // most once per second.
                0 -> {
                    if (preview != null && System.currentTimeMillis() - switchPageTime > 1000L) {
                        preview!!.startOrPause(currentFolder!!.mediaList.indexOf(preview!!.currentMedia))
                        switchPageTime = System.currentTimeMillis()
                    }
                }
                12 -> {
                    if (function.value == 0) {
                        onBackPressed()
                    }
                }
                // Values 1 and 2 act like type 0, 3 steps to the previous item and 4 to the next.
                2147483646 -> {
                    when (function.value) {
                        1, 2 -> {
                            if (preview != null && System.currentTimeMillis() - switchPageTime > 1000L) {
                                preview!!.startOrPause(currentFolder!!.mediaList.indexOf(preview!!.currentMedia))
                                switchPageTime = System.currentTimeMillis()
                            }
                        }
                        3 -> {//左滑
                            if (preview != null) {
                                // Steps back only from an index above 0 and more than 300 ms after
                                // the last step, so index 0 is ignored.
                                if (currentFolder!!.mediaList.indexOf(preview!!.currentMedia) > 0
                                    && System.currentTimeMillis() - switchPageTime > ANIM_DURATION
                                ) {
                                    preview!!.selectedItem(
                                        currentFolder!!.mediaList[currentFolder!!.mediaList.indexOf(preview!!.currentMedia) - 1]
                                    )
                                    switchPageTime = System.currentTimeMillis()
                                }
                            }
                        }
                        4 -> {//右滑
                            if (preview != null) {
                                // With size 5, index 4 can't step forward; an index of -1 (media
                                // not in the list) passes the check and selects item 0.
                                if (currentFolder!!.mediaList.indexOf(preview!!.currentMedia) < currentFolder!!.mediaList.size - 1
                                    && System.currentTimeMillis() - switchPageTime > ANIM_DURATION
                                ) {
                                    preview!!.selectedItem(
                                        currentFolder!!.mediaList[currentFolder!!.mediaList.indexOf(preview!!.currentMedia) + 1]
                                    )
                                    switchPageTime = System.currentTimeMillis()
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * @param data
     * @description 第一次加载数据时使用，直接打开预览，展示保存位置的资源
     */
    private fun setData(data: MutableList<Folder>) {
        // An empty result shows nothing and leaves data unset.
        if (data.isNotEmpty()) {
            this.data = data
            currentFolder = data[0]
            if (!currentFolder!!.mediaList.isNullOrEmpty()) {
                // For example, savePosition 5 with three items opens item 0.
                getPreview().show(currentFolder!!.mediaList, currentFolder!!.mediaList.getOrElse(savePosition) { currentFolder!!.mediaList[0] }, false)
            }
        }
    }

    /**
     * Called by the first controller's refresh callback; updateData is the same path for the
     * resume-check controller.
     */
    private fun refreshData(data: List<Folder>) {
        LogProxy.d(TAG, "Refresh data")
        update(data, true)
    }


    private fun updateData(data: List<Folder>) {
        LogProxy.d(TAG, "Update data")
        update(data, true)
    }

    /**
     * @param result
     * @param isRefresh
     * @description 更新数据
     */
    private fun update(result: List<Folder>, isRefresh: Boolean) {
        // Keeps only selected items still present in the first folder; from five selections on,
        // the new list is hashed so retainAll doesn't scan it once per item.
        val selected = Session.result.selectedList!!
        if (selected.isNotEmpty()) {
            val newData = result[0].mediaList
            if (selected.size < 5) {
                selected.retainAll(newData!!)
            } else {
                selected.retainAll(HashSet(newData))
            }
        }
        // The list is refilled rather than replaced, so removeDeleted keeps working on the same
        // object.
        data!!.clear()
        data!!.addAll(result)
        // Stays on the folder with the same name if it still exists, but the preview restarts at
        // its first item.
        currentFolder = findMatchedFolder(result)
        if (!currentFolder!!.mediaList.isNullOrEmpty()) {
            getPreview().show(currentFolder!!.mediaList, currentFolder!!.mediaList[0], false)
        }
    }

    /**
     * Matches by name alone and returns the first match; with no current folder or no match it
     * uses the first folder, and an empty list makes data[0] throw.
     */
    private fun findMatchedFolder(data: List<Folder>): Folder {
        if (currentFolder != null) {
            for (i in data) {
                if (i.name == currentFolder!!.name) {
                    return i
                }
            }
        }
        return data[0]
    }

    private fun removeDeleted(data: List<MediaData>) {
        if (data.isEmpty()) {
            return
        }
        // A HashSet makes each membership check in removeAll a hash lookup.
        val deleted = HashSet(data)
        val it = this.data!!.listIterator()
        while (it.hasNext()) {
            val folder = it.next()
            folder.mediaList.removeAll(deleted)
            // The size is rechecked on each step, so folders left empty are dropped but the last
            // remaining folder is kept even if it is empty.
            if (folder.mediaList.isEmpty() && this.data!!.size > 1) {
                it.remove()
            }
        }
    }

    private fun getPreview(): Preview {
        if (preview == null) {
            // Built once on album_preview_container; closing ends the activity and delete first
            // asks for permission, while confirm does nothing.
            preview = Preview(
                findViewById<ViewGroup>(R.id.album_preview_container),
                object : Preview.PreviewEventListener {
                    override fun onClose() {
                        finishActivity()
                    }

                    override fun onConfirm() {

                    }

                    override fun onDeleteClick(position: Int, data: MediaData) {
                        //请求删除授权
                        deleteRequest(data)
                    }

                },
            )
        }
        return preview!!
    }


    private var onStopTime: Long = 0L
    private var onResumeTime: Long = 0L
    override fun onStop() {
        super.onStop()
        // Paired with onResumeTime in checkUpdate to measure how long the activity was stopped.
        onStopTime = System.currentTimeMillis()
    }

    override fun onResume() {
        super.onResume()
        onResumeTime = System.currentTimeMillis()
        // Checks for new data only while no preview is on screen.
        if (preview == null || preview != null && !preview!!.isShowing) {
            checkUpdate()
        }
    }

    private fun checkUpdate() {
        // Needs resume checking turned on, a stop before this resume, loaded data and a
        // controller.
        if (AlbumConfig.doResumeChecking && onStopTime != 0L && onResumeTime != 0L && data != null && queryController != null) {
            // Also needs the last query finished; stopped at 10 000 ms and resumed at 14 000 gives
            // 4000 ms, which reloads, while 12 000 would not.
            if (queryController!!.isFinished && onResumeTime - onStopTime > 3000L) { //停止超过3秒重新刷新后台数据
                LogProxy.d(TAG, "Start checking update")
                // The replacement controller only handles refreshes, routed to updateData.
                queryController = QueryController(null, { result: List<Folder> ->
                    updateData(result)
                }, null)
                MediaLoader.start(Session.request, queryController)
            }
        }
        // Reset on every call, so each check needs a new stop and resume; the first resume after
        // launch has onStopTime 0 and is skipped.
        onStopTime = 0L
        onResumeTime = 0L
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first closes a visible preview; only without one does it finish the activity.
        preview?.let { preview ->
            if (preview.isShowing) {
                preview.close()
                return
            }
        }
        finishActivity()
    }

    override fun onDestroy() {
        GimbalModule.getInstance().notifyAlbumState(false)

        // Runs before super.onDestroy so the query and the Session are cleared while this activity
        // is still alive.
        clearSession()
        super.onDestroy()
    }

    private fun finishActivity() {
        finish()
    }

    private fun clearSession() {
        if (queryController != null) {
            queryController!!.clear()
            queryController = null
        }
        Session.clear()
    }

    override fun getActivityDefaultOri(): Int {
        // Full sensor lets the viewer turn to any orientation.
        return ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    /**
     * 请求删除权限，Android11+ & Android12+
     *
     * @param mediaData 要删除的资源
     */
    private fun deleteRequest(mediaData: MediaData) {
        // Up to Android 10 a dialog confirms and then deletes the preview's current media
        // directly, dropping it from the preview only if deletion succeeded.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            MediaDeleteDialog(this, mediaData) {
                val deleteSuccess = Utils.deleteFile(this, preview!!.currentMedia.uri)!!
                if (deleteSuccess) {
                    preview!!.deleteItem()
                }
            }.show()
        } else {
            val editUriList: MutableList<Uri> = ArrayList()
            editUriList.add(mediaData.uri)
            if (editUriList.isNotEmpty()) {
                // On newer versions the user must grant write access to this one URI; the actual
                // delete happens in deleteFileLauncher's callback.
                val editPendingIntent: PendingIntent =
                    MediaStore.createWriteRequest(contentResolver, editUriList)
                deleteFileLauncher.launch(
                    IntentSenderRequest.Builder(editPendingIntent.intentSender).build()
                )
            }
        }
    }
}
