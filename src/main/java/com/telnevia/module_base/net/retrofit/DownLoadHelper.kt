/*
 * Downloads files over Retrofit with RxJava and reports byte progress through a listener. Each
 * download builds its own OkHttp client and Retrofit instance, because the progress listener is
 * fixed into that client's interceptor chain. One overload returns the raw response-body
 * Observable on the io scheduler. The other saves the body into the external cache directory and
 * reports percentage, completion or error to a DownLoadListener.
 */
package com.telnevia.module_base.net.retrofit

import com.telnevia.module_base.base.BaseApplication
import com.telnevia.module_base.net.ProgressInterceptor
import com.telnevia.module_base.net.ProgressResponseBody
import com.telnevia.module_base.utils.FileUtils

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class DownLoadHelper {
    companion object {

        private const val REQUES_BASE_URL = "https://app.vendor.example"

        private fun downRetrofitClient(progressListener: ProgressResponseBody.ProgressListener): Retrofit {
            val retrofit = Retrofit.Builder()
                .baseUrl(RetrofitManager.backendUrl(REQUES_BASE_URL))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpDownClient(progressListener))
                .build()
            return retrofit
        }

        /**
         * 下载专用
         */
        private fun okHttpDownClient(progressListener: ProgressResponseBody.ProgressListener): OkHttpClient {
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(12, TimeUnit.SECONDS)
                .readTimeout(12, TimeUnit.SECONDS)
                .addInterceptor(StreamHeadInterCeptor())
                .addInterceptor(getLogger())
                .addInterceptor(ProgressInterceptor(progressListener))
                .build()
            return okHttpClient
        }

        /**
         * 日志输出拦截器
         */
        private fun getLogger(): HttpLoggingInterceptor {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            return httpLoggingInterceptor
        }

        /**
         * 通用的下载方法
         */
        fun downLoadFile(url: String?, progressListener: ProgressResponseBody.ProgressListener): Observable<ResponseBody> {
            val retrofit = downRetrofitClient(progressListener)
            val apiService = retrofit.create(APIService::class.java)
            val observable = apiService.download(url)
                .subscribeOn(Schedulers.io())
            return observable
        }

        /**
         * 下载任意文件到应用缓存目录下
         */
        fun downLoadFile(url: String, listenner: DownLoadListener) {
            // An empty URL returns at once without calling any listener method.
            if (url.isEmpty()) return
            val fileName = url.substringAfterLast("/")
            // This is null when external cache storage is unavailable, and the null is passed on
            // to FileUtils.saveFile as is.
            val cachePath = BaseApplication.instance.externalCacheDir?.absolutePath

            downRetrofitClient(object : ProgressResponseBody.ProgressListener {
                override fun onProgress(
                    currentBytes: Long,
                    contentLength: Long,
                    done: Boolean
                ) {
                    // Progress is reported only when the length is known and positive; multiplying
                    // as Long before dividing avoids overflow, for example 512 of 2048 bytes gives
                    // 25.
                    if (contentLength > 0) {
                        val percent = (currentBytes * 100 / contentLength).toInt()
                        listenner.onProgress(percent)
                    }
                }
            }).create(APIService::class.java).let {
                it.download(url)
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        {
                            // Saving the file and both callbacks run on the io thread, since no
                            // observeOn is applied.
                            val file = FileUtils.saveFile(it.byteStream(), cachePath, fileName)
                            listenner.onComplete(file.path)
                        },
                        {
                            listenner.onError(it)
                        }
                    )
            }
        }
    }

    /**
     * Callbacks for the download-to-cache overload; progress is a whole percentage of the content
     * length.
     */
    interface DownLoadListener {
        fun onComplete(localPath: String?)
        fun onError(error: Throwable?)
        fun onProgress(progress: Int)
    }
}
