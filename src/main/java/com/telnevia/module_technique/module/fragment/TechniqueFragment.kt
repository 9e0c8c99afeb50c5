/*
 * Shows a product list and a tabbed help area on one screen and switches between them by changing
 * view visibility. The view model's product data fills the list, with the connected device's
 * product sorted first. Tapping a row hides the list, shows the four-page ViewPager2 and stores
 * the chosen product in the view model. A true onBack value brings the list back. The device model
 * arrives through an EventBus event; it re-sorts the list and, when empty, triggers another
 * product load.
 */
package com.telnevia.module_technique.module.fragment

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.telnevia.module_base.base.databinding.BaseBindingFragment
import com.telnevia.module_base.manager.ARouterManager
import com.telnevia.module_base.manager.LibEventBusManager
import com.telnevia.module_base.utils.ScreenUtil
import com.telnevia.module_base.widget.OnManTouchListener
import com.telnevia.module_base.widget.recyclerViewDecoration.LinearItemDecoration
import com.telnevia.module_technique.R
import com.telnevia.module_technique.databinding.FragmentTechniqueBinding
import com.telnevia.module_technique.module.adapter.BaseFragmentPagerAdapter
import com.telnevia.module_technique.module.adapter.ProductAdapter
import com.telnevia.module_technique.module.viewmodel.TechniqueFragmentViewModel
import com.google.android.material.tabs.TabLayoutMediator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TechniqueFragment :
    BaseBindingFragment<TechniqueFragmentViewModel, FragmentTechniqueBinding>() {
    override fun initView() {
        // This only posts false to onBackEvent. In this class the list is restored only by the
        // onBack observer in initData.
        mBinding.ivClose.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View, event: MotionEvent) {
                mViewModel.onBackEvent.postValue(false)
            }
        })
        // The page order here sets the tab order. The names array below must keep the same order
        // and length, because the mediator indexes it by page position.
        mBinding.viewPager.adapter =
            BaseFragmentPagerAdapter(
                this,
                arrayListOf(
                    ARouterManager.buildTeachingFragment(),
                    ARouterManager.buildManualFragment(),
                    ARouterManager.buildFAQWebFragment(),
                    ARouterManager.buildCameraAdapterFragment()
                )
            )
        // With a limit of 4 and only four pages, every page stays attached next to the current
        // one.
        mBinding.viewPager.offscreenPageLimit = 4
        val names = arrayOf(
            requireContext().getString(R.string.title_technique),
            requireContext().getString(R.string.title_manual),
            requireContext().getString(R.string.title_faq),
            requireContext().getString(R.string.title_camera_adapter)
        )
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, position ->
            tab.text = names[position]
        }.attach()
        // Stores the current page index, 0 to 3, in the view model.
        mBinding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mViewModel.mSelectedFragmentPosition.value = position
            }
        })

        // Swiping is off, so pages change only through tab taps.
        mBinding.viewPager.isUserInputEnabled = false

        // The spinner stops after 2000 ms even if no data arrives. The mProductData observer stops
        // it sooner when data comes first.
        mBinding.refreshLayout.setOnRefreshListener {
            mBinding.refreshLayout.postDelayed({
                mBinding.refreshLayout.isRefreshing = false
            }, 2000)
            mViewModel.getLauncher()
        }
        mBinding.ryDevice.layoutManager = LinearLayoutManager(context)
        mBinding.ryDevice.addItemDecoration(LinearItemDecoration(0, ScreenUtil.dp2px(1f)))
    }

    override fun initData() {
        // Every emission builds a new ProductAdapter and replaces the RecyclerView's adapter, so
        // the click listener and selection are set up again for the new data.
        mViewModel.mProductData.let { live ->
            live.observe(this@TechniqueFragment) {
                mBinding.refreshLayout.isRefreshing = false
                val adapter = ProductAdapter(R.layout.technique_item_product)

                adapter.setOnItemClickListener { _, _, position ->
                    mBinding.refreshLayout.visibility = View.GONE
                    mBinding.clContent.visibility = View.VISIBLE
                    mBinding.ivClose.visibility = View.VISIBLE
                    mBinding.tvTitle.text = adapter.data[position].name

                    mViewModel.mSelectedProduct.value = adapter.data[position]
                }
                // A null result or an empty productList skips sorting, and an empty adapter is
                // still installed. sortedBy is stable and false sorts before true, so with device
                // model A2 the list B, A2, C becomes A2, B, C.
                it?.productList?.let {
                    if (it.isEmpty()) return@let
                    // the connected device's product goes first
                    adapter.setList(ArrayList(it.sortedBy { data ->
                        data.pname != mViewModel.mDeviceModel.value.toString()
                    }))
                }
                // If mDeviceModel has no value, toString() gives the text null.
                adapter.setSelectedProduce(mViewModel.mDeviceModel.value.toString())
                mBinding.ryDevice.adapter = adapter
            }
        }
        mViewModel.getLauncher()
        // Only true restores the product list; false is ignored here.
        mViewModel.onBack.observe(this) {
            if (it) {
                mBinding.refreshLayout.visibility = View.VISIBLE
                mBinding.clContent.visibility = View.GONE
                mBinding.ivClose.visibility = View.GONE
                mBinding.tvTitle.text = resources.getString(R.string.title_product)
            }
        }
        // Before the first product result there is no adapter, so only the reload check below
        // runs.
        mViewModel.mDeviceModel.observe(this) {
            if (mBinding.ryDevice.adapter != null) {
                (mBinding.ryDevice.adapter as ProductAdapter).apply {
                    setList(ArrayList(data.sortedBy { data ->
                        data.pname != mViewModel.mDeviceModel.value.toString()
                    }))
                    setSelectedProduce(mViewModel.mDeviceModel.value.toString())
                }
            }
            if (it.isNullOrEmpty()) {
                mViewModel.getLauncher()
            }
        }
    }

    override fun getLayoutId() = R.layout.fragment_technique

    override fun getViewModelClass() = TechniqueFragmentViewModel::class.java

    override fun useEventBus() = true

    /**
     * Only event type 10005 is handled. Its data is posted as text to mDeviceModel, which then
     * runs the observer in initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventResponse(event: LibEventBusManager.Event) {
        if (event.eventType == 10005) {
            mViewModel.mDeviceModel.postValue(event.data.toString())
        }
    }
}
