/*
 * Shows a camera compatibility list for the selected product in a WebView. The Chinese or English
 * URL is picked from the device language. The WebViewClient callbacks keep currentUrl up to date,
 * so back handling can tell whether the page is at the root list. Back comes two ways: the
 * ViewModel's onBackEvent, acted on only while the selected pager position is 3, and a key
 * listener on the fragment view. Both go back in web history first. When that is not possible,
 * they either leave through onBack or return to the root.
 */
package com.telnevia.module_technique.module.fragment

import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.telnevia.module_base.base.activity.WebViewActivity
import com.telnevia.module_base.base.databinding.BaseBindingFragmentViewModelFragment
import com.telnevia.module_technique.R
import com.telnevia.module_technique.databinding.FragmentWebFaqBinding
import com.telnevia.module_technique.module.viewmodel.TechniqueFragmentViewModel

import java.util.Locale

/**
 * 相机适配列表
 */
class CameraAdapterFragment :
    BaseBindingFragmentViewModelFragment<TechniqueFragmentViewModel, FragmentWebFaqBinding>() {
    /**
     * Replaced each time a product is selected; back handling treats this URL as home.
     */
    var rootUrl = ""
    var mTitle = ""

    /**
     * 保存当前url
     */
    private var currentUrl: String? = null
    /**
     * currentUrl starts as rootUrl, which is still empty unless a product was already set.
     */
    override fun initView() {
        //处理返回键
        currentUrl = rootUrl
        mViewModel.onBackEvent.observe(this, {
            // Other pager positions ignore the event, so only the page at position 3 reacts.
            if (mViewModel.mSelectedFragmentPosition.value != null && mViewModel.mSelectedFragmentPosition.value == 3) {
                // Only URL paths are compared, so a root URL with a different query, e.g.
                // /list?lang=en against /list, still counts as home and posts onBack.
                if (!Uri.parse(currentUrl).path.equals(
                        Uri.parse(rootUrl).path
                    )
                ) {
                    if (mBinding.webView.canGoBack()) {
                        mBinding.webView.goBack()
                    } else {
                        //返回主页面
                        mViewModel.onBack.postValue(true)
                    }
                } else {
                    //返回主页
                    mViewModel.onBack.postValue(true)
                }
            }
        })
        //监听回退键
        view?.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // Both DOWN and UP are consumed while history exists, but navigation happens only
                // on UP, so one press goes back one page.
                if (mBinding.webView.canGoBack()) {
                    if (event.action == KeyEvent.ACTION_UP) mBinding.webView.goBack()
                    return@setOnKeyListener true
                } else if (event.action == KeyEvent.ACTION_UP) {
                    // With no history, UP reloads the root, and returning false lets the event
                    // pass on.
                    currentUrl = rootUrl
                    mBinding.webView.loadUrl(rootUrl)
                }
            }
            return@setOnKeyListener false
        }
    }

    override fun initData() {
        mViewModel.mSelectedProduct.observe(this, {
            it?.let { itProduct ->
                rootUrl = itProduct.cameralist_cn
                // Any default language other than Chinese gets the English list URL.
                if (Locale.CHINESE.language != Locale.getDefault().language) {
                    rootUrl = itProduct.cameralist_en
                }
                mBinding.webView.loadUrl(rootUrl)
                // 延迟刷新一次页面
                mBinding.webView.postDelayed({
                    // Loads the same URL a second time 500 ms after the first load.
                    mBinding.webView.reload()
                }, 500L)
            }
        })
        //初始化WebView

        WebViewActivity.initWebView(mBinding.webView, webViewClient, webChromeClient)

    }

    /**
     * 加载进度
     */
    private val webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Progress of 100 or more hides the bar; anything lower shows it with that value.
            if (newProgress >= 100) {
                mBinding.progressBar.visibility = View.INVISIBLE
            } else {
                mBinding.progressBar.visibility = View.VISIBLE
                mBinding.progressBar.progress = newProgress
            }
        }
    }

    private val webViewClient = object : WebViewClient() {
        // Loads the URL in this same WebView and returns true, so links never leave it while
        // currentUrl is recorded.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            currentUrl = url ?: ""
            view?.loadUrl(currentUrl!!)
            return true
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Records the URL and passes its string form to the base WebViewClient, which leaves
            // loading to the WebView.
            currentUrl = request?.url.toString()
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }

        // Also fires on back and forward in history, so currentUrl stays correct after goBack.
        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            currentUrl = url ?: ""
            super.doUpdateVisitedHistory(view, url, isReload)
        }
    }

    companion object {
        /**
         * Turns on JavaScript, DOM storage and pinch zoom with no on-screen controls. File access
         * is allowed, but file URLs cannot reach other files or origins. Mixed content uses
         * compatibility mode, and JavaScript may open new windows.
         */
        fun initWebView(
            webView: WebView,
            webViewClient: WebViewClient,
            webChromeClient: WebChromeClient
        ) {
            webView.settings.javaScriptEnabled = true
            //启用或禁用webview访问文件数据
            webView.settings.allowFileAccess = true
            //本地文件是否可以访问其他本地文件
            webView.settings.allowFileAccessFromFileURLs = false
            //本地文件是否可以访问其他的来源
            webView.settings.allowUniversalAccessFromFileURLs = false
            webView.settings.setSupportZoom(true)
            webView.settings.useWideViewPort = true

            webView.settings.domStorageEnabled = true
            //设置缩放
            webView.settings.loadWithOverviewMode = true
            webView.settings.builtInZoomControls = true

            webView.settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webView.settings.displayZoomControls = false
            webView.settings.javaScriptCanOpenWindowsAutomatically = true // 支持通过JS打开新窗口

            webView.settings.setSupportMultipleWindows(true) // 支持多窗口
            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }

    override fun getViewModelClass() = TechniqueFragmentViewModel::class.java
    override fun getLayoutId() = R.layout.fragment_web_faq
}
