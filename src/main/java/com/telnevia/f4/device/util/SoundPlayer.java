/*
 * Plays raw sound resources through MediaPlayer from one shared instance, either as a gapless
 * queue or as a single sound that interrupts it, and holds playback during phone calls. A queue
 * request starts its first sound at once and hands the other resource ids to a background thread.
 * That thread builds each player and chains it behind the tail with setNextMediaPlayer. A one-off
 * sound pauses the queue and resumes it when done. A call-state listener, registered on first
 * queue play, sets isCalled and pauses or resumes both kinds of playback; while isCalled is set,
 * play requests are ignored.
 */
package com.telnevia.f4.device.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SoundPlayer {
    /**
     * Players created and not yet completed, head first. Each one removes and releases itself on
     * completion, so the head is the one sounding.
     */
    private Queue<MediaPlayer> playerQueue;
    /**
     * Resource ids waiting for the worker thread to turn them into players.
     */
    private Queue<Integer> initQueue;
    private MediaPlayer noQueuePlayer;
    /**
     * Tail of the chain: the last player queued, which the next created player is attached behind.
     */
    private MediaPlayer cachePlayer;

    private boolean isInitialized;
    private boolean isInitingNext;
    /**
     * The pause flags record which player a pause actually stopped, so the matching resume
     * restarts only that one.
     */
    private boolean isQueuePaused;
    private boolean isNoQueuePaused;
    private boolean isIncomingPaused;

    /**
     * True while the phone is ringing or off hook. MyListener sets it, and play and resume paths
     * check it first.
     */
    private boolean isCalled;
    private MyListener listener;



    private SoundPlayer () {
        listener = new MyListener();
        playerQueue = new ConcurrentLinkedQueue<>();
        initQueue = new ConcurrentLinkedQueue<>();
    }

    /**
     * Holder idiom: the instance is created lazily, once, when getInst first initializes this
     * nested class.
     */
    private static class SoundPlayerHolder {
        private static final SoundPlayer INST = new SoundPlayer();
    }

    public static SoundPlayer getInst() {
        return SoundPlayerHolder.INST;
    }


    private void init(Context context) {
        // The listener is registered once for the instance's life. release does not reset this
        // flag, so call handling stays active.
        if (!isInitialized) {
            isInitialized = true;
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            manager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    private synchronized void initNextPlayer(final Context context) {
        // At most one worker runs. A call made while it runs only leaves its ids in initQueue for
        // that worker to poll.
        if (!isInitingNext) {
            isInitingNext = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        Integer resId;
                        // Polling and clearing isInitingNext under the same lock as initNextPlayer
                        // means an id added as the worker exits is either polled here or starts a
                        // new worker.
                        synchronized (SoundPlayer.this) {
                            resId = initQueue.poll();
                            if (resId == null) {
                                isInitingNext = false;
                                break;
                            }
                        }
                        final MediaPlayer nextPlayer = MediaPlayer.create(context, resId);
                        nextPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        nextPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                playerQueue.remove(nextPlayer);
                                nextPlayer.release();
                            }
                        });
                        synchronized (SoundPlayer.this) {
                            // If the tail has already completed, or release emptied playerQueue,
                            // there is nothing to follow. The new player is released and the loop
                            // moves on to the next id.
                            if (!playerQueue.contains(cachePlayer)) {
                                nextPlayer.release();
                                continue;
                            }
                            // setNextMediaPlayer makes nextPlayer start as soon as cachePlayer
                            // completes; it then becomes the tail.
                            cachePlayer.setNextMediaPlayer(nextPlayer);
                            cachePlayer = nextPlayer;
                            playerQueue.add(nextPlayer);
                        }
                    }
                }
            }).start();
        }
    }

    public void playQueue(final Context context, final int firstResId, final int... resIds) {
        if (isCalled) {
            return;
        }
        final Context app = context.getApplicationContext();
        init(app);

        // An empty playerQueue means nothing is queued, so the first id plays now and the rest are
        // chained. Otherwise every id, the first included, is appended behind the current chain.
        // Example: playQueue(ctx, a, b, c) while idle starts a and queues b and c.
        if (playerQueue.isEmpty()) {
            final MediaPlayer player = MediaPlayer.create(app, firstResId);

            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerQueue.remove(player);
                    player.release();
                }
            });
            synchronized (this) {
                playerQueue.add(player);
                cachePlayer = player;
            }

            int length = resIds.length;
            for (int i = 0; i < length; i++) {
                initQueue.add(resIds[i]);
            }
            initNextPlayer(app);
            player.start();
        } else {
            initQueue.add(firstResId);
            int length = resIds.length;
            for (int i = 0; i < length; i++) {
                initQueue.add(resIds[i]);
            }
            initNextPlayer(app);
        }
    }

    public void playQueue(Context context, final List<Integer> resList) {
        if (isCalled) {
            return;
        }
        final Context app = context.getApplicationContext();
        init(app);

        if (playerQueue.isEmpty()) {
            // remove(0) takes the first id out of the caller's list, so the caller sees it
            // shortened. An empty list throws IndexOutOfBoundsException here.
            final MediaPlayer player = MediaPlayer.create(app, resList.remove(0));

            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playerQueue.remove(player);
                    player.release();
                }
            });
            synchronized (this) {
                playerQueue.add(player);
                cachePlayer = player;
            }

            initQueue.addAll(resList);
            initNextPlayer(app);
            player.start();
        } else {
            initQueue.addAll(resList);
            initNextPlayer(app);
        }
    }

    public void playNoQueue(final Context context, int resId) {
        if (isCalled) {
            return;
        }
        // The queue is paused rather than stopped so this sound's completion can resume it. Any
        // earlier one-off player is stopped and released, leaving only one.
        pauseQueue();
        if (noQueuePlayer != null) {
            if (noQueuePlayer.isPlaying()) {
                noQueuePlayer.stop();
            }
            noQueuePlayer.release();
        }
        noQueuePlayer = MediaPlayer.create(context, resId);
        noQueuePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        noQueuePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!isCalled) {
                    resumeQueue();
                }
                noQueuePlayer.release();
                noQueuePlayer = null;
            }
        });
        noQueuePlayer.start();
    }

    private void incomingPause() {
        // pauseQueue resets isIncomingPaused, so the flag must be set after it. Otherwise
        // incomingResume would find it false and resume nothing.
        pauseQueue();
        isIncomingPaused = true;
        pauseNoQueue();
    }

    private void incomingResume() {
        if (isIncomingPaused) {
            isIncomingPaused = false;
            if (isNoQueuePaused) {
                resumeNoQueue();
            } else {
                resumeQueue();
            }
        }
    }

    private void pauseQueue() {
        isIncomingPaused = false;
        MediaPlayer player = playerQueue.peek();
        if (player != null && player.isPlaying()) {
            isQueuePaused = true;
            player.pause();
        }
    }

    private void resumeQueue() {
        if (isQueuePaused && !isCalled) {
            isQueuePaused = false;
            MediaPlayer player = playerQueue.peek();
            // Only a head that has already played part of its sound is restarted. start() throws
            // IllegalStateException for a player in the wrong state; that is caught and printed,
            // not passed on.
            if (player != null && player.getCurrentPosition() > 0) {
                try {
                    player.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void pauseNoQueue() {
        if (noQueuePlayer != null && noQueuePlayer.isPlaying()) {
            isNoQueuePaused = true;
            noQueuePlayer.pause();
        }
    }

    private void resumeNoQueue() {
        //播放非队列铃声时来电时noQueuePlayer不能置为空，否则来电时候暂停该铃声，当铃声播放完成重新执行需要置空时，因当前noQueuePlayer = null导致空指针异常。
        if (noQueuePlayer != null && isNoQueuePaused && !isCalled) {
            isNoQueuePaused = false;
            try {
                noQueuePlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isPlaying() {
        if (noQueuePlayer != null && noQueuePlayer.isPlaying()) {
            return true;
        } else {
            for (MediaPlayer player: playerQueue) {
                if (player.isPlaying()) return true;
            }
        }
        return false;
    }

    public void pause() {
        pauseQueue();
        pauseNoQueue();
    }

    /**
     * Clearing initQueue stops the worker after its current id. Having then found its tail gone
     * from playerQueue, the worker releases the player it was building. The call listener and
     * isCalled are left as they are.
     */
    public synchronized void release() {
        initQueue.clear();
        isQueuePaused = false;
        isNoQueuePaused = false;
        isIncomingPaused = false;
        if (!playerQueue.isEmpty()) {
            for (MediaPlayer player: playerQueue) {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
            }
            playerQueue.clear();
        }
        if (noQueuePlayer != null) {
            if (noQueuePlayer.isPlaying()) {
                noQueuePlayer.stop();
            }
            noQueuePlayer.release();
            noQueuePlayer = null;
        }
    }

    public void resume() {
        if (!isCalled) {
            if (isNoQueuePaused) {
                resumeNoQueue();
            } else {
                resumeQueue();
            }
        }
    }

    private class MyListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing and off-hook both count as a call. Idle clears isCalled before resuming,
            // because both resume paths refuse to start while it is set.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    isCalled = false;
                    incomingResume();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    isCalled = true;
                    incomingPause();
                    break;
                default:
                    break;
            }
        }
    }

}
