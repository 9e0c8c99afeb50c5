/*
 * Stand-in for cn.wandersnail.commons.util.FileUtils (a library no registry here serves).
 */
package cn.wandersnail.commons.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * The file-system path behind uri: the path of a file: uri or of a bare path, else the _data
     * column of a content: uri; null when none can be found.
     */
    public static String getFileRealPath(Context context, Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) return uri.getPath();
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int i = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (i >= 0) {
                        String path = cursor.getString(i);
                        if (path != null && new File(path).exists()) return path;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /** A content: uri of file that other apps may be granted, through the app's file provider. */
    public static Uri toUri(File file, Context context) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
