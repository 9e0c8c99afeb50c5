/*
 * Shows a PDF in a given container, reading it from a pdf folder in the app cache or, if it is not
 * there and the device is online, downloading it there first. load chooses the source. downFile
 * saves the body off the main thread and returns the file on the main thread. Both paths end in
 * pdfOnLoad, which loads the PDFView and forwards page scrolls to the PdfScroll listener. recycle
 * cancels a running download through the stored disposable before releasing the PDFView.
 */
package com.telnevia.module_technique.widget

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import com.telnevia.module_base.net.retrofit.DownLoadHelper
import com.telnevia.module_base.utils.FileUtils
import com.telnevia.module_base.utils.NetWorkUtils
import com.telnevia.module_technique.R
import com.github.barteksc.pdfviewer.PDFView

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.ResponseBody

class PdfLoader(container: ViewGroup) {

    var container: ViewGroup
    /**
     * With container as root, the layout is attached to it and the container is returned, so the
     * lookups below search inside the container.
     */
    private val contentView: View = View.inflate(container.context, R.layout.layout_pdf_loader, container)
    private val pdfView = contentView.findViewById<PDFView>(R.id.pdfView)
    var file:File?=null
    val progressBar=contentView.findViewById<ProgressBar>(R.id.progressBar)
    val layoutNoNet=contentView.findViewById<View>(R.id.layoutNoNet)
    val layoutLoadFail=contentView.findViewById<View>(R.id.layoutLoadFail)
    var progress=0
    var url: String? = null
    var configurator: PDFView.Configurator?=null
    var scroll: PdfScroll? = null
    private var language: Int = 0
    private var disposable: Disposable? = null

    val currentPager: Int
        get() = pdfView.currentPage
    val pageCounts: Int
        get() = pdfView.pageCount

    fun iumpTo(pager: Int) {
        pdfView.jumpTo(pager, true)
    }

    init {
        this.container = container
    }

    fun setLanguage(language: Int) {
        this.language = language
    }

    fun load(url:String){
        this.url = url
        var path=contentView.context.cacheDir.path+"/pdf"
        // The cache name is the url's last segment. A url ending in /docs/guide.pdf maps to
        // pdf/guide.pdf, so two urls with the same last segment share one cached file.
        var fileName=url.substringAfterLast("/")
        file= File(path,fileName)
        if (file?.parentFile != null&& !file!!.parentFile?.exists()!!) {
            file?.parentFile?.mkdirs()
        }
        // A cached file skips the network check entirely. With no connection and no cache, only
        // the no-network layout is shown.
        if (file!!.exists()){
            progressBar.visibility=View.GONE
            pdfOnLoad(file!!)
        }else if(NetWorkUtils.isNetConnected(contentView.context)){
            downFile(path, fileName)
        }else{
            layoutNoNet.visibility=View.VISIBLE
        }
    }

    /**
     * Needs a non-null scroll set through setPdfScroll before pages are scrolled, because the
     * callback dereferences it with !!.
     */
    internal fun pdfOnLoad( file: File) {
        // keep track of page
        configurator = pdfView.fromFile(file)
        configurator?.onPageScroll { page, positionOffset ->
            scroll!!.onScroll(
                page,
                positionOffset
            )
        }
        configurator?.load()
        layoutLoadFail.visibility = View.GONE
    }

    private fun downFile(path: String, name: String) {
        progressBar.visibility=View.VISIBLE
        layoutLoadFail.visibility = View.GONE
        // url is non-null here because load sets it before calling this method.
        DownLoadHelper.downLoadFile(url!!) { total, totalSize, done ->
            if (totalSize <= 0) return@downLoadFile
            // computed in long to avoid overflowing on large files
            val progress = total * 100 / totalSize
            this@PdfLoader.progress = progress.toInt()
            progressBar.progress = this@PdfLoader.progress
        }.observeOn(Schedulers.io()).map { responseBody: ResponseBody ->
            // Saves to the same path and name that load() checks, so the next load reads from
            // the cache. It is written under another name first, so a download cut off by
            // recycle() leaves no file there.
            val part = FileUtils.saveFile(responseBody.byteStream(), path, "$name.part")
            File(path, name).also { part.renameTo(it) }
        }.observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<File> {
            override fun onComplete() {
                progressBar.visibility=View.GONE
                layoutLoadFail.visibility = View.GONE
            }

            // Kept so that recycle can stop the download.
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }


            override fun onNext(file: File) {
                file.path
                pdfOnLoad(file)
                layoutLoadFail.visibility = View.GONE
                layoutNoNet.visibility = View.GONE
                progressBar.visibility = View.GONE
            }

            override fun onError(e: Throwable) {
                layoutLoadFail.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Disposing first stops a pending download from delivering onNext and calling pdfOnLoad on a
     * view that is about to be recycled. The isRecycled check keeps repeated calls from recycling
     * twice.
     */
    fun recycle() {
        disposable?.dispose()
        if (!pdfView.isRecycled) {
            pdfView.recycle()
        }
    }


    fun setPdfScroll(scroll: PdfScroll?) {
        this.scroll = scroll

    }

    fun onDestory(){

    }

    interface PdfScroll {
        fun onScroll(page: Int, positionOffset: Float)
    }

}
