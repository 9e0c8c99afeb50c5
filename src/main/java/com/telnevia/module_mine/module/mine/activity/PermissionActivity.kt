/*
 * Shows five permission groups (storage, location, camera, Bluetooth scan and Bluetooth connect),
 * each with a title, an explanation, its current granted state and an icon. Tapping any row opens
 * the system app-details settings page for this app through an activity-result launcher. When that
 * page returns, the whole list is rebuilt so the granted flags reflect any changes made there. The
 * launcher is registered in onCreate, and the adapter only uses it from a click.
 */
package com.telnevia.module_mine.module.mine.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager

import cn.wandersnail.commons.helper.PermissionsRequester

import com.telnevia.bean.PermissionBean
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.recyclerViewDecoration.LinearItemDecoration
import com.telnevia.module_mine.R
import com.telnevia.module_mine.databinding.MinePermissionActivityBinding
import com.telnevia.module_mine.module.mine.adapter.PermissionAdapter
import com.telnevia.module_mine.module.mine.viewmodel.AppInfoActivityViewModel

class PermissionActivity :
    BaseBindingActivity<AppInfoActivityViewModel, MinePermissionActivityBinding>() {
    /**
     * Assigned in onCreate, because registerForActivityResult must be called before the activity
     * reaches the STARTED state, so it cannot be created at click time.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback ignores the returned result and simply re-runs every permission check,
        // replacing the adapter's list.
        resultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // 从设置页返回后刷新权限状态
                (mBinding.rvPermission.adapter as PermissionAdapter).setList(getPermission())
            }

    }

    override fun initView() {
        mBinding.ivClose.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                onBackPressed()
            }

        })
        mBinding.rvPermission.layoutManager = LinearLayoutManager(this)
        mBinding.rvPermission.adapter =
            PermissionAdapter(R.layout.mine_item_advertising).apply {
                setList(getPermission())
                // Every row opens the same settings page regardless of position; no permission is
                // requested directly from this screen.
                setOnItemClickListener { adapter, view, position ->
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        // The "package:" URI scheme tells the app-details settings action which
                        // app to show, here this one.
                        data =
                            Uri.parse("package:" + packageName)
                    }
                    resultLauncher.launch(intent)
                }
            }
        // dp2px converts 10dp to pixels for the current screen density before passing it to the
        // decoration.
        mBinding.rvPermission.addItemDecoration(
            LinearItemDecoration(
                0,
                ScreenUtil.dp2px(10f)
            )
        )
    }

    override fun getViewModelClass(): Class<AppInfoActivityViewModel> {
        return AppInfoActivityViewModel::class.java
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.mine_permission_activity
    }

    /**
     * Entry order sets the display order. Each granted flag is read at call time, so a new call
     * after returning from settings reflects the current state. Location checks only
     * ACCESS_FINE_LOCATION.
     */
    private fun getPermission(): ArrayList<PermissionBean>{
        val arrayList = ArrayList<PermissionBean>()
        arrayList.add(PermissionBean(resources.getString(R.string.str_tv_storage), resources.getString(R.string.str_tv_storage_Instruction), hasStorage(),
            R.mipmap.ic_permisson_storage))
        arrayList.add(PermissionBean(resources.getString(R.string.str_tv_location), resources.getString(R.string.str_tv_location_Instruction), permissionsRequester.hasPermissions(arrayListOf(Manifest.permission.ACCESS_FINE_LOCATION)),
            R.mipmap.ic_permisson_location))
        arrayList.add(PermissionBean(resources.getString(R.string.str_tv_camera), resources.getString(R.string.str_tv_camera_Instruction), permissionsRequester.hasPermissions(arrayListOf(Manifest.permission.CAMERA)),
            R.mipmap.ic_permisson_camera))
        arrayList.add(PermissionBean(resources.getString(R.string.bluetooth_scan), resources.getString(R.string.str_tv_ble_scan_Instruction), permissionsRequester.hasPermissions(arrayListOf(Manifest.permission.BLUETOOTH_SCAN)),
            R.mipmap.ic_ble_search))
        arrayList.add(PermissionBean(resources.getString(R.string.bluetooth_connect), resources.getString(R.string.str_tv_ble_connect_Instruction), permissionsRequester.hasPermissions(arrayListOf(Manifest.permission.BLUETOOTH_CONNECT)),
            R.mipmap.ic_ble_connection))
        return arrayList
    }

    /**
     * Below Android 13 (API 33) storage means WRITE_EXTERNAL_STORAGE. From 13 on, the three media
     * permissions that replace it are passed together in one hasPermissions call.
     */
    private fun hasStorage(): Boolean{
         return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) { // Android 13 以下，无需特殊适配
             permissionsRequester.hasPermissions(arrayListOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))}
          else{
             permissionsRequester.hasPermissions(arrayListOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO))}
     }

    /**
     * Created lazily on first use, which is the first getPermission call, so it is built only once
     * the activity exists.
     */
    private val permissionsRequester by lazy { PermissionsRequester(this@PermissionActivity) }
}
