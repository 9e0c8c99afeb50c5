/*
 * Plays one video into a Surface, running every MediaPlayer call as a task on a private
 * HandlerThread, one at a time in call order. play, pause and seekTo do nothing until the prepared
 * callback sets prepared, so prepare must come first. The flags are volatile so that isPlaying and
 * getCurrentPosition can read them from the caller's thread. Listener calls go through ui, which
 * drops them once release has been called.
 */
package com.telnevia.album;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

/**
 * Plays one video into a Surface. The MediaPlayer lives on its own thread; the listener is called
 * on the main thread.
 */
public final class VideoPlayer {
    private static final String TAG = "VideoPlayer";

    public interface VideoPlayerListener {
        void onStart();

        void onStop();

        void onPrepared(int videoWidth, int videoHeight);

        void onVideoSizeChanged(int videoWidth, int videoHeight);

        void onCompletion();

        void onError();
    }

    private final Uri uri;
    private final VideoPlayerListener listener;
    private final HandlerThread thread;
    private final Handler handler;
    private MediaPlayer player;
    private Surface surface;
    private volatile boolean prepared;
    private volatile boolean playing;
    private volatile boolean released;

    public VideoPlayer(Uri uri, VideoPlayerListener listener) {
        this.uri = uri;
        this.listener = listener;
        thread = new HandlerThread(TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void setSurface(Surface surface) {
        handler.post(() -> {
            this.surface = surface;
            if (player != null) player.setSurface(surface);
        });
    }

    /** Opens the video; onPrepared follows, or onError. */
    public void prepare() {
        handler.post(() -> {
            // A second prepare, or one after release, is ignored.
            if (released || player != null) return;
            MediaPlayer mp = new MediaPlayer();
            player = mp;
            // MediaPlayer calls its listeners on the looper of the thread that created it, here
            // the player thread.
            mp.setOnPreparedListener(p -> {
                prepared = true;
                int w = p.getVideoWidth();
                int h = p.getVideoHeight();
                ui(() -> listener.onPrepared(w, h));
            });
            mp.setOnVideoSizeChangedListener((p, w, h) -> ui(() -> listener.onVideoSizeChanged(w, h)));
            mp.setOnCompletionListener(p -> {
                playing = false;
                ui(listener::onCompletion);
            });
            mp.setOnErrorListener((p, what, extra) -> {
                LogProxy.d(TAG, "error " + what + "/" + extra + " on " + uri);
                prepared = false;
                playing = false;
                ui(listener::onError);
                // Returning true marks the error as handled, so MediaPlayer does not follow it
                // with onCompletion.
                return true;
            });
            try {
                mp.setDataSource(Utils.appContext, uri);
                // A surface set before this point is applied now; later ones are applied directly
                // by setSurface.
                if (surface != null) mp.setSurface(surface);
                mp.prepareAsync();
            } catch (Exception e) {
                LogProxy.e(TAG, e);
                ui(listener::onError);
            }
        });
    }

    public void play() {
        handler.post(() -> {
            // A call while the video is already playing sends no onStart.
            if (!prepared || player == null || player.isPlaying()) return;
            player.start();
            playing = true;
            ui(listener::onStart);
        });
    }

    public void pause() {
        handler.post(() -> {
            if (!prepared || player == null) return;
            if (player.isPlaying()) player.pause();
            playing = false;
            // onStop is sent even if the video was not playing.
            ui(listener::onStop);
        });
    }

    /** Milliseconds from the start. */
    public void seekTo(int position) {
        handler.post(() -> {
            if (prepared && player != null) player.seekTo(position);
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Milliseconds from the start; 0 before the video is prepared. */
    public int getCurrentPosition() {
        MediaPlayer mp = player;
        // The field is read once into a local, because release clears it on the player thread.
        if (!prepared || mp == null) return 0;
        try {
            return mp.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void release() {
        // The flags are cleared at once on the caller's thread, so the getters and any pending ui
        // callbacks stop immediately. The player itself is released only after the tasks already
        // queued have run.
        released = true;
        prepared = false;
        playing = false;
        handler.post(() -> {
            if (player != null) {
                player.release();
                player = null;
            }
            // quitSafely lets the messages queued before it finish; anything posted afterwards is
            // dropped.
            thread.quitSafely();
        });
    }

    private void ui(Runnable r) {
        Utils.uiHandler.post(() -> {
            // Checked on the main thread when the callback runs, not when it was posted.
            if (!released) r.run();
        });
    }
}
