/*
 * Binds video rows and drives one VideoPlayer, holding the views and media data from its latest
 * convert. Playback starts lazily: show creates the player and waits for the TextureView's surface
 * before calling prepare, and onPrepared sets READY, which every playback control requires. The
 * center view's alpha marks the state, 0 while playing and 1 while paused. Detaching a row
 * releases the player and surface and sets RELEASE, so a later show can build a new player.
 */
package com.telnevia.album.ui.adapter

import android.graphics.SurfaceTexture
import android.os.Handler
import android.util.Log
import android.view.Surface
import android.view.TextureView
import android.view.View

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.telnevia.album.MediaData
import com.telnevia.album.R
import com.telnevia.album.VideoPlayer

class VideoItemProvider(override val itemViewType: Int, override val layoutId: Int) : BaseItemProvider<MediaMultiQuickItem>() {

    /**
     * show acts only in INIT or RELEASE; togglePlay, playOrPause and pause act only in READY.
     */
    enum class VideoState {
        INIT, READY, RELEASE
    }

    /**
     * These lateinit fields are set in convert; show, setSurfaceSize and the player callbacks read
     * them, so calling those before any convert throws UninitializedPropertyAccessException.
     */
    private lateinit var root: View
    private lateinit var textureView: TextureView
    private lateinit var playCenterView: View

    private lateinit var mediaDatta: MediaData

    private var videoSurface: Surface? = null
    private var player: VideoPlayer? = null

    private var state: VideoState = VideoState.INIT

    private var onClickListener: View.OnClickListener? = null

    fun setOnClickListener(listener: View.OnClickListener) {
        this.onClickListener = listener
    }

    /**
     * Each bind overwrites the stored views and media. The center view toggles playback, while
     * taps on the texture or the row forward the click and bring back the play button.
     */
    override fun convert(helper: BaseViewHolder, item: MediaMultiQuickItem) {
        mediaDatta = item.mediaData
        root = helper.itemView
        playCenterView = helper.getView(R.id.play_center_view)
        textureView = helper.getView(R.id.texture_view)
        playCenterView.setOnClickListener {
            togglePlay()
        }
        textureView.setOnClickListener {
            onClick(helper)
        }
        helper.itemView.setOnClickListener {
            onClick(helper)
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        release()
    }

    /**
     * The no-argument Handler is bound to the Looper of the thread that builds the provider, and
     * the progress task runs there.
     */
    private val handler = Handler()

    // Polls the playback position every second while a player exists
    private val updateProgressTask: Runnable = object : Runnable {
        override fun run() {
            // The task reposts itself every 1000 ms until the player is null or the task is
            // removed in onStop or in togglePlay's pause branch.
            if (player != null) {
                player!!.currentPosition
                handler.postDelayed(this, 1000L)
            }
        }
    }

    private val videoPlayerListener = object : VideoPlayer.VideoPlayerListener {
        override fun onStart() {
            playCenterView.alpha = 0f
            Log.e("51515656165156811", "  onStart")
        }

        override fun onStop() {
            playCenterView.alpha = 1f
            Log.e("51515656165156811", "  onStop")
            handler.removeCallbacks(updateProgressTask)
        }

        // Preparing only sizes the view and shows the play button; playback waits for togglePlay.
        override fun onPrepared(videoWidth: Int, videoHeight: Int) {
            setSurfaceSize(textureView, videoWidth, videoHeight)
            playCenterView.alpha = 1f
            Log.e("51515656165156811", "  onPrepared")
            state = VideoState.READY
        }

        override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int) {
            setSurfaceSize(textureView, videoWidth, videoHeight)
            Log.e("51515656165156811", "  onVideoSizeChanged")
        }

        // Rewinding to 0 and pausing leaves the player READY, so the next tap replays from the
        // start.
        override fun onCompletion() {
            player?.apply {
                this.seekTo(0)
                this.pause()
            }
            Log.e("51515656165156811", "  onCompletion")
            showPlayView()
        }

        // This hides the button through visibility rather than alpha, so showPlayView does not
        // bring it back.
        override fun onError() {
            Log.e("51515656165156811", "  onError")
            playCenterView.visibility = View.GONE
        }
    }

    fun show() {
        if (state == VideoState.INIT || state == VideoState.RELEASE) {
            val url = mediaDatta.properUri
            player = VideoPlayer(url, videoPlayerListener)
            textureView.visibility = View.VISIBLE
            textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                // prepare is called only once a Surface exists, so preparation waits until the
                // TextureView's SurfaceTexture is available.
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    videoSurface = Surface(surface)
                    player?.apply {
                        this.setSurface(videoSurface)
                        this.prepare()
                    }
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

                // Returning true leaves releasing the SurfaceTexture to the TextureView.
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    return true
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
            }
            root.tag = this@VideoItemProvider
        }
    }

    // Fits the texture view inside the root view while keeping the video aspect ratio
    private fun setSurfaceSize(textureView: TextureView, videoWidth: Int, videoHeight: Int) {
        // Example: a 1080x1000 root with a 1080x1920 video gives a ratio of 0.5625 and newHeight
        // 1920. That is capped to 1000, giving a width of 562.
        val viewWidth = root.width
        val viewHeight = root.height
        // Zero sizes, from a root not yet laid out or from the player, skip resizing.
        if (videoWidth > 0 && videoHeight > 0 && viewWidth > 0 && viewHeight > 0) {
            val videoRatio = videoWidth.toFloat() / videoHeight
            val newHeight = (viewWidth / videoRatio).toInt()
            val resultHeight = if (newHeight > viewHeight) viewHeight else newHeight
            val resultWidth = (resultHeight * videoRatio).toInt()
            val layoutParams = textureView.layoutParams
            // Layout params are reassigned only when they change, which avoids extra layout
            // passes.
            if (layoutParams.width != resultWidth || layoutParams.height != resultHeight) {
                layoutParams.width = resultWidth
                layoutParams.height = resultHeight
                textureView.layoutParams = layoutParams
            }
        }
    }

    private fun performClick() {
        this.onClickListener?.onClick(null)
    }

    private fun onClick(helper: BaseViewHolder) {
        performClick()
        showPlayView()
    }

    private fun showPlayView() {
        if (playCenterView.alpha != 1f) {
            playCenterView.alpha = 1f
        }
    }

    /**
     * For example, 125 seconds gives "02:05".
     */
    private fun formatTime(seconds: Int): String {
        return String.format("%02d:%02d", seconds / 60, seconds % 60)
    }

    private fun togglePlay() {
        if (state == VideoState.READY) {
            player?.apply {
                if (this.isPlaying) {
                    this.pause()
                    handler.removeCallbacks(updateProgressTask)
                } else {
                    this.play()
                    // Playing hides the button through alpha, which showPlayView restores.
                    playCenterView.alpha = 0f
                    handler.post(updateProgressTask)
                }
            }
        }
    }

    /**
     * While playing this pauses and shows the button; while paused, togglePlay starts playback and
     * hides it.
     */
    fun playOrPause() {
        if (state == VideoState.READY) {
            player?.apply {
                if (this.isPlaying) {
                    this@VideoItemProvider.pause()
                } else {
                    togglePlay()
                }
            }
        }
    }

    fun pause() {
        if (state == VideoState.READY) {
            player?.apply {
                if (this.isPlaying) {
                    this.pause()
                    showPlayView()
                }
            }
        }
    }

    /**
     * The guard makes repeated detaches harmless. Setting player to null turns the later
     * player?.apply calls into no-ops until show runs again.
     */
    private fun release() {
        if (state != VideoState.RELEASE) {
            state = VideoState.RELEASE
            player?.release()
            videoSurface?.release()
            videoSurface = null
            player = null
        }
    }
}
