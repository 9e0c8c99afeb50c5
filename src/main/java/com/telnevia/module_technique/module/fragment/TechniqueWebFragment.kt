/*
 * Shows a skill page in a WebView, with a title bar, a progress bar and back handling. initData
 * picks a Chinese or English root URL from the device language, sets up the WebView with this
 * fragment's two clients and loads the page. The clients keep currentUrl on the last requested
 * page and show the progress bar while a page loads. The title bar appears only when the WebView
 * has history. The title-bar buttons and the back key compare currentUrl with rootUrl to either
 * step back through history or reload the root page.
 */
package com.telnevia.module_technique.module.fragment

import android.annotation.SuppressLint
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.annotation.RequiresApi
import com.telnevia.module_base.base.activity.WebViewActivity
import com.telnevia.module_base.base.databinding.BaseBindingFragment
import com.telnevia.module_base.net.retrofit.RetrofitManager
import com.telnevia.module_technique.R
import com.telnevia.module_technique.databinding.FragmentWebTechniqueBinding
import com.telnevia.module_technique.module.viewmodel.TechniqueFragmentViewModel
import java.util.Locale

class TechniqueWebFragment :
    BaseBindingFragment<TechniqueFragmentViewModel, FragmentWebTechniqueBinding>() {

    var rootUrl = ""
    var mTitle = ""

    companion object {
        /**
         * Turns on JavaScript, DOM storage, zoom with hidden on-screen controls, popup windows and
         * mixed content in compatibility mode. File access stays on, but pages loaded from file
         * URLs cannot reach other files or origins.
         */
        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(webView: WebView, webViewClient: WebViewClient, webChromeClient: WebChromeClient) {
            webView.settings.javaScriptEnabled = true
            webView.settings.allowFileAccess = true
            webView.settings.allowFileAccessFromFileURLs = false
            webView.settings.allowUniversalAccessFromFileURLs = false
            webView.settings.setSupportZoom(true)
            webView.settings.useWideViewPort = true
            webView.settings.domStorageEnabled = true
            webView.settings.loadWithOverviewMode = true
            webView.settings.builtInZoomControls = true
            webView.settings.displayZoomControls = false
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webView.settings.setSupportMultipleWindows(true)
            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }

    /**
     * Holds the last requested URL and is set back to rootUrl whenever the root page is reloaded.
     */
    private var currentUrl: String? = null

    private val webViewClient = object : WebViewClient() {
        // Stores the URL (a null URL becomes empty) and loads it in the same WebView. Returning
        // true marks the navigation as handled by the app.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            currentUrl = url ?: ""
            view?.loadUrl(currentUrl!!)
            return true
        }

        // Stores the request URL, then calls the base class's String overload rather than the
        // override above. That base method returns false, so the WebView loads the page itself.
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            currentUrl = request?.url.toString()
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        /**
         * 页面下载进度
         * @param view WebView
         * @param newProgress Int
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // When loading finishes, the title bar shows only if there is history to go back to.
            if (newProgress >= 100) { //加载完毕
                mBinding.progressBar.visibility = View.INVISIBLE
                if (mBinding.webView.canGoBack()) {
                    mBinding.titleBar.visibility = View.VISIBLE
                } else {
                    mBinding.titleBar.visibility = View.GONE
                }
            } else { //更新进度
                mBinding.progressBar.visibility = View.VISIBLE
                mBinding.progressBar.progress = newProgress
            }
        }
    }

    override fun initView() {
        currentUrl = rootUrl
        mTitle?.let { mBinding.titleBar.setTitle(it) }
        // Clears the cache, including files on disk, and reloads the page. If the WebView has no
        // URL yet, it falls back to currentUrl.
        mBinding.titleBar.setEndImageClickListener {
            mBinding.webView.clearCache(true)
            mBinding.webView.loadUrl(mBinding.webView.url ?: currentUrl!!)
        }
        mBinding.titleBar.setBackClickListener {
            // Does nothing on the root page. Anywhere else it goes back in history, or with no
            // history it reloads rootUrl.
            if (currentUrl != rootUrl) {
                if (mBinding.webView.canGoBack()) {
                    mBinding.webView.goBack()
                } else {
                    currentUrl = rootUrl
                    mBinding.webView.loadUrl(rootUrl)
                }
            }
        }

        // While history exists, both key-down and key-up are consumed, but only key-up goes back,
        // so one press moves back one page. With no history, key-up reloads the root page.
        view?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mBinding.webView.canGoBack()) {
                    if (event.action == KeyEvent.ACTION_UP) mBinding.webView.goBack()
                    return@setOnKeyListener true
                } else if (event.action == KeyEvent.ACTION_UP) {
                    currentUrl = rootUrl
                    mBinding.webView.loadUrl(rootUrl)
                }
            }
            // Returning false passes the back key on when the WebView has no history to go back to.
            false
        }
    }

    override fun initData() {
        /* skillList code  特技列表 */
        rootUrl = RetrofitManager.backendUrl("https://app.vendor.example/scorph5/#/skill?type=ch")
        // Any device language other than Chinese gets the English page.
        if (Locale.CHINESE.language != Locale.getDefault().language) {
            rootUrl = RetrofitManager.backendUrl("https://app.vendor.example/scorph5/#/skill?type=en")
        }
        mTitle="技巧"
        // The WebView must be set up before loadUrl so that URL tracking and the progress bar
        // cover the first page.
        WebViewActivity.initWebView(mBinding.webView, webViewClient, webChromeClient)
        mBinding.webView.loadUrl(rootUrl)
    }

    override fun getLayoutId() = R.layout.fragment_web_technique

    override fun getViewModelClass() = TechniqueFragmentViewModel::class.java
}
