/*
 * Shows a product's FAQ page in a WebView and handles back navigation inside it. When the shared
 * view model reports a selected product, the fragment picks the Chinese or English FAQ address
 * from the device language, stores it as rootUrl and loads it. The WebView client records each
 * address the page moves to in currentUrl, and the chrome client drives the progress bar. On a
 * back event while tab position 2 is selected, the fragment asks the host to leave if the page is
 * at the root path or has no history; otherwise it steps the WebView back one page.
 */
package com.telnevia.module_technique.module.fragment

import android.net.Uri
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

class FAQWebFragment : BaseBindingFragmentViewModelFragment<TechniqueFragmentViewModel, FragmentWebFaqBinding>() {

    companion object {
        @Suppress("DEPRECATION")
        fun initWebView(
            webView: WebView,
            webViewClient: WebViewClient,
            webChromeClient: WebChromeClient
        ) {
            webView.settings.javaScriptEnabled = true
            // Local file access stays on, but the next two settings stop scripts in file URLs from
            // reading other files or other origins.
            webView.settings.allowFileAccess = true
            webView.settings.allowFileAccessFromFileURLs = false
            webView.settings.allowUniversalAccessFromFileURLs = false
            //支持缩放
            webView.settings.setSupportZoom(true)
            //控制哪个webview使用wide viewport加载页面
            webView.settings.useWideViewPort = true
            webView.settings.domStorageEnabled = true
            //标志加载页面的范围，不能大于useWideViewPort的范围设置
            webView.settings.loadWithOverviewMode = true
            //是否显示缩放工具
            webView.settings.builtInZoomControls = true
            //是否显示缩屏工具
            webView.settings.displayZoomControls = false
            //允许JS自动打开窗口
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
            // Compatibility mode lets a secure page load some insecure subresources, such as
            // images, that strict mode would block.
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            //支持多窗口
            webView.settings.setSupportMultipleWindows(true)
            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }

    //根页面地址
    var rootUrl: String = ""

    //当前页面地址
    private var currentUrl:String? = null

    //当前页面标题
    var mTitle: String = ""

    private val webViewClient = object : WebViewClient() {
        // This older overload loads the address itself and returns true, so the WebView does not
        // navigate a second time; a null address is stored as an empty string.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            currentUrl = url ?: ""
            view?.loadUrl(currentUrl!!)
            return true
        }

        // Records the address, then hands the decision to the base class's string overload, not
        // the override above.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            currentUrl = request?.url.toString()
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }

        // History updates also catch redirects and goBack steps, which keeps currentUrl accurate
        // for the root check in initView.
        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            currentUrl = url ?: ""
            super.doUpdateVisitedHistory(view, url, isReload)
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            if (newProgress >= 100) { //加载完毕
                // INVISIBLE keeps the bar's layout space, so the page does not shift when loading
                // finishes.
                mBinding.progressBar.visibility = View.INVISIBLE
            } else {
                mBinding.progressBar.visibility = View.VISIBLE
                mBinding.progressBar.progress = newProgress
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_web_faq

    override fun getViewModelClass(): Class<TechniqueFragmentViewModel> = TechniqueFragmentViewModel::class.java

    override fun initView() {
        mViewModel.onBackEvent.observe(this){
            // The view model is shared with other tabs, so only position 2 reacts here.
            if(mViewModel.mSelectedFragmentPosition.value == null || mViewModel.mSelectedFragmentPosition.value != 2){
                return@observe
            }
            // Only paths are compared, so query or fragment differences still count as the root,
            // for example /faq/index.html?a=1 versus /faq/index.html#q3.
            if(currentUrl != null && Uri.parse(currentUrl).path.equals(Uri.parse(rootUrl).path)){
                mViewModel.onBack.postValue(true)
            }else{
                if(mBinding.webView.canGoBack()){
                    mBinding.webView.goBack()
                }else{
                    mViewModel.onBack.postValue(true)
                }
            }
        }
    }

    override fun initData() {
        mViewModel.mSelectedProduct.observe(this){
            if (it == null){
                return@observe
            }
            rootUrl = it.faq_cn
            // Any language other than Chinese falls back to the English address.
            if (Locale.CHINESE.getLanguage() != Locale.getDefault().getLanguage()) {
                rootUrl = it.faq_en
            }
            mBinding.webView.loadUrl(rootUrl)
        }
        WebViewActivity.initWebView(mBinding.webView, webViewClient, webChromeClient)
        // These lines set the file-access and mixed-content values again after the shared setup
        // call.
        @Suppress("DEPRECATION")
        mBinding.webView.settings.allowFileAccessFromFileURLs = false
        @Suppress("DEPRECATION")
        mBinding.webView.settings.allowUniversalAccessFromFileURLs = false
        mBinding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }
}
