/*
 * Balance tutorial screen that lists tutorial videos, opens instruction pages and hands off to the
 * calibration or balance-detail screens. When the view model reports balance support, the screen
 * resets to the initial position, calls setUseModel(0), and then repeats setUseModel(0) every
 * three minutes on the main thread. That repeat runs from a timer whose Disposable is kept in
 * subscribe. startQuery and stopQuery manage that timer together with onResume,
 * onDetachedFromWindow, onDestroy and the enter button: stopQuery nulls subscribe, and onResume
 * restarts the timer only while subscribe is null. An "isNewbie" intent extra switches the layout
 * into guided mode with skip and next instead of close and enter.
 */
package com.telnevia.f4.device.ui.connect.guide.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.widget.dialog.DefaultAlertDialog
import com.telnevia.f4.device.R
import com.telnevia.f4.device.bean.InstructionBean
import com.telnevia.f4.device.databinding.ActivityNewbieCameraBalanceBinding
import com.telnevia.f4.device.ui.adapter.TutorialAdapter
import com.telnevia.f4.device.ui.connect.ble.viewmodel.CameraBalanceActivityViewModel
import com.telnevia.module_base.base.databinding.BaseBindingActivity
import com.telnevia.module_base.bean.ProductBean
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.manager.LibEventBusManager
import com.telnevia.module_base.utils.GsonUtil
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_base.utils.Utils
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.recyclerViewDecoration.LinearItemDecoration
import com.tencent.mmkv.MMKV
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

class NewbieCameraBalanceActivity :
    BaseBindingActivity<CameraBalanceActivityViewModel, ActivityNewbieCameraBalanceBinding>() {

    /**
     * Built lazily and reused on every skip tap. Exit stores true under "key_newbie_guide", posts
     * sticky event 10002 and finishes; continue only closes the dialog.
     */
    private val mTipDialog: DefaultAlertDialog by lazy {
        DefaultAlertDialog(this).setTitle(R.string.newbie_guide_title).setTitleBackgroundColor(
            Color.WHITE
        ).setMessage(R.string.newbie_guide_content).setNegativeButton(R.string.btn_exit) {
            MMKV.defaultMMKV().encode("key_newbie_guide", true)
            LibEventBusManager.postSticky(10002)
            finish()
        }.setPositiveButton(R.string.btn_continue) {

        }.setBackgroundColor(Color.WHITE).setMessageTextColor(Color.parseColor("#ff2c2c2e"))
            .setCanceledOnTouchOutside(false)
    }

    /**
     * Holds the Disposable of the running three-minute timer, or null when no timer is active.
     * onResume checks it for null to decide whether to restart the timer.
     */
    var subscribe: io.reactivex.disposables.Disposable? = null

    override fun initView() {
        mBinding.ivClose.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                onBackPressedDispatcher.onBackPressed()
            }
        })
        mBinding.tvSkip.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                mTipDialog.show()
            }
        })
        mBinding.tvNext.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                // In guided mode the next button always goes to horizontal calibration, with no
                // balance-support check.
                ARouterManager.startNewbieHorizontalCalibrationActivity(this@NewbieCameraBalanceActivity)
            }

        })
        mBinding.ryVideo.layoutManager = LinearLayoutManager(this)
        mBinding.ryVideo.adapter = TutorialAdapter(R.layout.device_item_tutorial_video).apply {
            // Each tapped row is cast to InstructionBean.BalancingVideos, so the adapter's list
            // must hold only that type; mBalancingVideosData fills it.
            setOnItemClickListener { adapter, view, position ->
                val instructionBean: InstructionBean.BalancingVideos =
                    adapter.data[position] as InstructionBean.BalancingVideos
                jumpWeb(instructionBean)
            }
        }
        // Adds 18dp spacing, converted to pixels, as the second LinearItemDecoration argument
        // between video rows.
        mBinding.ryVideo.addItemDecoration(LinearItemDecoration(0, ScreenUtil.dp2px(18f)))

        mBinding.tvEnter.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                // The "isNewbie" extra this screen received is passed on to the detail screen.
                ARouterManager.startCameraBalanceDetailActivity(
                    this@NewbieCameraBalanceActivity,
                    intent.getBooleanExtra("isNewbie", false)
                )
                // The timer is stopped and subscribe nulled before setUseModel(3), so onResume
                // restarts the timer and calls setUseModel(0) when the user comes back.
                stopQuery()
                mViewModel.setUseModel(3)
            }
        })
        mBinding.ivFeatures.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                // Product data is read as a JSON string from MMKV; an empty or missing value means
                // the tap does nothing.
                val str = Utils.getMMKV().decodeString("product_json");
                if (!TextUtils.isEmpty(str)) {
                    val productBean = GsonUtil.json2bean(str, ProductBean::class.java)
                    val listData = productBean.instructions
                    if (!listData.isNullOrEmpty()) {

                        // Every instruction whose type equals "tiaopingjianchajiesi" opens a web
                        // view, so two matching entries would open two pages.
                        productBean.instructions.forEach {
                            if (it.type == "tiaopingjianchajiesi") {
                                // The stored "locale_info" is used if present, otherwise the
                                // device language. Only "zh-CN" or "zh" select the _cn title and
                                // page; any other value, such as "en" or "zh-TW", selects _en.
                                val language = Utils.getMMKV().decodeString(
                                    "locale_info", java.util.Locale.getDefault().getLanguage()
                                )
                                if (language == "zh-CN" || language == "zh") {
                                    ARouterManager.startWebViewActivity(it.title_cn, it.html_cn)
                                } else {
                                    ARouterManager.startWebViewActivity(it.title_en, it.html_en)
                                }
                            }
                        }
                    }
                }
            }
        })
    }

    override fun initData() {
        mBinding.viewModel = mViewModel
        // With balance support, the setup here also starts the timer. This leaves subscribe
        // non-null, so the onResume that follows does not start a second one.
        if (mViewModel.isSupportBalance()) {
            mViewModel.setToInitialPosition()
            mViewModel.setUseModel(0)
            startQuery()
        }
        // Guided-mode layout changes apply only when "isNewbie" is true and balance is not
        // supported; in every other case the XML visibility stays as defined.
        if (intent.getBooleanExtra("isNewbie", false)) {
            if (!mViewModel.isSupportBalance()) {
                mBinding.tvSkip.visibility = View.VISIBLE
                mBinding.tvNext.visibility = View.VISIBLE
                mBinding.tvSkip.visibility = View.VISIBLE
                mBinding.ivClose.visibility = View.GONE
                (mBinding.ivClose.parent as View).visibility = View.GONE // its word goes with it
                mBinding.tvEnter.visibility = View.GONE
            }
        }
        mViewModel.apply {
            // A state value of 1 shows a long toast; null values and any other value are ignored.
            mStandbyStateChange.observe(this@NewbieCameraBalanceActivity) {
                it?.let {
                    if (it == 1) {
                        ToastUtils.showLong(resources.getString(R.string.gimbal_sleeping))
                    }
                }
            }
            mBalancingVideosData.observe(this@NewbieCameraBalanceActivity) {
                // 平衡教程视频
                (mBinding.ryVideo.adapter as TutorialAdapter).setList(it)
            }
        }
        // The list is filled through the mBalancingVideosData observer registered above, so the
        // observers are attached before this request is made.
        mViewModel.getInstructions()
    }

    override fun onResume() {
        super.onResume()
        // Restarts the timer after stopQuery has nulled subscribe, for example when the user
        // returns from the balance-detail screen. The null check prevents a second timer from
        // being stacked on the one started in initData.
        if (subscribe == null && mViewModel.isSupportBalance()) {
            mViewModel.setUseModel(0)
            startQuery()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopQuery()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // When balance is supported, detaching from the window calls setUseModel(3) and stops the
        // timer, the same pair of steps the enter button performs.
        if (mViewModel.isSupportBalance()) {
            mViewModel.setUseModel(3)
            stopQuery()
        }
    }

    override fun getViewModelClass(): Class<CameraBalanceActivityViewModel> {
        return CameraBalanceActivityViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_newbie_camera_balance
    }

    private fun jumpWeb(instructionBean: InstructionBean.BalancingVideos?) {
        // A null item is ignored. Language selection works as in the features handler, but this
        // path uses the url_cn or url_en fields.
        if (instructionBean == null) {
            return
        }
        val language =
            Utils.getMMKV().decodeString("locale_info", java.util.Locale.getDefault().getLanguage())
        if (language == "zh-CN" || language == "zh") {
            ARouterManager.startWebViewActivity(instructionBean.title_cn, instructionBean.url_cn)
        } else {
            ARouterManager.startWebViewActivity(instructionBean.title_en, instructionBean.url_en)
        }
    }


    private fun startQuery() {
        // Observable.interval emits its first value only after the full period, so the first
        // repeated setUseModel(0) comes three minutes (180000 ms) after start. The initial call
        // happens in initData or onResume.
        subscribe =
            Observable.interval(3 * 60 * 1000L, TimeUnit.MILLISECONDS).map { 1 }
                .observeOn(AndroidSchedulers.mainThread()).subscribe({
                    mViewModel.setUseModel(0)
                })
    }


    private fun stopQuery() {
        // Setting subscribe back to null happens only after disposal, and is what lets onResume
        // start the timer again.
        if (subscribe != null && !subscribe!!.isDisposed) {
            subscribe!!.dispose()
            subscribe = null
        }
    }

}
