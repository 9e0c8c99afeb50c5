/*
 * Finds and creates the app's storage directories and caches each absolute path in a field after
 * the first lookup. Each plain-path getter goes through getDirPath, which runs a builder lambda
 * only when the cached path is empty or the folder no longer exists. Logs, records, databases and
 * images sit under the external-storage root folder, while cache and tmp sit under the external
 * data directory. A separate storage-access-framework path stores a user-picked tree URI in
 * default MMKV and turns it into a writable DocumentFile.
 */
package com.telnevia.module_base.manager

import android.content.Context
import android.net.Uri
import android.os.Environment

import androidx.documentfile.provider.DocumentFile

import com.telnevia.module_base.base.BaseApplication
import com.tencent.mmkv.MMKV

import java.io.File

class DirectoryManager(private val context: Context) {
    /**
     * Each path field starts empty, which means not yet resolved; getDirPath fills it on the first
     * call and refreshes it if the directory is later deleted.
     */
    private var appRootDir = ""
    private var appExternalDataDir = ""
    private var appConfigDir = ""
    private var appCacheDir = ""
    private var appTempDir = ""
    private var appLogsDir = ""
    private var appRecordsDir = ""
    private var appDatabasesDir = ""

    private var appImagesDir = ""

    /**
     * MMKV存储用户选择的目录URI
     */
    fun saveRootTreeUri(uri: Uri): Boolean {
        // The URI is stored only when the picked tree is writable; otherwise nothing is saved and
        // false is returned.
        val rootDocumentFile = DocumentFile.fromTreeUri(context, uri)
        //判断是否选中可写入的目录，true为是
        return if (rootDocumentFile?.canWrite() == true) {
            MMKV.defaultMMKV().encode(MMKV_KEY_ROOT_TREE_URI, uri)
            true
        } else {
            false
        }
    }

    /**
     * MMKV获取用户选择的目录URI
     */
    fun getRootTreeUri() = MMKV.defaultMMKV().decodeParcelable(MMKV_KEY_ROOT_TREE_URI, Uri::class.java)

    /**
     * SDCard根目录下的应用根目录
     */
    @Deprecated(message = "使用DirectoryManager.getRootDocumentFile")
    fun getRootDir(): String {
        appRootDir = getDirPath(appRootDir) {
            @Suppress("DEPRECATION")
            checkAndMkdirs(File(Environment.getExternalStorageDirectory(), ROOT_DIR_NAME))
        }
        return appRootDir
    }

    /**
     * 使用由SAF方式获取的文档操作对象
     */
    fun getRootDocumentFile(): DocumentFile? {
        val rootTreeUri = getRootTreeUri() ?: return null
        val root = DocumentFile.fromTreeUri(context, rootTreeUri)
        return if (root?.canWrite() == true) {
            var rootDocumentFile = root
            // If the picked tree is not itself the root folder, an existing child with that name
            // is reused or else created; creation can give null, and that null is then returned.
            if (root.name != ROOT_DIR_NAME) {
                //非RootDir（FeiyuF4），那说明需要手动拼接一个目录
                rootDocumentFile = root.findFile(ROOT_DIR_NAME) ?: root.createDirectory(ROOT_DIR_NAME)
            }
            rootDocumentFile
        } else null
    }

    /**
     * 外部公共数据目录
     */
    fun getExternalDataDir(): String {
        appExternalDataDir = getDirPath(appExternalDataDir) {
            // Uses the parent of the external cache directory, which is the app's external data
            // folder, and falls back to the root folder when no external cache is available.
            if (BaseApplication.instance.externalCacheDir != null) {
                checkAndMkdirs(BaseApplication.instance.externalCacheDir!!.parentFile)
            } else {
                //沙盒目录不为空的返回，为空返回SDCard根目录下的FeiyuF4目录
                File(getRootDir())
            }
        }
        return appExternalDataDir
    }

    fun getCacheDir(): String {
        appCacheDir = getDirPath(appCacheDir) {
            checkAndMkdirs(File(getExternalDataDir(), "cache"))
        }
        return appCacheDir
    }

    fun getTempDir(): String {
        appTempDir = getDirPath(appTempDir) {
            checkAndMkdirs(File(getExternalDataDir(), "tmp"))
        }
        return appTempDir
    }

    fun getLogsDir(): String {
        appLogsDir = getDirPath(appLogsDir) {
            checkAndMkdirs(File(getRootDir(), "logs"))
        }
        return appLogsDir
    }

    fun getRecordsDir(): String {
        appRecordsDir = getDirPath(appRecordsDir) {
            checkAndMkdirs(File(getRootDir(), ".records"))
        }
        return appRecordsDir
    }

    fun getDatabasesDir(): String {
        appDatabasesDir = getDirPath(appDatabasesDir) {
            checkAndMkdirs(File(getRootDir(), "databases"))
        }
        return appDatabasesDir
    }

    fun getImagesDir(): String {
        appImagesDir = getDirPath(appImagesDir) {
            checkAndMkdirs(File(getRootDir(), "images"))
        }
        return appImagesDir
    }

    /**
     * 创建目录
     */
    private fun checkAndMkdirs(dir: File): File {
        // Returns the same File whether mkdirs succeeds, fails or throws, so callers always get a
        // path.
        return try {
            if (!dir.exists()) {
                dir.mkdirs()
            }
            dir
        } catch (e: Exception) {
            dir
        }
    }

    /**
     * 获取路径
     * @param dir String
     * @param operation Function0<File>
     * @return String
     */
    private fun getDirPath(dir: String, operation: () -> File): String {
        // Example: a first call with "" runs the lambda and returns its absolute path, which the
        // caller stores; later calls return that stored string until the folder no longer exists.
        return if (dir.isEmpty() || !File(dir).exists()) {
            operation.invoke().absolutePath
        } else dir
    }

    companion object {
        /** 根目录的名称*/
        const val ROOT_DIR_NAME = "FeiyuF4"
        private const val MMKV_KEY_ROOT_TREE_URI = "root_tree_uri"
    }
}
