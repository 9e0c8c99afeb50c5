/*
 * Hosts the three main tabs and runs an in-app update flow; the visible fragment always follows
 * the view model's checkedIndex. onCreate registers the observers: tab selection, a delayed
 * version check that can offer an update, a progress dialog driven by updatingData and
 * downloadProgress, and installation once downloadComplete gives a file path. initView shows a
 * one-time guide that highlights the skill tab and switches to it when tapped. Two back presses
 * within one second set a flag that makes onDestroy end the process.
 */
package com.telnevia.f4.ui.main

import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.widget.dialog.DefaultAlertDialog

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.model.GuidePage
import com.app.hubert.guide.model.HighLight
import com.app.hubert.guide.model.HighlightOptions
import com.telnevia.f4.MyApplication
import com.telnevia.f4.R
import com.telnevia.f4.databinding.MainActivityBinding
import com.telnevia.f4.device.widget.dialog.LoadDialog
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.manager.LibEventBusManager
import com.telnevia.module_base.utils.AppInfo
import com.telnevia.module_base.utils.ApkInstaller
import com.tencent.mmkv.MMKV

import java.io.File
import java.util.Locale

import kotlin.system.exitProcess

class MainActivity : BaseBindingActivity<MainViewModel, MainActivityBinding>() {
    /**
     * Created at the start of onCreate, before the downloadComplete observer that uses it is
     * registered.
     */
    lateinit var apkInstaller: ApkInstaller

    /** 是否要结束进程  */
    private var kill = false

    /** 最后一次点击返回键的时间  */
    private var lastClickTime: Long = 0

    /**
     * Kept so the guide's own click listener can remove it; it stays null until initView runs.
     */
    private var mGuide: Controller? = null

    /**
     * Indexed by tab position, matching checkedIndex values 0 to 2; attachFragment and showFrag
     * skip null slots.
     */
    private val frags = arrayOfNulls<Fragment>(3)

    override fun getLayoutId(): Int {
        return R.layout.main_activity
    }

    override fun getViewModelClass(): Class<MainViewModel> {
        return MainViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        apkInstaller = ApkInstaller(this)
        mBinding.viewModel = mViewModel

        mViewModel.checkedIndex.observe(this) { showFrag(it) }
        initFragment(savedInstanceState)
        // Runs 3000 ms after onCreate. A dialog appears only when the server's versionCode is
        // strictly greater, e.g. 12 against a local 11, but not 11 against 11. The language test
        // picks the Chinese or the English version text and description.
        mBinding.root.postDelayed({
            mViewModel.checkAppVersion().observe(this) {
                if (it != null) {
                    if (it.versionCode > AppInfo.versionCode) {
                        var msg = AppInfo.versionName
                        if (Locale.CHINESE.language == Locale.getDefault().language) {
                            msg = String.format(Locale.US, "版本: %s  |  %s", it.versionName, it.fileSize)
                            DefaultAlertDialog(this)
                                .setTitle(R.string.new_app_version)
                                .setTextGravity(8388627)
                                .setMessage(msg)
                                .setSubMessage(it.descCn)
                                .setBackgroundColor(Color.parseColor("#FFEFF0F4"))
                                .setMessageTextColor(Color.parseColor("#FF2C2C2E"))
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.update) {
                                    mViewModel.update(this)
                                }
                                .setCancelable(false)
                                .show()
                        } else {
                            msg = String.format(Locale.US, "Version: %s  |  %s", it.versionName, it.fileSize)
                            DefaultAlertDialog(this)
                                .setTitle(R.string.new_app_version)
                                .setTextGravity(8388627)
                                .setMessage(msg)
                                .setSubMessage(it.descEn)
                                .setBackgroundColor(Color.parseColor("#FFEFF0F4"))
                                .setMessageTextColor(Color.parseColor("#FF2C2C2E"))
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.update) {
                                    mViewModel.update(this)
                                }
                                .setCancelable(false)
                                .show()
                        }
                    }
                }
            }
        }, 3000)

        var updateDialog: LoadDialog? = null
        // Each true value opens a new LoadDialog and stores it in updateDialog; false dismisses
        // only the most recently opened one.
        mViewModel.updatingData.observe(this) {
            if (it) {
                val dialog = LoadDialog(this)
                updateDialog = dialog
                dialog.setText("正在更新版本")
                dialog.show()

                // Progress 45 shows the download and progress labels followed by "45%"; at exactly
                // 100 the text is set once more and the dialog is dismissed.
                mViewModel.downloadProgress.observe(this) {progress ->
                    if (progress != null && progress == 100) {
                        dialog.setText(getString(R.string.download) + getString(R.string.firmware_progress) + progress + "%")
                        dialog.dismiss()
                    } else {
                        dialog.setText(getString(R.string.download) + getString(R.string.firmware_progress) + progress + "%")
                    }
                }
            } else {
                updateDialog?.dismiss()
            }
        }

        mViewModel.downloadComplete.observe(this) {
            // The emitted value is used as the path of the APK handed to the installer.
            apkInstaller.setApkFile(File(it))
            apkInstaller.install()
        }
    }

    private fun initFragment(savedInstanceState: Bundle?) {
        // On first creation the fragments are built and added under fixed tags. After recreation
        // the FragmentManager has already restored them, so they are looked up by the same tags
        // instead of being added a second time.
        if (null == savedInstanceState) {
            frags[0] = ARouterManager.buildDeviceMainFragment()
            frags[1] = ARouterManager.buildTechniqueFragment()
            frags[2] = ARouterManager.buildMineFragment()

            val ft = supportFragmentManager.beginTransaction()
            attachFragment(ft, frags[0], "MAIN_DEVICE")
            attachFragment(ft, frags[1], "MAIN_SKILL")
            attachFragment(ft, frags[2], "MAIN_MINE")
            ft.commit()
        } else {
            frags[0] = supportFragmentManager.findFragmentByTag("MAIN_DEVICE")
            frags[1] = supportFragmentManager.findFragmentByTag("MAIN_SKILL")
            frags[2] = supportFragmentManager.findFragmentByTag("MAIN_MINE")
        }

        // 默认展示设备界面
        mViewModel.checkedIndex.value = 0
        // A LiveData observer only delivers once the activity is started, so this direct call
        // shows the default tab right away; the observer later calls showFrag(0) again with the
        // same result.
        showFrag(0)
    }

    private fun attachFragment(ft: FragmentTransaction, fragment: Fragment?, tag: String) {
        if (fragment != null) {
            ft.add(R.id.container, fragment, tag)
        }
    }

    /**
     * 显示主界面切换的页面
     */
    private fun showFrag(index: Int) {
        val ft = supportFragmentManager.beginTransaction()
        var i = 0
        for (fragment in frags) {
            // The post-increment compares the position before advancing, so index 1 hides slot 0,
            // shows slot 1 and hides slot 2.
            if (i++ == index) {
                if (fragment != null) {
                    ft.show(fragment)
                }
            } else {
                if (fragment != null) {
                    ft.hide(fragment)
                }
            }
        }
        // Unlike commit(), this does not throw when called after the activity's state has been
        // saved.
        ft.commitAllowingStateLoss()
        // Posts the selected index under event code 10001 on every switch, including the initial
        // one.
        LibEventBusManager.post(10001, index)
    }

    override fun onBackPressed() {
        // Example: a press at 5000 ms shows the toast; a second press at 5600 ms, 600 ms later,
        // sets kill and finishes. A second press at 6200 ms would instead show the toast again and
        // restart the window.
        if (System.currentTimeMillis() - lastClickTime > 1000) {
            lastClickTime = System.currentTimeMillis()

            ToastUtils.showShort(R.string.click_again_exit)
        } else {
            kill = true
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the double-press exit sets kill, so a destroy caused by recreation or any other
        // finish leaves the process running; onKillProcess runs before exitProcess.
        if (kill) {
            MyApplication.getInstance().onKillProcess()
            exitProcess(0)
        }
    }

    override fun initData() {}

    override fun initView() {
        // The guide label and the MMKV key use the same string, and the show count is 1. Taps
        // outside the highlight don't cancel the page. Tapping the highlighted skill tab selects
        // index 1, removes the guide and stores true under that key.
        mGuide = NewbieGuide.with(this)
            .setLabel("key_newbie_skill")
            .setShowCounts(1)
            .addGuidePage(
                GuidePage.newInstance().setEverywhereCancelable(false)
                    .setBackgroundColor(Color.parseColor("#cc000000"))
                    .setLayoutRes(R.layout.layout_skill_newbie_guide, R.id.tab_skill)
                    .addHighLightWithOptions(
                        mBinding.tabSkill,
                        HighLight.Shape.ROUND_RECTANGLE, 30,
                        0,
                        HighlightOptions.Builder()
                            .setOnClickListener {
                                mViewModel.checkedIndex.value = 1
                                mGuide?.remove()
                                MMKV.defaultMMKV().encode("key_newbie_skill", true)
                            }.build()
                    )
            )
            .show()
    }
}
