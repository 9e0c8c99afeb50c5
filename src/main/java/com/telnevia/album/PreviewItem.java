/*
 * Builds one page of an album preview. The constructor inflates a video or image layout, chosen by
 * the media's isVideo flag, and show() fills it. Images of 2048 pixels or more on either side go
 * to a tiling scale view loaded from the media URI, and smaller ones go to a photo view through
 * the configured image loader. For videos, show() creates a player and attaches it once the
 * texture's surface exists. The item moves from INIT to READY when the player reports it is
 * prepared, and to RELEASE when the root view leaves its window. Taps on either kind reach the
 * shared onClickListener through performClick().
 */
package com.telnevia.album;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.concurrent.TimeUnit;

/**
 * Holds the media and its inflated root view; each subclass binds content into that root in
 * show().
 */
public abstract class PreviewItem {
    final MediaData media;
    final View root;

    /**
     * Has package access so the enclosing code can set it; while it is null, performClick()
     * ignores taps.
     */
    View.OnClickListener onClickListener;

    PreviewItem(ViewGroup parent, MediaData media) {
        this.media = media;
        int layoutId = media.isVideo ? R.layout.album_video_item : R.layout.album_image_item;
        // attachToRoot is false, so root is not added to parent here; whoever receives root must
        // place it.
        root = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    void performClick() {
        if (onClickListener != null) {
            // The listener receives a null view, so it must not rely on its argument.
            onClickListener.onClick(null);
        }
    }

    abstract void show();

    static class ImageItem extends PreviewItem {

        ImageItem(ViewGroup parent, MediaData media) {
            super(parent, media);
        }

        @Override
        void show() {
            PhotoView photoView = root.findViewById(R.id.album_item_photo_view);
            SubsamplingScaleImageView subsamplingScaleImageView = root.findViewById(R.id.album_item_scale_iv);
            int width = media.getWidth();
            int height = media.getHeight();
            // A 4000x1500 image takes this branch because its width is at least 2048; a 1920x1080
            // image falls through to the photo view.
            if (width >= 2048 || height >= 2048) {
                // The executor is set before setImage so that tile decoding runs on the album's
                // configured executor.
                subsamplingScaleImageView.setExecutor(AlbumConfig.getExecutor());
                photoView.setVisibility(View.GONE);
                // Orientation is taken from the file's EXIF data, so rotated photos display
                // upright.
                subsamplingScaleImageView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
                subsamplingScaleImageView.setVisibility(View.VISIBLE);
                subsamplingScaleImageView.setImage(ImageSource.uri(media.getProperUri()));
            } else {
                photoView.setVisibility(View.VISIBLE);
                subsamplingScaleImageView.setVisibility(View.GONE);
                AlbumRequest request = Session.request;
                // When no request is present, the photo view is made visible but nothing is loaded
                // into it.
                if (request != null) {
                    AlbumConfig.imageLoader.loadPreview(media, photoView, request.previewAsBitmap);
                }
            }

            // All three views forward taps, so a tap anywhere on the page reaches onClickListener
            // whichever image view is showing.
            photoView.setOnClickListener(v -> performClick());
            subsamplingScaleImageView.setOnClickListener(v -> performClick());
            root.setOnClickListener(v -> performClick());
        }
    }

    /**
     * Only show() checks for INIT, and only release() sets RELEASE; nothing moves the state back
     * from RELEASE, so a released item cannot be shown again.
     */
    enum VideoState {
        INIT,
        READY,
        RELEASE,
    }

    static class VideoItem extends PreviewItem {
        /**
         * Last progress value reported by the seek bar, in milliseconds; togglePlay shows it in
         * the start label when pausing.
         */
        private int tvVideoPauseTime = 0;
        private TextView tvVideoTime;
        private String formattedDuration = "";
        private TextView tvVideoStartTime;
        private final ViewGroup bottomView;
        private final TextureView textureView;
        private final AppCompatImageView playView;
        private final AppCompatImageView playCenterView;
        private VideoPlayer player;
        private SeekBar mVideoSeekBar;
        private VideoState state = VideoState.INIT;
        /**
         * Created without a looper argument, so it posts to the looper of the thread that builds
         * the item; it drives the once-per-second progress refresh.
         */
        private Handler handler = new Handler();
        private Surface videoSurface;
        /**
         * Reposts itself every 1000 ms while the duration is positive and a player exists; it
         * stops when the player is nulled or when onStop or togglePlay removes it.
         */
        private Runnable updateProgressTask = new Runnable() {
            @Override
            public void run() {
                if (media.getDuration() > 0 && player != null) {
                    mVideoSeekBar.setProgress(player.getCurrentPosition());
                    String.format("%02d:%02d",
                        TimeUnit.MILLISECONDS.toMinutes(player.getCurrentPosition()) % TimeUnit.HOURS.toMinutes(1),
                        TimeUnit.MILLISECONDS.toSeconds(player.getCurrentPosition()) % TimeUnit.MINUTES.toSeconds(1));
                    // Rounds up to whole seconds, so a position of 1500 ms shows as 00:02 and 0 ms
                    // shows as 00:00.
                    int seconds =  (int) Math.ceil(player.getCurrentPosition() / 1000.0);
                    String formattedTime = formatTime(seconds);
                    // 设置TextView的文本
                    tvVideoStartTime.setText(formattedTime);
                    handler.postDelayed(this, 1000);
                }
            }
        };

        private boolean isTitleShowing = true;
        private AnimatorSet showTitleSet;
        private AnimatorSet hideTitleSet;

        VideoItem(ViewGroup parent, MediaData media) {
            super(parent, media);
            // 格式化为 分:秒
            if (media.duration != 0) {
                // Minutes are taken modulo 60, so hours are dropped: 3,725,000 ms is 62 minutes 5
                // seconds and gives 02:05.
                formattedDuration = String.format("%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(media.duration) % TimeUnit.HOURS.toMinutes(1),
                    TimeUnit.MILLISECONDS.toSeconds(media.duration) % TimeUnit.MINUTES.toSeconds(1));
            }
            //初始化
            bottomView = root.findViewById(R.id.bottom_group);
            textureView = root.findViewById(R.id.texture_view);
            playView = root.findViewById(R.id.play_view);
            playCenterView = root.findViewById(R.id.play_center_view);
            mVideoSeekBar = root.findViewById(R.id.mVideoSeekBar);
            tvVideoStartTime = root.findViewById(R.id.tvVideoStartTime);
            tvVideoTime = root.findViewById(R.id.tvVideoTime);
            Log.e("54561561310651","VideoItem        media.name  = " + media.name);
            Log.e("54561561310651","VideoItem        media.fileSize  = " + String.format("%.2f" ,(media.fileSize/1024.0f/1024.0f)));
            Log.e("54561561310651","VideoItem        media.duration  = " + media.modifiedTime);
            Log.e("54561561310651","VideoItem        media.duration  = " + media.getDuration());
            Log.e("54561561310651","VideoItem        media.duration  = " + media.duration);
            // The total-time label uses the duration rounded up to seconds, so 61,200 ms becomes
            // 62 seconds and reads 01:02.
            int seconds =  (int) Math.ceil(media.duration / 1000.0);
            Log.e("54561561310651","VideoItem        seconds  = " + seconds);
            // 格式化为 mm:ss
            String formattedTime = formatTime(seconds);
            Log.e("54561561310651","VideoItem        formattedTime  = " + formattedTime);
            tvVideoTime.setText(formattedTime);
            // Both play buttons toggle playback; togglePlay ignores taps until the player is
            // READY.
            playView.setOnClickListener(v -> {
                togglePlay();
            });
            playCenterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePlay();
                }
            });
            root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Leaving the window frees the player and surface and marks the item RELEASE,
                    // so a later show() does nothing.
                    release();
                }
            });
            // A tap on the video surface or the page notifies the shared listener and brings back
            // the centre play icon.
            textureView.setOnClickListener(v -> {
                onClick();
            });
            root.setOnClickListener(v -> {
                onClick();
            });
            // The seek range is the duration in milliseconds, the same unit as the positions
            // updateProgressTask writes.
            mVideoSeekBar.setMax(media.duration);
            mVideoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    Log.e("54561561310651","onProgressChanged   progress = " + i);
                    Log.e("54561561310651","onProgressChanged      b  = " + b);
                    // Every change is recorded, whether it comes from a drag or from the refresh
                    // task, so a later pause shows the latest position.
                    tvVideoPauseTime = i;
                    // Only user drags seek the player; without this check, each periodic
                    // setProgress would also trigger a seek.
                    if (b) {
                        player.seekTo(i);
                    }
                    if (b) {
                        // 转换进度为秒
                        int seconds =  (int) Math.ceil(i / 1000.0);
                        String formattedTime = formatTime(seconds);
                        Log.e("54561561310651","onProgressChanged   formattedTime = " + formattedTime);
                        tvVideoStartTime.setText(formattedTime);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Playback is held while the thumb is dragged, so the position does not run
                    // ahead of the drag.
                    player.pause();
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    Log.e("54561561310651" ," onStopTrackingTouch   player.getCurrentPosition()  = " + player.getCurrentPosition());
                    player.play();
                    // Playback resumes from the seek target, and the progress refresh restarts.
                    handler.post(updateProgressTask);
                }
            });


        }


        private void onClick() {
            performClick();
            showPlayView();
        }

        private void showPlayView() {
            if (playCenterView.getAlpha() != 1.0f) {
                playCenterView.setAlpha(1.0f);
            }
        }

        /**
         * Converts whole seconds to mm:ss with no hour field: 59 gives 00:59 and 3661 gives 61:01.
         */
        private String formatTime(int seconds) {
            int minutes = seconds / 60;
            int remainingSeconds = seconds % 60;
            return String.format("%02d:%02d", minutes, remainingSeconds);
        }

        /**
         * Returns at once before READY, after release, or with no player. Pausing cancels the
         * refresh and sets the start label from tvVideoPauseTime; playing hides the centre icon
         * and starts the refresh.
         */
        private void togglePlay() {
            if (state != VideoState.READY ||
                player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
                handler.removeCallbacks(updateProgressTask);
                int seconds = (int) Math.ceil(tvVideoPauseTime / 1000.0);
                String formattedTime = formatTime(seconds);
                tvVideoStartTime.setText(formattedTime);
            } else {
                player.play();
                playCenterView.setAlpha(0f);
                handler.post(updateProgressTask);
            }
        }

        /**
         * A playing video is paused through pause(), which shows the centre icon; a paused one is
         * started through togglePlay, which also starts the progress refresh.
         */
        void playOrPause() {
            if (state != VideoState.READY ||
                player == null) {
                return;
            }
            if (player.isPlaying()) {
                pause();
            } else {
                togglePlay();
            }
        }

        /**
         * Acts only when the item is READY, a player exists and it is currently playing.
         */
        void pause() {
            if (state != VideoState.READY ||
                player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
                showPlayView();
            }
        }

        /**
         * The first call frees the player and the surface and marks the item RELEASE; later calls
         * return at once. Nulling player stops updateProgressTask from rescheduling, and the
         * RELEASE state makes the toggles ignore input.
         */
        private void release() {
            if (state == VideoState.RELEASE) {
                return;
            }
            state = VideoState.RELEASE;
            if (player != null) {
                player.release();
            }
            if (videoSurface != null) {
                videoSurface.release();
            }
            videoSurface = null;
            player = null;
        }

        @Override
        void show() {
            // Runs only from INIT, so a second call, or a call after release, does not create
            // another player.
            if (state != VideoState.INIT) {
                return;
            }
            player = new VideoPlayer(media.getProperUri(), getListener());
            textureView.setVisibility(View.VISIBLE);
            textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                    // The Surface wrapping the texture is kept in videoSurface so that release()
                    // can free it; prepare() is called only after the player has a surface to
                    // render into.
                    videoSurface = new Surface(surface);
                    player.setSurface(videoSurface);
                    player.prepare();
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                    // Returning true lets the TextureView release the SurfaceTexture itself. The
                    // Surface that wraps it is released in release().
                    return true;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                }
            });
            // Stores the item as the root's tag, so code holding only the view can get back to it.
            root.setTag(this);
        }

        /**
         * Fits the video inside the root and keeps its aspect ratio. A 1920x1080 video in a
         * 1080x1920 root has ratio 1.78, which gives height 607 and width 1079. A 1080x1920 video
         * in a 1080x1800 root first gets height 1920, which is clamped to 1800, giving width 1012.
         */
        private void setSurfaceSize(TextureView textureView, int videoWidth, int videoHeight) {
            int rootWidth = root.getWidth();
            int rootHeight = root.getHeight();

            // If any size is unknown, for example before the root has been laid out, the layout is
            // left unchanged.
            if (videoWidth <= 0 || videoHeight <= 0 || rootWidth <= 0 || rootHeight <= 0) {
                return;
            }

            float videoRatio = videoWidth / (float) videoHeight;

            int calculatedHeight = (int) (rootWidth / videoRatio);

            if (calculatedHeight > rootHeight) {
                calculatedHeight = rootHeight;
            }

            int calculatedWidth = (int) (calculatedHeight * videoRatio);

            ViewGroup.LayoutParams params = textureView.getLayoutParams();

            // 只有当布局参数改变时才触发更新
            if (params.width != calculatedWidth || params.height != calculatedHeight) {
                params.width = calculatedWidth;
                params.height = calculatedHeight;
                textureView.setLayoutParams(params);
            }
        }

        private VideoPlayer.VideoPlayerListener getListener() {
            // Player callbacks keep the controls in step: start shows the pause icon and hides the
            // centre icon, and stop shows the play icon and the centre icon and halts the progress
            // refresh.
            return new VideoPlayer.VideoPlayerListener() {
                @Override
                public void onStart() {
                    playView.setImageResource(R.mipmap.album_pause_seek);
                    playCenterView.setAlpha(0f);
                    Log.e("51515656165156811","  onStart");
                }

                @Override
                public void onStop() {
                    playView.setImageResource(R.mipmap.album_play_seek);
                    playCenterView.setAlpha(1.0f);
                    Log.e("51515656165156811","  onStop");
                    handler.removeCallbacks(updateProgressTask);
                }

                @Override
                public void onPrepared(int videoWidth, int videoHeight) {
                    setSurfaceSize(textureView, videoWidth, videoHeight);
                    playCenterView.setAlpha(1.0f);
                    Log.e("51515656165156811","  onPrepared");
                    // READY is set last, after sizing, so togglePlay, playOrPause and pause accept
                    // input only once the player is prepared.
                    state = VideoState.READY;
                }

                @Override
                public void onVideoSizeChanged(int videoWidth, int videoHeight) {
                    setSurfaceSize(textureView, videoWidth, videoHeight);
                    Log.e("51515656165156811","  onVideoSizeChanged");
                }

                @Override
                public void onCompletion() {
                    // On completion the player rewinds to 0 and pauses, so the next play starts
                    // from the beginning instead of the end.
                    player.seekTo(0);
                    player.pause();
                    Log.e("51515656165156811","  onCompletion");
                    showPlayView();
                }

                @Override
                public void onError() {
                    // On error the centre play button is removed entirely instead of being faded.
                    playCenterView.setVisibility(View.GONE);
                }
            };
        }

        /**
         * Slides the bar up from its own height below to its resting place over 250 ms. The height
         * is read from the last layout, so a bar that has never been laid out gets 0 and does not
         * move.
         */
        public void showBottomView() {
            bottomView.setVisibility(View.VISIBLE);
            int playerViewHeight = bottomView.getHeight();

            showTitleSet = new AnimatorSet();
            showTitleSet.playTogether(
                ObjectAnimator.ofFloat(bottomView, View.TRANSLATION_Y, playerViewHeight, 0)
            );
            showTitleSet.setDuration(250).start();

            isTitleShowing = true;
        }

        /**
         * Moves the bar down by its height over 250 ms but leaves it VISIBLE, only shifted out of
         * place.
         */
        public void dismissBottomView() {

            int playerViewHeight = bottomView.getHeight();

            hideTitleSet = new AnimatorSet();
            hideTitleSet.playTogether(
                ObjectAnimator.ofFloat(bottomView, View.TRANSLATION_Y, 0, playerViewHeight)
            );
            hideTitleSet.setDuration(250).start();

            isTitleShowing = false;
        }

        /**
         * Sets visibility at once with no animation and keeps isTitleShowing matching it.
         */
        public void setBottomViewVisibility(int visibility) {
            isTitleShowing = visibility == View.VISIBLE;
            bottomView.setVisibility(visibility);
        }
    }
}
