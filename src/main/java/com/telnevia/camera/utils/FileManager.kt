/*
 * Saves images, videos, audio and other files into shared storage through MediaStore. Media types
 * go under a fixed app folder inside DCIM, and generic files go under the same folder inside
 * Downloads. Every public save or open call funnels into getOutputStream, which inserts a
 * MediaStore row built from the file name, relative path and MIME type, then opens a stream on the
 * returned content URI. saveFile copies an InputStream into that stream. Failures are swallowed
 * and reported as false or null rather than thrown; helpers also derive MIME types, request media
 * scans and delete entries by URI.
 */
package com.telnevia.camera.utils

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap

import cn.wandersnail.commons.util.IOUtils

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

object FileManager {
    /**
     * Subfolders appended after the app folder; VIDEOS_COMPOSITE sits directly under that folder
     * rather than under videos, while STORY_CACHE nests inside videos.
     */
    enum class Dir(val relativePath: String) {
        IMAGES_NORMAL("images"),                // 原始图片、相机拍摄图片等
        IMAGES_AI("images/ai"),                 // AI输出的图片
        IMAGES_PANORAMA_FINAL("images/panorama_final"),     // 全景相机输出的最终图片
        IMAGES_PANORAMA_ORIGIN("images/panorama_origin"),   // 全景相机拍摄的源图片
        VIDEOS("videos"),                       // 普通路径
        VIDEOS_COMPOSITE("composite"),
        STORY_CACHE("videos/story"),            // 缓存路径
        ;
    }

    /**
     * Chooses both the base directory and the MediaStore collection: DOWNLOAD and FILE go under
     * Downloads and the rest under DCIM, but only DOWNLOAD uses the Downloads collection while
     * FILE uses the generic Files collection.
     */
    enum class FileType {
        IMAGE,
        VIDEO,
        AUDIO,
        FILE,
        DOWNLOAD
    }

    /**
     * Falls back to the internal app cache when externalCacheDir is null, for example when shared
     * storage is unavailable.
     */
    fun getCacheDir(context: Context): File {
        return context.externalCacheDir ?: context.cacheDir
    }

    /**
     * Yields the root, then the fixed app folder, with a trailing slash so a Dir path can be
     * appended directly.
     */
    private fun getRelativePath(rootDir: String): String {
        return "$rootDir/FeiyuScorp/"
    }

    /**
     * With IMAGES_AI the result is DCIM, then the app folder, then images/ai; with null the file
     * lands in the app folder itself.
     */
    private fun getMediaRelativePath(childRelativePath: Dir?): String {
        return if (childRelativePath != null) {
            getRelativePath(Environment.DIRECTORY_DCIM) + childRelativePath.relativePath
        } else {
            getRelativePath(Environment.DIRECTORY_DCIM)
        }
    }

    private fun getFileRelativePath(childRelativePath: Dir?): String {
        return if (childRelativePath != null) {
            getRelativePath(Environment.DIRECTORY_DOWNLOADS) + childRelativePath.relativePath
        } else {
            getRelativePath(Environment.DIRECTORY_DOWNLOADS)
        }
    }

    /**
     * Returns true only when the whole input was copied.
     */
    fun saveImageFile(
        context: Context,
        input: InputStream,
        childRelativePath: Dir?,
        filename: String
    ): Boolean {
        return saveFile(context, input, childRelativePath, filename, FileType.IMAGE)
    }

    fun saveVideoFile(
        context: Context,
        input: InputStream,
        childRelativePath: Dir?,
        filename: String
    ): Boolean {
        return saveFile(context, input, childRelativePath, filename, FileType.VIDEO)
    }

    fun saveAudioFile(
        context: Context,
        input: InputStream,
        childRelativePath: Dir?,
        filename: String
    ): Boolean {
        return saveFile(context, input, childRelativePath, filename, FileType.AUDIO)
    }

    fun saveOtherFile(
        context: Context,
        input: InputStream,
        childRelativePath: Dir?,
        filename: String
    ): Boolean {
        return saveFile(context, input, childRelativePath, filename, FileType.FILE)
    }

    /**
     * The append flag only changes the open mode; each call still inserts a new MediaStore row
     * rather than looking up an existing one.
     */
    fun getImageFileOutputStream(
        context: Context,
        childRelativePath: Dir?,
        filename: String,
        append: Boolean = false
    ): OutputStreamProvider? {
        return getOutputStream(context, childRelativePath, filename, FileType.IMAGE, append)
    }

    fun getVideoFileOutputStream(
        context: Context,
        childRelativePath: Dir?,
        filename: String,
        append: Boolean = false
    ): OutputStreamProvider? {
        return getOutputStream(context, childRelativePath, filename, FileType.VIDEO, append)
    }

    fun getAudioFileOutputStream(
        context: Context,
        childRelativePath: Dir?,
        filename: String,
        append: Boolean = false
    ): OutputStreamProvider? {
        return getOutputStream(context, childRelativePath, filename, FileType.AUDIO, append)
    }

    fun getOtherFileOutputStream(
        context: Context,
        childRelativePath: Dir?,
        filename: String,
        append: Boolean = false
    ): OutputStreamProvider? {
        return getOutputStream(context, childRelativePath, filename, FileType.FILE, append)
    }

    /**
     * Any thrown error, including the NullPointerException from !! when insert returns null,
     * results in null instead of an exception.
     */
    private fun getOutputStream(
        context: Context,
        childRelativePath: Dir?,
        filename: String,
        fileType: FileType,
        append: Boolean = false
    ): OutputStreamProvider? {
        return try {
            val relativePath = when (fileType) {
                FileType.DOWNLOAD, FileType.FILE -> getFileRelativePath(childRelativePath)
                else -> getMediaRelativePath(childRelativePath)
            }
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
            values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(filename))
            // DATE_TAKEN is stored in milliseconds while DATE_MODIFIED is stored in seconds, hence
            // the division by 1000.
            values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
            values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000)
            // RELATIVE_PATH and VOLUME_EXTERNAL_PRIMARY are scoped-storage APIs available from
            // Android 10 (API 29).
            val volumeName = MediaStore.VOLUME_EXTERNAL_PRIMARY
            val uri = when (fileType) {
                FileType.IMAGE -> MediaStore.Images.Media.getContentUri(volumeName)
                FileType.VIDEO -> MediaStore.Video.Media.getContentUri(volumeName)
                FileType.AUDIO -> MediaStore.Audio.Media.getContentUri(volumeName)
                FileType.DOWNLOAD -> MediaStore.Downloads.getContentUri(volumeName)
                else -> MediaStore.Files.getContentUri(volumeName)
            }
            val contentResolver = context.applicationContext.contentResolver
            val fileUri = contentResolver.insert(uri, values)!!
            val os = if (append) {
                contentResolver.openOutputStream(fileUri, "rwt")
            } else {
                contentResolver.openOutputStream(fileUri)
            }
            // Only a FileOutputStream is handed out; otherwise the provider carries no stream
            OutputStreamProvider(null, os as? FileOutputStream).apply {
                this.uri = fileUri
            }
        } catch (_: Throwable) {
            null
        }
    }

    private fun saveFile(
        context: Context,
        input: InputStream,
        childRelativePath: Dir?,
        filename: String,
        fileType: FileType
    ): Boolean {
        // The result is true only after input reaches end of stream; a read or write error, or a
        // missing output stream, falls through to false.
        try {
            val outputStreamProvider =
                getOutputStream(context, childRelativePath, filename, fileType)
            val file: File? = outputStreamProvider?.file
            val outStream = outputStreamProvider?.out
            if (outStream != null) {
                try {
                    val buffer = ByteArray(1024)
                    var len: Int
                    // Copies in 1024-byte chunks; for example, a 2500-byte input is written as
                    // 1024, 1024 and 452 bytes before read returns -1.
                    while (input.read(buffer).also { len = it } != -1) {
                        outStream.write(buffer, 0, len)
                    }
                    return true
                } catch (_: Exception) {
                } finally {
                    // Both streams are closed here even after a successful return, so callers must
                    // not reuse input; when no output stream was obtained this block never runs
                    // and input stays open.
                    IOUtils.closeQuietly(input, outStream)
                    // The media scanner is asked to index the file only when the provider exposes
                    // a File that exists on disk.
                    if (file != null && file.exists()) {
                        MediaScannerConnection.scanFile(
                            context,
                            arrayOf(file.absolutePath),
                            arrayOf(getMimeType(filename)),
                            null
                        )
                    }
                }
            }
        } catch (_: Throwable) {
        }
        return false
    }

    fun getMimeType(filename: String): String {
        // For example, "clip.mp4" gives the extension mp4 and the type video/mp4; an unknown
        // extension falls back to application/octet-stream.
        val extension = MimeTypeMap.getFileExtensionFromUrl(filename) ?: return "application/octet-stream"
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "application/octet-stream"
    }

    fun notifyAlbumScanFile(
        context: Context,
        paths: Array<String>,
        callback: MediaScannerConnection.OnScanCompletedListener? = null
    ) {
        // Builds one MIME type per path, in the same order, because scanFile pairs paths and types
        // by index.
        val mimeTypes = Array(paths.size) {
            getMimeType(paths[it])
        }
        MediaScannerConnection.scanFile(context, paths, mimeTypes, callback)
    }

    fun deleteFile(context: Context, uri: Uri): Boolean {
        return try {
            // True only if the resolver reports at least one deleted row; any thrown error yields
            // false.
            context.contentResolver.delete(uri, null, null) > 0
        } catch (_: Throwable) {
            false
        }
    }
}
