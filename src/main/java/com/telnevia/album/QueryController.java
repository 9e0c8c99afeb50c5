/*
 * Receives posts from the loader thread and forwards each one to the main thread. Each posted
 * runnable reads isCancelled and its listener only when it runs. So a clear() made after a post,
 * but before that post runs, still suppresses it.
 */
package com.telnevia.album;

import java.util.List;

/**
 * Carries one MediaLoader query's results to its listeners on the main thread. After clear() no
 * listener is called again.
 */
public final class QueryController {
    /**
     * Set by MediaLoader once its task has queued all its posts.
     */
    public volatile boolean isFinished;
    public volatile boolean isCancelled;

    private MediaLoader.DataListener dataListener;
    private MediaLoader.UpdateListener updateListener;
    private MediaLoader.DeletedListener deletedListener;

    public QueryController(MediaLoader.DataListener dataListener,
                           MediaLoader.UpdateListener updateListener,
                           MediaLoader.DeletedListener deletedListener) {
        this.dataListener = dataListener;
        this.updateListener = updateListener;
        this.deletedListener = deletedListener;
    }

    public void clear() {
        // The flag is set before the listeners are nulled, so a post that runs in between already
        // sees the cancel.
        isCancelled = true;
        dataListener = null;
        updateListener = null;
        deletedListener = null;
    }

    void postData(List<Folder> folders) {
        Utils.uiHandler.post(() -> {
            MediaLoader.DataListener l = dataListener;
            if (!isCancelled && l != null) l.onReady(folders);
        });
    }

    void postUpdate(List<Folder> folders) {
        Utils.uiHandler.post(() -> {
            MediaLoader.UpdateListener l = updateListener;
            if (!isCancelled && l != null) l.onUpdate(folders);
        });
    }

    void postDeleted(List<MediaData> deleted) {
        Utils.uiHandler.post(() -> {
            MediaLoader.DeletedListener l = deletedListener;
            if (!isCancelled && l != null) l.onDelete(deleted);
        });
    }
}
