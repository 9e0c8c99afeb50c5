/*
 * Static helpers shared by the album package. They convert dp to pixels, format durations and byte
 * sizes, and split paths. They also reach resources and toasts through the static appContext, and
 * delete media files before triggering a media scan. appContext must be assigned before getString,
 * getColor or showTips run, because each of them dereferences it directly. Density and the
 * read-permission result are computed on first use and then kept in static fields for the life of
 * the process.
 */
package com.telnevia.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import java.io.Closeable;
import java.io.File;

@SuppressLint("StaticFieldLeak")
public final class Utils {

    /**
     * Binary size units: K is 1024, M is 1048576 and G is 1073741824. getFormatSize compares
     * against these before shifting by 10, 20 or 30 bits.
     */
    private static final long K = 1024;
    private static final long M = K * K;
    private static final long G = M * K;

    /**
     * Application context used for resource and toast lookups. It is held statically, which is why
     * the class suppresses StaticFieldLeak.
     */
    static Context appContext;
    /**
     * Handler bound to the main looper, so anything posted through it runs on the UI thread.
     */
    static final Handler uiHandler = new Handler(Looper.getMainLooper());

    private static final int UNKNOWN = -1;
    private static final int YES = 1;
    private static final int NO = 0;

    /**
     * Tri-state cache: it stays UNKNOWN until the first hasReadPermission call, then holds YES or
     * NO for the rest of the process.
     */
    private static int hasPermission = UNKNOWN;

    private static float density = 1;

    private static float getDensity() {
        // The value 1 doubles as the not-yet-read marker, so the system display density is fetched
        // on first use.
        if (density == 1) {
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        return density;
    }

    /**
     * Tests whether the external storage root is readable rather than querying permissions. Any
     * Throwable during the check counts as no access, and the outcome is cached in hasPermission.
     */
    static boolean hasReadPermission() {
        if (hasPermission == UNKNOWN) {
            boolean hasRead = false;
            try {
                File dir = Environment.getExternalStorageDirectory();
                hasRead = dir != null && dir.canRead();
            } catch (Throwable ignore) {
            }
            hasPermission = hasRead ? YES : NO;
        }
        return hasPermission == YES;
    }

    /**
     * Rounds to the nearest pixel: with density 2.75, 10dp gives 27.5, which rounds to 28.
     */
    static int dp2px(float dpValue) {
        return Math.round(dpValue * getDensity());
    }

    /**
     * Takes milliseconds and renders minutes plus zero-padded seconds, with no hour field. For
     * example, 125000 becomes 125 seconds and prints "2:05", and 3700000 prints "61:40".
     */
    static String getFormatTime(long duration) {
        duration /= 1000;
        long min = duration / 60;
        long sec = duration % 60;
        StringBuilder builder = new StringBuilder();
        builder.append(min).append(':');
        if (sec < 10) {
            builder.append('0');
        }
        return builder.append(sec).toString();
    }

    /**
     * Integer shifts truncate rather than round, so 1536 bytes gives "1KB" and 1048575 gives
     * "1023KB".
     */
    static String getFormatSize(long size) {
        if (size >= G) {
            return (size >> 30) + "GB";
        }
        if (size >= M) {
            return (size >> 20) + "MB";
        }
        if (size >= K) {
            return (size >> 10) + "KB";
        }
        return size + "B";
    }

    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore) {
            }
        }
    }

    static String getString(@StringRes int id) {
        return appContext.getString(id);
    }
    public static int getColor(@ColorRes int id) {
        return appContext.getResources().getColor(id);
    }

    static void showTips(String tips) {
        Toast.makeText(appContext, tips, Toast.LENGTH_SHORT).show();
    }

    /**
     * Keeps the trailing slash: "/sdcard/DCIM/a.jpg" yields "/sdcard/DCIM/". A path with no slash,
     * or whose only slash is at index 0, yields "".
     */
    static String getParentPath(String filePath) {
        int index = filePath.lastIndexOf('/');
        return index <= 0 ? "" : filePath.substring(0, index + 1);
    }

    static String getFileName(String filePath) {
        int len = filePath.length();
        if (len == 0) {
            return "";
        }
        // With a trailing slash, the search restarts just before that slash. For "/a/b/" it finds
        // the slash at index 2, so the name is the substring from 3 to 4, "b".
        if (filePath.charAt(len - 1) == '/') {
            int de = len - 1;
            int index = filePath.lastIndexOf('/', len - 2);
            index = (index <= 0 ? 0 : index + 1);
            return filePath.substring(index, de);
        } else {
            int index = filePath.lastIndexOf('/');
            if (index > 0) {
                filePath = filePath.substring(index + 1);
            }
            return filePath;
        }
    }



    /**
     * Returns false unless the path names an existing regular file that was actually deleted.
     * After deletion it removes rows matching the DATA path from both the video and image
     * MediaStore tables and requests a rescan. Any Throwable along the way also yields false, even
     * if the file itself is already gone.
     */
    public static boolean deleteSingFile(String filePath, Context context) {
        try {
            File file = new File(filePath);
            if (!file.isFile() || !file.exists()) {
                return false;
            }
            if (!file.delete()) {
                return false;
            }
            context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{filePath});
            context.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media.DATA + "=?", new String[]{filePath});
            updateFileFromDatabase(context, file);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * update the album of the file.
     *
     * @param context  The context.
     * @param fileName The file that you want to update.
     */
    public static void updateFileFromDatabase(Context context, File fileName) {
        // Makes two independent scan requests, one over the external storage root and one for the
        // file's absolute path. The completion callback does nothing, so callers get no notice
        // when scanning ends.
        MediaScannerConnection.scanFile(context, new String[]{
                Environment.getExternalStorageDirectory().toString()}, null, null);
        MediaScannerConnection.scanFile(context, new String[]{
                        fileName.getAbsolutePath()},
                null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }


    /**
     * Returns true only when the resolver reports at least one deleted row. Exceptions, such as a
     * security rejection, return false instead of propagating.
     */
    public static Boolean deleteFile(Context context, Uri uri) {
        try {
            // 使用 ContentResolver 删除媒体文件
            int rowsDeleted = context.getContentResolver().delete(uri, null, null);
            return rowsDeleted > 0;
        } catch (Throwable e) {
            return false;
        }
    }


}
