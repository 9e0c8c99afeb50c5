/*
 * Shows a single web page whose address and title come from intent extras, with a back button, a
 * load progress bar and an event-bus close signal. The WebViewClient keeps currentUrl in step with
 * each navigation, and onBackPressed compares it with rootUrl to choose between going back in
 * WebView history and closing the screen. initWebView sits in the companion, so other screens can
 * call it too.
 */
package com.telnevia.module_base.base.activity

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.telnevia.module_base.R
import com.telnevia.module_base.base.mvvm.WebViewActivityViewModel
import com.telnevia.module_base.databinding.ActivityWebViewBinding
import com.telnevia.module_base.manager.LibEventBusManager
import com.telnevia.module_base.widget.OnManTouchListener

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WebViewActivity : BaseActivity<WebViewActivityViewModel, ActivityWebViewBinding>() {

    @JvmField
    var rootUrl: String? = ""

    @JvmField
    var mTitle: String? = ""

    private var currentUrl: String? = null

    override fun getContentViewResource(): Int = R.layout.activity_web_view

    override fun initView() {
        // A null or empty rootUrl closes the screen at once, since there is nothing to load.
        if (TextUtils.isEmpty(rootUrl)) {
            finish()
            return
        }

        currentUrl = rootUrl
        mTitle?.let { mBinding.tvTitle.text = it }

        mBinding.ivBack.setOnTouchListener(object : OnManTouchListener() {
            override fun onActionClick(v: View?, event: MotionEvent?) {
                onBackPressed()
            }
        })
    }

    override fun useEventBus(): Boolean = true

    override fun initData() {
        // Both clients are property initializers, so they already exist when this runs even though
        // they are declared further down.
        initWebView(mBinding.webView, webViewClient, webChromeClient)
        mBinding.webView.loadUrl(rootUrl)
    }

    private val webViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Returning true means WebView does not load the link itself; it is loaded here in the
            // same view, and a null url becomes an empty string.
            currentUrl = url ?: ""
            view?.loadUrl(currentUrl!!)
            return true
        }

        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            currentUrl = request?.url.toString()
            // This super call reaches WebViewClient's String overload, not the override above; its
            // default returns false, so WebView loads the request itself.
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }

        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            // Also runs for goBack, so currentUrl returns to rootUrl after backing out of a
            // followed link.
            currentUrl = url ?: ""
            super.doUpdateVisitedHistory(view, url, isReload)
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (newProgress >= 100) {
                // INVISIBLE keeps the bar's layout space, unlike GONE.
                mBinding.progressBar.visibility = View.INVISIBLE
            } else {
                mBinding.progressBar.visibility = View.VISIBLE
                mBinding.progressBar.progress = newProgress
            }
        }
    }

    override fun onBackPressed() {
        // Example: root "a", and a link to "b" sets currentUrl to "b"; back calls goBack, the
        // history update resets it to "a", and the next back closes the screen.
        if (currentUrl == rootUrl) {
            super.onBackPressed()
        } else {
            if (mBinding.webView.canGoBack()) {
                mBinding.webView.goBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onDestroy() {
        mBinding.webView.destroy()
        super.onDestroy()
    }

    // event type 10101 closes the page like the back key
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LibEventBusManager.Event) {
        if (event.eventType == 10101) {
            onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    companion object {
        fun initWebView(webView: WebView, webViewClient: WebViewClient, webChromeClient: WebChromeClient) {
            webView.settings.javaScriptEnabled = true
            webView.settings.allowFileAccess = true
            webView.settings.allowFileAccessFromFileURLs = false
            webView.settings.allowUniversalAccessFromFileURLs = false
            webView.settings.setSupportZoom(true)
            webView.settings.useWideViewPort = true
            webView.settings.domStorageEnabled = true
            //将图片调整到适合webview的大小
            webView.settings.loadWithOverviewMode = true

            //缩放操作
            webView.settings.builtInZoomControls = true //支持缩放
            webView.settings.displayZoomControls = false //不显示缩放按钮

            webView.settings.javaScriptCanOpenWindowsAutomatically = true
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // With multiple windows off, links targeting a new window load in this same WebView.
            webView.settings.setSupportMultipleWindows(false)
            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }
}
