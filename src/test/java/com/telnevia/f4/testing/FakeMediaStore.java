/*
 * A ContentProvider put under MediaStore.AUTHORITY by install, so resolver calls on MediaStore
 * URIs reach this instance. Rows live in a list, each with an id from nextId and an empty file
 * created at cache/shared-storage/<relative path>/<name>. matches decides which rows a URI
 * addresses and is shared by query, delete, openFile and getType. Tests add rows through add,
 * which goes through insert just like the app's own inserts, and read the result back through
 * files.
 */
package com.telnevia.f4.testing;

import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The phone's MediaStore for tests (Robolectric has none): rows kept in memory, their files in a
 * folder standing for the shared storage. Insert, query (newest first), open, delete, and the
 * write request, whose consent screen the test answers.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * One medium: its id, image or video type, backing file, MIME type and modification time in
     * seconds.
     */
    private static final class Row {
        long id;
        int mediaType;
        File file;
        String mime;
        long modified;
    }

    /**
     * In insertion order; ids are never reused since nextId only grows from 1.
     */
    private final List<Row> rows = new ArrayList<>();
    private long nextId = 1;
    private File root;

    public static FakeMediaStore install() {
        // Each call registers a new provider with no rows; Robolectric runs onCreate as part of
        // the setup.
        return Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        root = new File(getContext().getCacheDir(), "shared-storage");
        return true;
    }

    /** A file already on the phone, e.g. ("DCIM/Camera/", "a.jpg", "image/jpeg", seconds). */
    public Uri add(String relativePath, String name, String mime, long modifiedSeconds) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, modifiedSeconds);
        // "video/mp4" goes to the video collection; every other MIME type, not only images, goes
        // to the images one.
        Uri collection = mime.startsWith("video") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return insert(collection, values);
    }

    /** The files of the rows whose relative path starts with the given one. */
    public List<File> files(String relativePath) {
        List<File> files = new ArrayList<>();
        for (Row row : rows) {
            // A plain path-string prefix test: "DCIM" takes in DCIM/Camera/IMG_1.jpg.
            if (row.file.getPath().startsWith(new File(root, relativePath).getPath())) files.add(row.file);
        }
        return files;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Row row = new Row();
        row.id = nextId++;
        row.mime = values.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        // Video when the URI has a "video" segment or the MIME type starts with "video", otherwise
        // image.
        row.mediaType = uri.getPathSegments().contains("video") || row.mime.startsWith("video")
                ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        Long modified = values.getAsLong(MediaStore.MediaColumns.DATE_MODIFIED);
        // Without DATE_MODIFIED the row gets the current time in seconds.
        row.modified = modified != null ? modified : System.currentTimeMillis() / 1000;
        File dir = new File(root, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        row.file = new File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        try {
            // An existing file is kept as it is; an IOException leaves no row and returns null.
            dir.mkdirs();
            row.file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        rows.add(row);
        // The new URI is the collection with the id appended, which matches later resolves to this
        // row alone.
        return ContentUris.withAppendedId(uri, row.id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        List<Row> sorted = new ArrayList<>(rows);
        // Newest first, e.g. 1_700_000_100 before 1_700_000_000; List.sort is stable, so equal
        // times keep insertion order.
        sorted.sort((a, b) -> Long.compare(b.modified, a.modified));
        for (Row row : sorted) {
            if (!matches(uri, row)) continue;
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                switch (projection[i]) {
                    case MediaStore.MediaColumns._ID: values[i] = row.id; break;
                    case MediaStore.MediaColumns.DATA: values[i] = row.file.getPath(); break;
                    case MediaStore.Files.FileColumns.MEDIA_TYPE: values[i] = row.mediaType; break;
                    case MediaStore.MediaColumns.DATE_MODIFIED: values[i] = row.modified; break;
                    case MediaStore.MediaColumns.MIME_TYPE: values[i] = row.mime; break;
                    // Read from disk at query time, so a row whose file was deleted reports 0.
                    case MediaStore.MediaColumns.SIZE: values[i] = row.file.length(); break;
                    case MediaStore.MediaColumns.DISPLAY_NAME: values[i] = row.file.getName(); break;
                    // Any other column is 0, so the cursor has a value for every projected name.
                    default: values[i] = 0;
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private boolean matches(Uri uri, Row row) {
        List<String> segments = uri.getPathSegments();
        String last = uri.getLastPathSegment();
        // A numeric last segment selects a single row by id, whatever collection precedes it.
        if (last != null && last.matches("\\d+")) return Long.parseLong(last) == row.id;
        if (segments.contains("images")) return row.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        if (segments.contains("video")) return row.mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
        // Any other URI, such as the Files collection, matches every row.
        return true;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        // Removing through the iterator keeps the loop valid while rows shrink.
        for (Iterator<Row> it = rows.iterator(); it.hasNext(); ) {
            Row row = it.next();
            if (matches(uri, row)) {
                row.file.delete();
                it.remove();
                count++;
            }
        }
        // The number of rows removed; 0 when nothing matched.
        return count;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        for (Row row : rows) {
            if (matches(uri, row)) {
                // The mode string, e.g. "r" or "rw", is turned into ParcelFileDescriptor flags.
                return ParcelFileDescriptor.open(row.file, ParcelFileDescriptor.parseMode(mode));
            }
        }
        // No matching row gives FileNotFoundException, as the resolver expects.
        throw new FileNotFoundException(uri.toString());
    }

    /** The write request: a consent screen as a pending intent, answered by the test. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Whatever the method, the answer is an immutable PendingIntent for an activity whose
        // action is the method name; the screen launches it and the test answers it.
        Bundle result = new Bundle();
        result.putParcelable("result", // MediaStore.EXTRA_RESULT
                PendingIntent.getActivity(getContext(), 0,
                new Intent(method), PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public String getType(Uri uri) {
        // The MIME type of the first matching row; null when no row matches.
        for (Row row : rows) {
            if (matches(uri, row)) return row.mime;
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Changes nothing and reports no rows updated.
        return 0;
    }
}
