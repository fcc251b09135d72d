/*
 * Full-screen, muted video player view that plays a local file through MediaPlayer onto a centered
 * TextureView sized to 16:9, and publishes duration, progress and play state as LiveData. The
 * MediaPlayer is created only when FullScreenVideoPlayerObserver reports a surface, and the file
 * arrives through setVideoLocal. prepareMediaPlayer runs after either step and does nothing until
 * both are present. play starts the player and a timer whose ticks post progress updates to the
 * main thread, while stop pauses, rewinds and cancels that timer. Lifecycle ON_STOP and playback
 * completion both route to stop.
 */
package com.melrerix.video.maker.core.view

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.lifecycle.MutableLiveData

import java.util.Timer
import java.util.TimerTask

import kotlin.math.roundToInt

class FullScreenVideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyle
),
    FullScreenVideoPlayerHandler {

    companion object {
        /**
         * Width over height for 16:9, about 1.78, used by getVideoViewSize.
         */
        private const val VIDEO_RATIO = 16 / 9f
    }

    private var videoFileUri: Uri? = null
    private var mediaPlayer: MediaPlayer? = null

    private var progressTimer: Timer? = null
    /**
     * A 100 ms period gives about ten progress updates per second.
     */
    private var progressIntervalTimeMs: Long = 100
    private var uiHandler: Handler? = null

    val durationMs = MutableLiveData<Int>()
    /**
     * While playing this only grows; stop resets it to 0 and seekTo sets it directly.
     */
    val progressMs = MutableLiveData<Int>()
    val playerState = MutableLiveData<VideoPlayerState>()

    init {
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))

        removeAllViews()
        addView(createLoadingTextView())
        // Added after the text, so FrameLayout draws the video above the loading label.
        addView(createVideoTextureView())

        //register action handler
        FullScreenVideoPlayerObserver.registerActionHandler(this)
    }

    override fun onStartView() {
        setKeepScreenOn(true)
    }

    override fun onStopView() {
        setKeepScreenOn(false)
        // Leaving the screen also rewinds the video and stops the progress timer.
        stop()
    }

    override fun onInitMediaPlayer(surface: Surface) {
        Log.d(javaClass.name, "Init media player")
        mediaPlayer = MediaPlayer().apply {
            setSurface(surface)
        }
        // Prepares at once if a file was already set through setVideoLocal.
        prepareMediaPlayer()
    }

    override fun onReleaseMediaPlayer() {
        mediaPlayer?.reset()
        mediaPlayer?.release()
        // Cleared so that later calls using the player through ?. skip it.
        mediaPlayer = null
    }


    fun setVideoLocal(uri: Uri) {
        Log.d(javaClass.name, "Set video : $uri")
        videoFileUri = uri
        // Does nothing until a MediaPlayer exists; onInitMediaPlayer prepares again once the
        // surface arrives.
        prepareMediaPlayer()
    }

    fun play() {


        // Keeps a second timer from being started while one is already running.
        if (playerState.value == VideoPlayerState.PLAYING) return

        mediaPlayer?.start()

        // Main-looper handler, because LiveData.value may only be set on the main thread and the
        // timer runs on its own thread.
        uiHandler = Handler(Looper.getMainLooper())
        progressTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    Log.d(
                        this@FullScreenVideoPlayerView.javaClass.name,
                        "Timer TICK: progress ${this@FullScreenVideoPlayerView.progressMs.value} | player position ${this@FullScreenVideoPlayerView.mediaPlayer?.currentPosition}"
                    )

                    // Missing values count as 0, so a tick before the duration is known sees 0 >=
                    // 0 and posts a stop.
                    val progress = this@FullScreenVideoPlayerView.progressMs.value ?: 0
                    val duration = this@FullScreenVideoPlayerView.durationMs.value ?: 0

                    when {
                        progress >= duration -> uiHandler?.post {
                            Log.d("dvs_debug","Timer stop")
                            this@FullScreenVideoPlayerView.stop()
                        }
                        this@FullScreenVideoPlayerView.playerState.value != VideoPlayerState.PLAYING -> uiHandler?.post {
                            this@FullScreenVideoPlayerView.stop()
                        }
                        else -> {
                            // Progress takes the larger of player position and the last value, so
                            // it never moves back during play; for example, position 950 after
                            // progress 1000 keeps 1000.
                            uiHandler?.post {
                                this@FullScreenVideoPlayerView.progressMs.value =
                                    this@FullScreenVideoPlayerView.mediaPlayer?.currentPosition.let {
                                        val player = it ?: 0
                                        val progress =
                                            this@FullScreenVideoPlayerView.progressMs.value ?: 0
                                        if (player > progress) player else progress
                                    }
                            }
                        }
                    }

                }
            }, 0, progressIntervalTimeMs)
        }
        // Set after scheduling; play runs on the main thread, so tick work posted there runs only
        // after this line.
        playerState.value = VideoPlayerState.PLAYING
    }

    fun stop() {
        // The reset comes before the early return, so calling stop when already stopped still
        // zeroes progress.
        progressMs.value = 0
        if (playerState.value == VideoPlayerState.STOPPED) return

        // Marked STOPPED first so that a repeated call returns at the check above.
        playerState.value = VideoPlayerState.STOPPED

        mediaPlayer?.apply {
            if (isPlaying) pause()
            seekTo(0)
        }

        progressTimer?.apply {
            cancel()
            purge()
        }

        // Drops tick updates that were posted but have not yet run, so progress is not set again
        // after the reset.
        uiHandler?.removeCallbacksAndMessages(null)
        uiHandler = null
    }

    fun seekTo(progress: Int) {
        // Set before seeking because ticks keep the larger of position and progress; without this,
        // a backward seek would leave the old, higher progress in place.
        progressMs.value = progress
        mediaPlayer?.apply {
            Log.d(
                this@FullScreenVideoPlayerView.javaClass.name,
                "seekTo: $progress | playing - $isPlaying | state - ${playerState.value.toString()}"
            )
            val wasPlaying = isPlaying
            if (wasPlaying) pause()
            seekTo(progress)
            // Resumes only when the view's own state is PLAYING.
            if (playerState.value == VideoPlayerState.PLAYING) start()
        }
    }

    private fun prepareMediaPlayer() {
        // Needs both a file URI and a player; toFile throws for a URI whose scheme is not file.
        val videoPath = videoFileUri?.toFile()?.absolutePath ?: return
        mediaPlayer?.apply {
            // Reset lets the same player take a new data source when setVideoLocal is called
            // again.
            reset()
            setDataSource(videoPath)
            setOnPreparedListener {
                it.seekTo(0)
                // Volume 0 on both channels plays the video muted.
                it.setVolume(0f, 0f)
                playerState.value = VideoPlayerState.STOPPED
                durationMs.value = it.duration
                Log.d(this@FullScreenVideoPlayerView.javaClass.name, "mediaPlayer.onPrepared(): duration ${it.duration}")
            }
            setOnCompletionListener {
                Log.d(this@FullScreenVideoPlayerView.javaClass.name, "mediaPlayer.onComplete(): ")
                this@FullScreenVideoPlayerView.stop()
            }


            // Synchronous prepare, run on the calling thread.
            prepare()
        }
    }


    private fun createLoadingTextView() = TextView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
        text = "Loading..."
        setTextColor(Color.parseColor("#FFFFFF"))
        textSize = 16f
    }

    private fun createVideoTextureView() = TextureView(context).apply {
        val videoSize = getVideoViewSize()
        layoutParams = LayoutParams(
            videoSize.width,
            videoSize.height,
            Gravity.CENTER
        )
        surfaceTextureListener = FullScreenVideoPlayerObserver
    }

    /**
     * Fits 16:9 to the screen's shorter side. In landscape the height fills the screen and width =
     * height × 16/9, so 1080 high gives 1920 wide. In portrait the width fills the screen and
     * height = width × 9/16, so 720 wide gives 405 high.
     */
    private fun getVideoViewSize(): Size {
        val r = context.resources.displayMetrics
        val w: Int
        val h: Int
        if (r.widthPixels > r.heightPixels) {
            h = r.heightPixels
            w = (h * VIDEO_RATIO).roundToInt()
        } else {
            w = r.widthPixels
            h = (w / VIDEO_RATIO).roundToInt()
        }
        return Size(w, h)
    }

}
