/*
 * Loads every image and video row from MediaStore into a cached list and sorts it into folders for
 * a request. Each request runs as a task on one shared loader thread, so the static cache is only
 * read and written there. start first posts folders built from the cached list, then runs a new
 * query and stores it in the cache. It then posts either the first data, or the deleted items plus
 * an update when the lists differ. preload fills the cache without posting anything, and
 * clearCache queues a reset behind any tasks already waiting.
 */
package com.telnevia.album;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.telnevia.album.interfaces.MediaFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the images and videos of MediaStore on one background thread, keeps the last list in a
 * cache and groups it into folders for a request. A request first gets the cached list (if any)
 * as its data, then, when the fresh query differs, the removed items and the new folders.
 */
public final class MediaLoader {
    private static final String TAG = "MediaLoader";

    public interface DataListener {
        void onReady(List<Folder> result);
    }

    public interface UpdateListener {
        void onUpdate(List<Folder> result);
    }

    public interface DeletedListener {
        void onDelete(List<MediaData> deleted);
    }

    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.MIME_TYPE,
            "duration",
            MediaStore.Files.FileColumns.SIZE,
            "width",
            "height",
            "orientation",
    };

    /**
     * A single thread runs tasks one at a time in the order they were submitted. For example, a
     * clearCache queued after a start takes effect only once that start has finished. The thread
     * is a daemon, so it does not keep the process alive.
     */
    private static final ExecutorService serial = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "album-loader");
        t.setDaemon(true);
        return t;
    });

    /** Every image and video, newest first; touched on the loader thread only. */
    private static List<MediaData> cache;

    private MediaLoader() {
    }

    public static void start(AlbumRequest request, QueryController controller) {
        // With a null argument nothing is queued and no listener is ever called.
        if (request == null || controller == null) return;
        serial.execute(() -> {
            // This is checked only when the task begins. A cancel that comes later does not stop
            // the query; the controller drops the posts instead.
            if (controller.isCancelled) return;
            // Snapshot of the cache, so the comparison below uses exactly the list that was just
            // posted.
            List<MediaData> cached = cache;
            if (cached != null) {
                controller.postData(group(request, cached));
            }
            // Null when there is no context, no cursor, or the query threw.
            List<MediaData> fresh = query();
            if (fresh != null) {
                cache = fresh;
                if (cached == null) {
                    controller.postData(group(request, fresh));
                } else if (!cached.equals(fresh)) {
                    // A hash set makes each lookup below cheap. For example, with cached [a, b, c]
                    // and fresh [a, c, d], deleted becomes [b], and folders for a, c and d are
                    // posted as the update.
                    Set<MediaData> present = new HashSet<>(fresh);
                    List<MediaData> deleted = new ArrayList<>();
                    for (MediaData m : cached) {
                        if (!present.contains(m)) deleted.add(m);
                    }
                    if (!deleted.isEmpty()) controller.postDeleted(deleted);
                    controller.postUpdate(group(request, fresh));
                }
            } else if (cached == null) {
                controller.postData(new ArrayList<>());
            }
            // Set once all posts are queued on the main thread, which may be before the listeners
            // have run.
            controller.isFinished = true;
        });
    }

    public static void preload() {
        serial.execute(() -> {
            // An existing cache is kept as it is; only start refreshes it.
            if (cache == null) {
                List<MediaData> fresh = query();
                if (fresh != null) cache = fresh;
            }
        });
    }

    public static void clearCache() {
        // Runs on the loader thread, so it cannot interleave with a running start or preload.
        serial.execute(() -> cache = null);
    }

    /**
     * The "All" folder first, then one folder per directory, each newest first and ordered by its
     * newest item. No folder at all when nothing passes the filter.
     */
    private static List<Folder> group(AlbumRequest request, List<MediaData> all) {
        MediaFilter filter = request.filter;
        List<MediaData> accepted = new ArrayList<>();
        // Insertion order: each directory's folder sits where its first accepted item appears in
        // the list.
        Map<String, List<MediaData>> byParent = new LinkedHashMap<>();
        for (MediaData m : all) {
            // A null filter accepts every item.
            if (filter != null && !filter.accept(m)) continue;
            accepted.add(m);
            List<MediaData> list = byParent.get(m.parent);
            if (list == null) {
                list = new ArrayList<>();
                byParent.put(m.parent, list);
            }
            list.add(m);
        }
        List<Folder> folders = new ArrayList<>();
        if (accepted.isEmpty()) return folders;
        // Each accepted item appears twice, once in this combined folder and once in its
        // directory's folder.
        folders.add(new Folder(Utils.getString(R.string.album_all), accepted));
        for (Map.Entry<String, List<MediaData>> e : byParent.entrySet()) {
            folders.add(new Folder(Utils.getFileName(e.getKey()), e.getValue()));
        }
        return folders;
    }

    /** Null when there is no context yet or MediaStore can't be read. */
    private static List<MediaData> query() {
        if (Utils.appContext == null) return null;
        ContentResolver resolver = Utils.appContext.getContentResolver();
        Uri uri = MediaStore.Files.getContentUri("external");
        // The two placeholders are bound to the image and video type codes, so rows of every other
        // media type are left out.
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? OR "
                + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        String[] args = {
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, PROJECTION, selection, args,
                    MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC");
            if (cursor == null) return null;
            StringPool pool = new StringPool();
            // getColumnIndex gives -1 for a missing column. The optional columns then fall back to
            // 0 or "", and a missing data column skips every row.
            int cId = cursor.getColumnIndex(PROJECTION[0]);
            int cData = cursor.getColumnIndex(PROJECTION[1]);
            int cType = cursor.getColumnIndex(PROJECTION[2]);
            int cModified = cursor.getColumnIndex(PROJECTION[3]);
            int cMime = cursor.getColumnIndex(PROJECTION[4]);
            int cDuration = cursor.getColumnIndex(PROJECTION[5]);
            int cSize = cursor.getColumnIndex(PROJECTION[6]);
            int cWidth = cursor.getColumnIndex(PROJECTION[7]);
            int cHeight = cursor.getColumnIndex(PROJECTION[8]);
            int cOrientation = cursor.getColumnIndex(PROJECTION[9]);
            // Sized by the row count. Rows without a path are skipped, so the list can end up
            // shorter.
            List<MediaData> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String path = cData < 0 ? null : cursor.getString(cData);
                // A row without a path has no parent directory and so could not be put in any
                // folder.
                if (path == null || path.isEmpty()) continue;
                // Any type other than video is treated as an image; the selection only returns
                // these two types.
                boolean isVideo = cursor.getInt(cType)
                        == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                MediaData m = new MediaData(isVideo, cursor.getLong(cId),
                        pool.getOrAdd(Utils.getParentPath(path)), Utils.getFileName(path),
                        cModified < 0 ? 0 : cursor.getLong(cModified),
                        cMime < 0 ? "" : pool.getOrAdd(cursor.getString(cMime)));
                m.duration = cDuration < 0 ? 0 : cursor.getInt(cDuration);
                m.fileSize = cSize < 0 ? 0 : cursor.getLong(cSize);
                m.width = cWidth < 0 ? 0 : cursor.getInt(cWidth);
                m.height = cHeight < 0 ? 0 : cursor.getInt(cHeight);
                m.orientation = cOrientation < 0 ? 0 : cursor.getInt(cOrientation);
                list.add(m);
            }
            // Orders the list by MediaData's natural ordering.
            Collections.sort(list);
            return list;
        } catch (Exception e) {
            LogProxy.e(TAG, e);
            return null;
        } finally {
            // Runs on every path, including the early return when the cursor is null.
            Utils.closeQuietly(cursor);
        }
    }
}
