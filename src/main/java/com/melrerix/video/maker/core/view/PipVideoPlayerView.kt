/*
 * Shows a local video file as a small picture-in-picture overlay: a black box one quarter of the
 * screen wide at 16:9, holding a loading label, a TextureView and a remove button. A MediaPlayer
 * renders into the Surface passed to onInitMediaPlayer, and setVideoLocal stores the file Uri; the
 * player is prepared once both the Uri and the Surface are present, whichever arrives first. After
 * that, play, seekTo and stop drive the player, with progressMs as the resume position and
 * durationMs as the valid seek range. Visibility doubles as state: an empty file, an out-of-range
 * seek or playback completion hides the view, and play does nothing while the view is hidden.
 */
package com.melrerix.video.maker.core.view

import android.content.Context
import android.graphics.Color
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.view.View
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
import kotlin.math.roundToInt

/**
 * Custom view for displaying Picture-In-Picture video
 *
 * NOTE: You need call [PipVideoPlayerObserver.registerLifecycle]. See example below:
 * class MainActivity: AppCompatActivity() {
 *
 *      override fun onCreate(savedInstanceState: Bundle?) {
 *          ...
 *          super.onCreate(savedInstanceState)
 *          ...
 *          //setup observer
 *          PipVideoPlayerObserver.registerLifecycle(this.lifecycle)
 *          ...
 *      }
 * }
 * */
class PipVideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PipVideoPlayerHandler {

    companion object {
        private const val DEFAULT_MARGIN_DP: Int = 16
        /**
         * Width divided by height, about 1.778; it is used both to size the box and to detect
         * screens wider than 16:9.
         */
        private const val VIDEO_RATIO: Float = 16f / 9f
        private const val SCREEN_WIDTH_FRACTION: Float = 0.25f
    }


    //layout views
    private lateinit var mainContainerView: FrameLayout

    //video
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Local video to play, read through toFile(), which accepts only file-scheme Uris; it is null
     * until setVideoLocal runs and again after release.
     */
    private var videoFileUri: Uri? = null

    /**
     * Video length from the last prepare; while it is unset, seekTo treats the valid range as
     * 0..0.
     */
    private val durationMs: MutableLiveData<Int> = MutableLiveData<Int>()

    /**
     * Last known position, which play resumes from; stop and completion set it back to 0, and
     * seekTo stores each target it accepts.
     */
    private val progressMs: MutableLiveData<Int> = MutableLiveData<Int>()

    /**
     * Surface the player draws into; it is kept across release so that a later setVideoLocal can
     * rebuild the player.
     */
    private var surface: Surface? = null

    //events
    private val eventClickRemove: SingleLiveData<None> = SingleLiveData()

    /**
     * Fires each time the remove button is tapped; the view takes no removal action of its own.
     */
    fun getEventClickRemove(): SingleLiveData<None> = eventClickRemove

    init {
        //init layouts
        removeAllViews()

        mainContainerView = createMainContainerView()
        mainContainerView.apply {

            // Children added later are drawn on top, so the remove button overlays the video and
            // the video overlays the loading label.
            addView(createLoadingTextView())

            addView(createVideoTextureView())

            addView(createRemovePipButton())

        }
        addView(mainContainerView)

        //register handler
        PipVideoPlayerObserver.registerActionHandler(this)
    }


    override fun onStartView() {

    }

    override fun onStopView() {
        // Rewinds to the start and clears the saved position, so the next play begins at 0.
        stop()
    }

    /**
     * Any previous player is released before a new one is bound to this surface; if the file is
     * unset or empty, the new player stays unprepared and the view is hidden.
     */
    override fun onInitMediaPlayer(surface: Surface) {
        Log.d(this.javaClass.name, "Init media player")

        this.surface = surface

        //release current instance if exist
        mediaPlayer?.release()

        //create media player
        mediaPlayer = MediaPlayer().apply {
            this.setSurface(surface)
        }

        //check video file (a missing file counts as empty)
        if ((videoFileUri?.toFile()?.length() ?: 0L) == 0L) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }

        prepareMediaPlayer()
    }

    /**
     * Clears the surface as well; release() saves the surface before this call and restores it
     * afterwards.
     */
    override fun onReleaseMediaPlayer() {
        mediaPlayer?.apply {
            reset()
            release()
        }
        mediaPlayer = null
        surface = null
    }

    fun setVideoLocal(uri: Uri) {
        Log.d(this.javaClass.name, "Set video : $uri")

        videoFileUri = uri

        //check video file
        if (videoFileUri?.toFile()?.length() == 0L) {
            visibility = View.GONE
            return
        } else {
            visibility = View.VISIBLE
        }

        // Without a surface, only the Uri is kept and onInitMediaPlayer prepares it later; with an
        // existing player, only the data source is swapped.
        surface?.let {
            if (mediaPlayer == null) {
                onInitMediaPlayer(it)
            } else {
                prepareMediaPlayer()
            }
        }
    }

    /**
     * Leaves mediaPlayer null, so play, stop and seekTo return early until setVideoLocal uses the
     * kept surface to build a new player.
     */
    fun release() {
        videoFileUri = null
        visibility = View.GONE
        val currentSurface = surface
        onReleaseMediaPlayer()
        surface = currentSurface
    }

    fun play() {
        if (mediaPlayer == null) return
        // Covers an empty file, an out-of-range seek and a finished playback, since each of these
        // hides the view.
        if (visibility != View.VISIBLE) return

        //seek to last position
        mediaPlayer?.let { player ->
            player.seekTo(progressMs.value ?: 0)
            Log.d(this.javaClass.name, "start play from ${player.currentPosition} ")
            // start is skipped when the video is already playing, so repeated calls only re-seek.
            if (!player.isPlaying) player.start()
        }
    }

    fun stop() {
        if (mediaPlayer == null) return

        // Returns for an unset, missing or empty file; otherwise the view is shown again, even if
        // a seek or completion hid it.
        if ((videoFileUri?.toFile()?.length() ?: 0L) == 0L) return
        visibility = View.VISIBLE

        mediaPlayer?.let { player ->
            if (player.isPlaying) player.pause()
            progressMs.value = 0
            player.seekTo(0)

        }
    }

    fun seekTo(timeMs: Int) {
        if (mediaPlayer == null) return

        //validate position
        Log.d(
            this.javaClass.name,
            "seekTo: $timeMs | visibile - ${visibility == View.VISIBLE}"
        )
        // An unset duration counts as 0, so before preparation every positive time hides the view.
        val videoDuration = durationMs.value ?: 0

        // Both ends are inclusive: for a 5000 ms video, 5000 is shown and stored, while 5001 or -1
        // hides the view and leaves progressMs unchanged.
        if (timeMs < 0 || timeMs > videoDuration) {
            hide()
            return
        } else {
            show()
        }

        progressMs.value = timeMs

        mediaPlayer?.let { player ->
            val playIsActive = player.isPlaying
            // The player pauses around the seek and resumes only if it was playing before, so a
            // seek never starts a paused video.
            if (playIsActive) player.pause()
            player.seekTo(timeMs)
            Log.d(this.javaClass.name, "PiP player position : ${player.currentPosition}")
            if (playIsActive) player.start()
        }
    }

    fun hide() {
        visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }

    private fun prepareMediaPlayer() {
        // Returns without touching the player when no Uri is set.
        val videoPath = videoFileUri?.toFile()?.absolutePath ?: return

        //video player
        mediaPlayer?.apply {

            // reset returns the player to its idle state, so setDataSource is allowed even after
            // an earlier prepare.
            reset()
            setDataSource(videoPath)

            // The listeners are set before prepare(); on prepare, the position is rewound and the
            // duration that bounds seekTo is recorded.
            setOnPreparedListener {
                it.seekTo(0)
                durationMs.value = it.duration
                progressMs.value = it.currentPosition
                Log.d(
                    this@PipVideoPlayerView.javaClass.name,
                    "mediaPlayer.onPrepared(): duration ${it.duration}"
                )
            }

            setOnCompletionListener {
                Log.d(
                    this@PipVideoPlayerView.javaClass.name,
                    "mediaPlayer.onComplete(): "
                )
                // On completion the view hides and rewinds, so the next play starts from 0.
                hide()
                it.seekTo(0)
                progressMs.value = it.currentPosition
            }

            // This synchronous prepare blocks the calling thread until the file is loaded and can
            // throw for an unreadable file.
            prepare()
        }
    }

    /**
     * Layout views
     * */

    private fun createLoadingTextView(): TextView {
        return TextView(context).apply {
            text = "Loading..."

            setTextColor(Color.parseColor("#FFFFFF"))
            textSize = 16f

            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }
    }

    //action button " Remove PiP ",
    private fun createRemovePipButton(): TextView {
        return TextView(context)
            .apply {

                val ctx = this.context
                setTextColor(ctx.getColorCompatible(R.color.colorWindowGreyBackground))
                setBackgroundColor(ctx.getColorCompatible(R.color.colorBlackTransparent))
                setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    ContextCompat.getDrawable(this.context, R.drawable.ic_delete_forever_red_24dp),
                    null
                )
                textSize = 14f
                val paddingPx = context.dpToPx(8f).toInt()
                setPadding(paddingPx, paddingPx, paddingPx, paddingPx)

                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    // Pins the button to the top-right corner of the video box.
                    gravity = Gravity.RIGHT or Gravity.TOP
                }

                setOnClickListener {
                    // postValue hands the tap to observers of the event; nothing else happens on
                    // click.
                    eventClickRemove.postValue(None())
                }
            }
    }

    /**
     * Create TextureView for displaying video content
     * */
    private fun createVideoTextureView(): TextureView {
        return TextureView(context)
            .apply {

                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }

                // Surface texture events go to the shared observer, which also holds this view as
                // its action handler.
                surfaceTextureListener = PipVideoPlayerObserver
            }
    }

    /**
     * Calculate video view size depends on screen width
     * */
    private fun getVideoViewSize(): Size {

        val resources = context.resources
        // widthPixels follows the current orientation, so the size is fixed by the orientation at
        // construction.
        val screenWidth = resources.displayMetrics.widthPixels

        val newWidth = (screenWidth * SCREEN_WIDTH_FRACTION).roundToInt()
        // Example: a screen 1080 px wide gives 270 x 152 (270 / 1.778 = 151.875, rounded).
        val newHeight = (newWidth / VIDEO_RATIO).roundToInt()

        return Size(newWidth, newHeight)
    }

    /**
     * Calculate video view margin depends on screen size
     * */
    private fun getVideoViewMargin(): Size {
        val defaultMarginPx = this.context.dpToPx(DEFAULT_MARGIN_DP.toFloat()).toInt()

        val outMetrics = getContext().resources.displayMetrics

        val wPixels = outMetrics.widthPixels
        val hPixels = outMetrics.heightPixels

        val screenRatio: Float = wPixels.toFloat() / hPixels.toFloat()

        // Only screens wider than 16:9 get extra side margin: on a 2400 x 1080 screen a 16:9 area
        // is 1920 px wide, so (2400 - 1920) / 2 = 240 px is added to the 16dp base, while a 1080 x
        // 2400 screen gets only the base.
        val addictionalMarginH = if (screenRatio > VIDEO_RATIO) {
            val videoViewWidth = hPixels * VIDEO_RATIO
            (wPixels - videoViewWidth).toInt() / 2 + defaultMarginPx
        } else {
            defaultMarginPx
        }

        // The width field carries the horizontal margin and the height field the vertical one.
        return Size(addictionalMarginH, defaultMarginPx)
    }

    private fun createMainContainerView(): FrameLayout {
        return FrameLayout(context)
            .apply {

                setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))

                val videoViewSize = getVideoViewSize()
                val videoViewMargin = getVideoViewMargin()

                // The box size comes from getVideoViewSize, and the horizontal margin is applied
                // to both the left and right sides.
                layoutParams = RelativeLayout.LayoutParams(videoViewSize.width, videoViewSize.height)
                    .apply {
                        setMargins(
                            videoViewMargin.width,
                            videoViewMargin.height,
                            videoViewMargin.width,
                            videoViewMargin.height
                        )
                    }
            }
    }

}
