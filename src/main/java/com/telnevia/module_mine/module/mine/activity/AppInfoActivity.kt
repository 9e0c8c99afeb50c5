/*
 * Shows the app information screen: the version name, web pages for about, user agreement and
 * privacy, and entries for permissions, cache, account cancellation, logout and leaving the test
 * environment, each wired as a touch handler in initView. The update flow starts in
 * showVersionPopuWindow, which observes checkAppyData and calls checkAppVersion to fill a bottom
 * popup. Tapping update either installs an APK that was already downloaded or opens
 * showUpdateLoadingPopuWindow, which calls downAPK and shows downloadProgress. When
 * downloadComplete delivers a file path, the observer set in initData hands it to apkInstaller,
 * and a null path shows a failure toast.
 */
package com.telnevia.module_mine.module.mine.activity

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import com.telnevia.basic.model.entity.User
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.utils.ApkInstaller
import com.telnevia.module_base.utils.AppInfo
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.dialog.BasePopuWindow
import com.telnevia.module_mine.R
import com.telnevia.module_mine.databinding.MineActivityAppInfoBinding
import com.telnevia.module_mine.module.mine.viewmodel.AppInfoActivityViewModel
import com.tencent.mmkv.MMKV
import java.io.File
import java.util.Locale

class AppInfoActivity : BaseBindingActivity<AppInfoActivityViewModel, MineActivityAppInfoBinding>() {

    /**
     * Set in onCreate. Both install paths, the downloadComplete observer and the update button,
     * point its apkFile at the downloaded path before calling install.
     */
    lateinit var apkInstaller: ApkInstaller

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        apkInstaller = ApkInstaller(this)
    }

    override fun initView() {

        mBinding.ivClose.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                onBackPressed()
            }

        })

        mBinding.tvVersion.text = AppInfo.getVersionName()

        mBinding.clAboutUs.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                // The title is empty. The page variant is chosen by comparing the default locale's
                // language with Chinese: any other language, for example fr or en, gets type=en,
                // while zh gets type=ch.
                ARouterManager.startWebViewActivity(
                    "",
                    if (Locale.CHINESE.language != Locale.getDefault().language) "https://app.vendor.example/h5/#/about?type=en" else "https://app.vendor.example/h5/#/about?type=ch"
                )
            }

        })

        mBinding.clUpdate.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                showVersionPopuWindow()
            }

        })

        mBinding.clAgreement.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                ARouterManager.startWebViewActivity(
                    getString(R.string.user_agreement),
                    "https://www.vendor.example/app/agreement.html"
                )
            }

        })

        mBinding.clPrivacy.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                ARouterManager.startWebViewActivity(
                    resources.getString(com.telnevia.module_base.R.string.privacy_policy),
                    "https://www.vendor.example/app/privacy.html"
                )
            }
        })

        mBinding.clCancelAccount.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
             // Confirming sends logOut with the current user's uniqueId to the view model, then
             // logs the local user out and opens the login screen. If no user is logged in, the ?.
             // calls are skipped and a null id is passed.
             DefaultAlertDialog(this@AppInfoActivity)
                    .setMessage(getString(R.string.cancel_account_hint))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(
                        getString(R.string.enter)
                    ) {
                        mViewModel.logOut(User.getLoginedInUser()?.uniqueId);
                        User.getLoginedInUser()?.logout()
                        ARouterManager.startLoginActivity(this@AppInfoActivity)
                    }
                    .setBackgroundColor(Color.parseColor("#ffeff0f4"))
                    .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
                    .setCancelable(true).show()
            }
        })

        mBinding.tvOutput.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                // Logs out locally only, without the view model logOut call that the
                // cancel-account flow makes.
                User.getLoginedInUser()?.logout()
                ARouterManager.startLoginActivity(this@AppInfoActivity)
            }
        })

        mBinding.tvTest.setOnClickListener {
            // The positive button stores false under test_environment in the default MMKV store
            // and clears testMode. It then ends the process with System.exit(0), so the next
            // launch reads the stored flag. The negative button only closes the dialog.
            DefaultAlertDialog(this)
                .setMessage("退出测试环境？")
                .setBackgroundColor(Color.parseColor("#ffeff0f4"))
                .setMessageTextColor(Color.parseColor("#ff2c2c2e"))
                .setPositiveButton(
                    "确定"
                ) {
                    MMKV.defaultMMKV().encode("test_environment", false)
                    mViewModel.testMode.value = false
                    System.exit(0)
                }
                .setNegativeButton("取消",null)
                .show()
        }

        mBinding.clPermission.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                ARouterManager.startPermissionActivity()
            }
        })

        mBinding.clAppCache.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                mViewModel.clearCache()
            }
        })
    }


    override fun getLayoutId(): Int {
        return R.layout.mine_activity_app_info
    }

    override fun getViewModelClass(): Class<AppInfoActivityViewModel> {
        return AppInfoActivityViewModel::class.java
    }


    override fun initData() {
        mBinding.viewModel = mViewModel
        // A null path means the download failed and shows a toast. Otherwise the path is wrapped
        // in a File and installed. getCache runs after the observer is attached.
        mViewModel.downloadComplete.observe(this) {
            if (it == null) {
                ToastUtils.showShort(R.string.update_faild)
                return@observe
            }
            apkInstaller.apkFile = File(it)
            apkInstaller.install()
        }
        mViewModel.getCache()
    }


    /**
     * 显示版本检测弹框
     */
    fun showVersionPopuWindow() {
        // Each call builds a new popup and adds a new checkAppyData observer tied to this
        // activity's lifecycle.
        val popup = BasePopuWindow(this)
        popup.animationStyle = R.style.popwindow_bottom_anim_style
        popup.setContentView(R.layout.mine_popu_firmware_version)
        popup.isOutsideTouchable = true
        popup.showAtLocation(mBinding.root, Gravity.BOTTOM, 0, 0)

        popup.contentView.findViewById<View>(R.id.tv_update)
            .setOnTouchListener(object : OnManTouchListener() {
                override fun onActionClick(v: View, event: MotionEvent) {
                    // Updating proceeds only when a check result exists and its versionCode is
                    // greater than the installed one: 12 against 11 proceeds, while 11 against 11
                    // just dismisses. If downloadComplete already holds a path from an earlier
                    // download, that APK is installed directly instead of being downloaded again.
                    if (mViewModel.checkAppyData.value != null && mViewModel.checkAppyData.value!!.versionCode > AppInfo.getVersionCode()) {
                        popup.dismiss()
                        if (mViewModel.downloadComplete.value != null) {
                            apkInstaller.apkFile = File(mViewModel.downloadComplete.value!!)
                            apkInstaller.install()
                        } else {
                            showUpdateLoadingPopuWindow()
                        }
                    } else {
                        popup.dismiss()
                    }
                }
            })

        popup.contentView.findViewById<View>(R.id.iv_dismiss)
            .setOnTouchListener(object : OnManTouchListener() {
                override fun onActionClick(v: View, event: MotionEvent) {
                    popup.dismiss()
                }
            })

        // With a result, both version lines are filled. When the remote versionCode is not newer,
        // the update button is relabelled cancel. A null result shows the current version as the
        // latest and also relabels the button cancel. checkAppVersion is called only after this
        // observer is attached.
        mViewModel.checkAppyData.observe(this){
            if (it != null) {
                popup.contentView.findViewById<AppCompatTextView>(R.id.tv_version_current).text =
                    getString(R.string.current_version) + AppInfo.getVersionName()
                popup.contentView.findViewById<AppCompatTextView>(R.id.tv_version_new).text =
                    getString(R.string.new_version) + it.versionName
                if (it.versionCode <=  AppInfo.getVersionCode()) {
                    (popup.contentView.findViewById<View>(R.id.tv_update) as AppCompatTextView).text =
                        getString(R.string.cancel)
                }
            } else {
                popup.contentView.findViewById<AppCompatTextView>(R.id.tv_version_current).text =
                    getString(R.string.current_the_latest_version) + (AppInfo.getVersionName())
                (popup.contentView.findViewById<View>(R.id.tv_update) as AppCompatTextView).text =
                    getString(R.string.cancel)
            }
        }
        mViewModel.checkAppVersion()
    }

    fun showUpdateLoadingPopuWindow() {
        val popup = BasePopuWindow(this)
        popup.animationStyle = R.style.popwindow_bottom_anim_style
        popup.setContentView(R.layout.mine_popu_update_loading)
        // The popup ignores outside taps and the activity is set not to finish on an outside
        // touch, so only iv_dismiss closes the popup before the download ends.
        popup.isOutsideTouchable = false
        setFinishOnTouchOutside(false)
        popup.showAtLocation(mBinding.root, Gravity.BOTTOM, 0, 0)

        val ivLoading: ImageView? = popup.contentView.findViewById(R.id.iv_loading);
        // Rotation starts only if the layout contains iv_loading. The linear interpolator keeps
        // the spin at a constant speed.
        if (ivLoading != null) {
            val rotateAnim: Animation =
                AnimationUtils.loadAnimation(ivLoading.context, com.telnevia.module_base.R.anim.progress_round_plan);
            rotateAnim.interpolator = LinearInterpolator();
            ivLoading.startAnimation(rotateAnim);
        }

        popup.contentView.findViewById<View>(R.id.iv_dismiss)
            .setOnTouchListener(object : OnManTouchListener() {
                override fun onActionClick(v: View, event: MotionEvent) {
                    popup.dismiss()
                }
            })

        val tvProcess = popup.contentView.findViewById<AppCompatTextView>(R.id.tv_progress)

        mViewModel.downloadProgress.observe(this) {
            // Every value, including null, is shown with a percent sign, so 42 becomes 42%. When
            // the value reaches exactly 100, the text shows 100% and the popup closes, leaving
            // installation to the downloadComplete observer.
            if (it == null || it != 100) {
                tvProcess.text = "$it%"
            } else {
                tvProcess.text = "$it%"
                popup.dismiss()
            }
        }
        // This method is reached only from the update button after it has checked that
        // checkAppyData is non-null, so the !! relies on that call order.
        mViewModel.downAPK(mViewModel.checkAppyData.value!!.url)
    }
}
