/*
 * Plays a local voice-over audio file with a MediaPlayer and shows a black overlay with a remove
 * button while that file has content. setAudioLocal stores the Uri, hides the view for a
 * zero-length file, and otherwise creates or re-prepares the player. prepareMediaPlayer resets the
 * player, loads the file path and prepares it synchronously. play, stop and seekTo act only once a
 * player exists, and share progressMs as the position to resume from. The VoicePlayerHandler
 * callbacks stop, rebuild or free the player, and a click on the button posts to eventClickRemove.
 */
package com.melrerix.video.maker.core.view

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.lifecycle.MutableLiveData
import com.lesa.dealervideosuite.R
import com.melrerix.common.ui.extension.dpToPx
import com.melrerix.common.ui.extension.getColorCompatible
import com.melrerix.common.ui.livedata.SingleLiveData
import com.melrerix.interactor.mapper.None

/**
 * Customer view to play voiceover
 *
 * @see insertView with {@link VoicePlayerView#setAudioLocal(Uri)} to set a voice audio
 * @see insertView with {@link VoicePlayerView#play()} to play a voice audio
 * @see insertView with {@link VoicePlayerView#stop()} to stop player
 * @see insertView with {@link VoicePlayerView#show()} to show View
 * @see insertView with {@link VoicePlayerView#hide()} to hide View
 * @see insertView with {@link VoicePlayerView#release()} to hide View and clean data
 * @see insertView with {@link VoicePlayerView#eventClickRemove} to handle event when user clicks the button on the View to remove voice audio
 */
class VoicePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), VoicePlayerHandler {

    /**
     * Local file Uri of the voice audio; its file length decides visibility, and a null Uri counts
     * as length 0. androidx toFile() throws for a Uri whose scheme is not file.
     */
    private var audioFileUri: Uri? = null

    private lateinit var mainContainerView: FrameLayout

    /**
     * Stays null until onInitMediaPlayer creates it, and is null again after onReleaseMediaPlayer;
     * play, stop and seekTo return early while it is null.
     */
    private var mediaPlayer: MediaPlayer? = null

    private val durationMs = MutableLiveData<Int>()
    /**
     * Position that play() seeks to before starting; stop and completion set it to 0, and seekTo
     * stores the requested time.
     */
    private val progressMs = MutableLiveData<Int>()

    /**
     * Receives a None each time the remove button is clicked.
     */
    val eventClickRemove = SingleLiveData<None>()

    init {
        removeAllViews()

        mainContainerView = createMainContainerView()
        mainContainerView.addView(createRemoveVoiceButton())
        addView(mainContainerView)

        // Hands this view to VoicePlayerObserver as its handler.
        VoicePlayerObserver.registerActionHandler(this)
    }

    override fun onStartView() { }

    /**
     * A parent stop pauses playback and rewinds to 0 through stop().
     */
    override fun onStopView() {
        stop()
    }

    /**
     * Any previous player is released first, so only one is held. With a null Uri the size is 0,
     * the view goes GONE and the new player stays unprepared.
     */
    override fun onInitMediaPlayer() {
        Log.d(this.javaClass.name, "Init media player")

        mediaPlayer?.release()
        mediaPlayer = MediaPlayer()

        val fileSize = audioFileUri?.toFile()?.length() ?: 0
        val isFileEmpty = (fileSize == 0L)

        visibility = if (isFileEmpty) View.GONE else View.VISIBLE

        if (isFileEmpty) return

        prepareMediaPlayer()
    }

    override fun onReleaseMediaPlayer() {
        // reset() before release(); clearing the field afterwards makes the null guards treat the
        // player as gone.
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * Example: a 0-byte file sets GONE and returns, leaving any existing player on its old source.
     */
    fun setAudioLocal(uri: Uri) {
        Log.d(this.javaClass.name, "Set voice audio : $uri")

        audioFileUri = uri

        val fileSize = uri.toFile().length()
        val isFileEmpty = (fileSize == 0L)

        visibility = if (isFileEmpty) View.GONE else View.VISIBLE
        if (isFileEmpty) return

        // Without a player, onInitMediaPlayer rechecks the size and prepares; otherwise the
        // existing player is reloaded with the new path.
        if (mediaPlayer == null) onInitMediaPlayer()
        else prepareMediaPlayer()

    }

    fun release() {
        audioFileUri = null
        visibility = View.GONE
        onReleaseMediaPlayer()
    }

    /**
     * Needs both a player and a visible view; starts from progressMs (0 if never set) and skips
     * start() when already playing.
     */
    fun play() {
        if (mediaPlayer == null) return
        if (visibility != View.VISIBLE) return

        mediaPlayer?.seekTo(progressMs.value ?: 0)

        Log.d(
            this.javaClass.name,
            "start play from ${mediaPlayer?.currentPosition ?: 0} "
        )

        if (mediaPlayer?.isPlaying != true) {
            mediaPlayer?.start()
        }
    }

    /**
     * Returns for a missing player or an empty file; otherwise forces the view visible, pauses,
     * and rewinds both the stored progress and the player to 0.
     */
    fun stop() {
        if (mediaPlayer == null) return

        val fileSize = audioFileUri?.toFile()?.length() ?: 0
        if (fileSize == 0L) return

        visibility = View.VISIBLE

        mediaPlayer?.apply {
            if (isPlaying) pause()
            progressMs.value = 0
            seekTo(0)
        }
    }

    fun seekTo(timeMs: Int) {
        if (mediaPlayer == null) return

        Log.d(this.javaClass.name, "seekTo: $timeMs | visibile - ${visibility == View.VISIBLE}")

        progressMs.value = timeMs

        // A playing player is paused around the seek and restarted after it, so its playing state
        // is kept.
        val isPlaying = mediaPlayer?.isPlaying ?: false
        if (isPlaying) mediaPlayer?.pause()

        mediaPlayer?.seekTo(timeMs)
        Log.d(this.javaClass.name, "Voice player position : ${mediaPlayer?.currentPosition}")

        if (isPlaying) mediaPlayer?.start()
    }

    fun hide() {
        visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }

    /**
     * Returns without touching the player when no Uri is set. reset() returns a used player to
     * idle before setDataSource; IOException from setDataSource or prepare() reaches the caller.
     */
    private fun prepareMediaPlayer() {
        val path = audioFileUri?.toFile()?.absolutePath ?: return

        mediaPlayer?.apply {
            reset()
            setDataSource(path)
            // Once prepared, rewinds and publishes the duration and the start position.
            setOnPreparedListener {
                it.seekTo(0)
                durationMs.value = it.duration
                progressMs.value = it.currentPosition
                Log.d(
                    this@VoicePlayerView.javaClass.name,
                    "mediaPlayer.onPrepared(): duration ${it.duration}"
                )
            }
            setOnCompletionListener {
                Log.d(this@VoicePlayerView.javaClass.name, "mediaPlayer.onComplete(): ")
                // Rewinds on completion so the next play() starts from the beginning.
                it.seekTo(0)
                progressMs.value = it.currentPosition
            }
            prepare()
        }
    }

    /**
     * Builds a centred wrap-content label with a delete icon on its right, a 16dp icon gap and 8dp
     * padding on every side.
     */
    private fun createRemoveVoiceButton(): TextView {
        val textRemoveView = TextView(context).apply {
            text = context.getString(R.string.button_remove_voiceover)
            setTextColor(
                context.getColorCompatible(
                    R.color.colorWindowGreyBackground
                )
            )
            setBackgroundColor(
                context.getColorCompatible(
                    R.color.colorBlackTransparent
                )
            )
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(context, R.drawable.ic_delete_forever_red_24dp),
                null
            )
            compoundDrawablePadding = context.dpToPx(16f).toInt()
            textSize = 14f

            val verticalPadding = context.dpToPx(8f).toInt()
            setPadding(verticalPadding, verticalPadding, verticalPadding, verticalPadding)

            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )

            setOnClickListener {
                eventClickRemove.postValue(None())
            }
        }
        return textRemoveView
    }

    private fun createMainContainerView(): FrameLayout {
        val containerView = FrameLayout(context)
        // Black background for the overlay; the layout params add 16dp left and right margins.
        containerView.setBackgroundColor(
            ContextCompat.getColor(
                containerView.context,
                android.R.color.black
            )
        )

        val defaultHorizontalMargin = containerView.context.dpToPx(16f).toInt()

        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(
                defaultHorizontalMargin,
                0,
                defaultHorizontalMargin,
                0
            )
        }

        containerView.layoutParams = params


        return containerView
    }

    companion object {
        private const val DEFAULT_MARGIN_DP = 16
    }
}
