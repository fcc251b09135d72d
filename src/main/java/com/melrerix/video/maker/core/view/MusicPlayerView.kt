/*
 * Plays a local audio file through a MediaPlayer inside an empty FrameLayout, and implements
 * MusicPlayerHandler so that outside callbacks can drive it. setAudioLocal stores the URI, shows
 * or hides the view by the file's size, and then creates or re-prepares the player. play, stop and
 * seekTo then act on that player. progressMs holds the position that play seeks to, so seekTo must
 * run before play to start mid-track.
 */
package com.melrerix.video.maker.core.view

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.core.net.toFile
import androidx.lifecycle.MutableLiveData

class MusicPlayerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MusicPlayerHandler {

    companion object {
        /**
         * Used as the starting volume and as the fallback when setVolume gets a level outside 0 to
         * 1.
         */
        const val MUSIC_DEFAULT_VOLUME_LEVEL = 0.1F
    }

    private var mediaPlayer: MediaPlayer? = null
    private var audioFileUri: Uri? = null
    private var volumeLevel: Float = MUSIC_DEFAULT_VOLUME_LEVEL
    private val durationMs = MutableLiveData<Int>()
    /**
     * Set by seekTo and reset by stop and by the prepared and completion listeners; play resumes
     * from it, or from 0 when it is unset.
     */
    private val progressMs = MutableLiveData<Int>()


    init {
        this.removeAllViews()

        // Hands this view to MusicPlayerObserver.registerActionHandler as soon as the view is
        // constructed.
        MusicPlayerObserver.registerActionHandler(this)

        //TODO: уточнить нужно ли это
        visibility = View.INVISIBLE
    }

    override fun onStopView() {
        stop()
    }

    override fun onInitMediaPlayer() {
        Log.d(this.javaClass.name, "Init music player")

        // Releases any earlier player before replacing it, so this view holds at most one
        // MediaPlayer.
        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()

        // Prepare view and MP
        val musicFileLength = audioFileUri?.toFile()?.length() ?: 0L
        // A null URI or a missing or empty file all give length 0, which hides the view and leaves
        // the fresh player unprepared.
        if (musicFileLength == 0L) visibility = View.INVISIBLE

        if (musicFileLength == 0L) return

        prepareMediaPlayer()
    }

    override fun onReleaseMediaPlayer() {
        // Nulling the field afterwards makes play, stop and seekTo return early.
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun onStartView() {
    }

    fun setAudioLocal(uri: Uri) {
        Log.d(this.javaClass.name, "Set music : $uri")
        audioFileUri = uri

        val musicFileLength = audioFileUri?.toFile()?.length() ?: 0L
        // play later refuses to start unless the view is VISIBLE, so only a non-empty file can be
        // played.
        visibility = if (musicFileLength == 0L) View.GONE else View.VISIBLE

        if (musicFileLength == 0L) return

        // Without a player, onInitMediaPlayer creates one and prepares it; otherwise the existing
        // player is reset and re-prepared with the new file.
        if (mediaPlayer == null) onInitMediaPlayer() else prepareMediaPlayer()
    }


    fun setVolume(level: Float) {
        // Example: 1.5F falls back to 0.1F. The level is only stored here and reaches the player
        // at the next prepareMediaPlayer.
        volumeLevel = if (level in 0.0F..1.0F) level else MUSIC_DEFAULT_VOLUME_LEVEL
    }


    fun release() {
        audioFileUri = null
        visibility = View.GONE
        onReleaseMediaPlayer()
    }

    fun play() {

        mediaPlayer ?: return

        // Playback needs both a player and a visible view.
        if (visibility != View.VISIBLE) return

        mediaPlayer?.let { mp ->
            mp.seekTo(progressMs.value ?: 0)
            Log.d(this.javaClass.name, "start play from ${mp.currentPosition} ")

            if (!mp.isPlaying)
                mp.start()
        }
    }

    fun stop() {
        mediaPlayer ?: return

        val musicFileLength = audioFileUri?.toFile()?.length() ?: 0L
        // An empty or missing file means nothing was prepared, so the player is left alone.
        if (musicFileLength == 0L) return

        visibility = View.VISIBLE
        mediaPlayer?.let { mp ->
            if (mp.isPlaying) mp.pause()
            // Resetting progressMs as well as the player position makes the next play start from
            // the beginning.
            progressMs.value = 0
            mp.seekTo(0)
        }
    }

    fun seekTo(timeMs: Int) {
        mediaPlayer ?: return

        Log.d(this.javaClass.name, "seekTo: $timeMs | visibile - ${visibility == View.VISIBLE}")

        // Stored even while paused, so a later play starts at this position.
        progressMs.value = timeMs

        mediaPlayer?.let { mp ->
            val needToPlay = mp.isPlaying
            // Restarting only when it was already playing keeps a paused player paused after the
            // seek.
            if (needToPlay) mp.pause()
            mp.seekTo(timeMs)
            Log.d(this.javaClass.name, "Music player position : ${mp.currentPosition}")

            if (needToPlay) mp.start()
        }
    }


    private fun prepareMediaPlayer() {

        // Prepare audio
        val audioFilePath = (audioFileUri?.toFile()?.absolutePath ?: return)


        mediaPlayer?.let { mp ->
            mp.reset()
            mp.setDataSource(audioFilePath)
            mp.setVolume(volumeLevel, volumeLevel)
            mp.setOnPreparedListener {
                mp.seekTo(0)
                durationMs.value = mp.duration
                progressMs.value = mp.currentPosition
                Log.d(this.javaClass.name, "mediaPlayer.onPrepared(): duration ${mp.duration}")
            }
            // At the end of the track the player rewinds and progressMs drops back to 0, so the
            // next play starts over.
            mp.setOnCompletionListener {
                Log.d(this.javaClass.name, "mediaPlayer.onComplete(): ")
                mp.seekTo(0)
                progressMs.value = mp.currentPosition
            }

            // prepare runs synchronously on the calling thread.
            mp.prepare()
        }

    }

}
