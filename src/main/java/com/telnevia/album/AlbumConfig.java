package com.telnevia.album;

import com.telnevia.album.interfaces.ImageLoader;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Album-wide settings, set once through EasyAlbum.config().
 */
public final class AlbumConfig {
    public static AlbumStyle style = new AlbumStyle();
    public static ImageLoader imageLoader;
    /** Whether an album screen reloads the media when it comes back after a while. */
    public static boolean doResumeChecking = true;

    private static volatile Executor executor;

    static final AlbumConfig INSTANCE = new AlbumConfig();

    private AlbumConfig() {
    }

    public AlbumConfig setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public AlbumConfig setStyle(AlbumStyle albumStyle) {
        style = albumStyle;
        return this;
    }

    /**
     * The pool that decodes large images; its threads end when idle for a minute.
     */
    public static Executor getExecutor() {
        if (executor == null) {
            synchronized (AlbumConfig.class) {
                if (executor == null) {
                    int n = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));
                    ThreadPoolExecutor pool = new ThreadPoolExecutor(n, n, 60, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>());
                    pool.allowCoreThreadTimeOut(true);
                    executor = pool;
                }
            }
        }
        return executor;
    }
}
