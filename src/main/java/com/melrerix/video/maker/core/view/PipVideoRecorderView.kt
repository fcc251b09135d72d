/*
 * Shows a black picture-in-picture box, a quarter of the screen width with a 16:9 shape, holding a
 * front camera preview and a MediaRecorder that writes into a local file. It registers itself as
 * the handler for PipVideoRecorderObserver, which calls the on* methods, while the host calls
 * setVideoLocal, show, hide, startRecord, stopRecord and release. onInitVideoRecorder must create
 * the camera view before prepareVideoRecorder can unlock that camera and build the recorder;
 * onReleaseVideoRecorder undoes this and relocks the camera. Calls that set visibility show the
 * box when the target file is missing or empty and hide it once it holds data.
 */
package com.melrerix.video.maker.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.hardware.Camera
import android.media.MediaRecorder
import android.media.MediaRecorder.AudioSource
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import com.melrerix.common.ui.extension.dpToPx
import com.melrerix.videocamera.VideoCameraView

import kotlin.math.roundToInt

/**
 * Record video with fixed aspect-ratio 16/9
 */
@SuppressLint("ViewConstructor")
class PipVideoRecorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    PipVideoRecorderHandler {

    /**
     * SCREEN_WIDTH_FRACTION is the PiP window's share of the screen width. VIDEO_RATIO sets the
     * height from that width.
     */
    companion object {

        //Aspect ratio of video PIP window
        private const val SCREEN_WIDTH_FRACTION = 0.25F

        //Default margin
        private const val DEFAULT_MARGIN_DP = 16

        //Video aspect ratio
        private const val VIDEO_RATIO = 16f / 9f

    }

    /**
     * Recreated by each onInitVideoRecorder; prepareVideoRecorder takes its camera and camcorder
     * profile from here.
     */
    private var videoCameraView: VideoCameraView? = null
    /**
     * Non-null only between a prepareVideoRecorder call and the next onReleaseVideoRecorder.
     */
    private var mediaRecorder: MediaRecorder? = null

    private lateinit var mainContainerView: FrameLayout

    /**
     * Guards prepareVideoRecorder so repeated calls from show, setVideoLocal and startRecord build
     * at most one recorder until the next release.
     */
    private var recorderInitialized: Boolean = false

    /**
     * Both the recorder's output path and the test for whether a video already exists; toFile is
     * applied to it, so it must use the file scheme.
     */
    private var videoFileUri: Uri? = null

    /**
     * Holds no value until onInitVideoRecorder sets STOPPED.
     */
    val recorderState = MutableLiveData<PipVideoRecorderState>()

    init {
        removeAllViews()

        //create main container view
        mainContainerView = createMainContainerView()

        // The loading text sits beneath the camera view, which onInitVideoRecorder later adds to
        // the same container.
        mainContainerView.addView(createLoadingTextView())


        //add main container in view
        addView(mainContainerView)

        // From here on, the observer can call the on* methods of this view.
        PipVideoRecorderObserver.registerActionHandler(this)
    }


    override fun onStartView() {
        //Nothing
    }

    override fun onStopView() {
        // Leaving the screen ends an active recording and releases the recorder.
        stopRecord()
    }

    override fun onInitVideoRecorder() {

        // A null URI, a file that doesn't exist and an empty file all give length 0, so each
        // counts as no video yet.
        val isFileNotAdded = (videoFileUri
            ?.toFile()
            ?.length() ?: 0L) == 0L

        visibility = if (isFileNotAdded) View.VISIBLE else View.GONE

        // With a recorded file already present, no camera view is created.
        if (!isFileNotAdded) return

        Log.d(javaClass.name, "Init video recorder")

        //Remove old view
        videoCameraView?.also {
            // Removing the previous view keeps only one camera view in the container across
            // repeated init calls.
            mainContainerView.removeView(it)
        }

        //create view to show video
        // audio on, no video stabilization, front camera
        videoCameraView = VideoCameraView(
            context,
            true,
            false,
            true
        ).apply {
            setZOrderMediaOverlay(true)
        }.also {
            mainContainerView.addView(it)
        }


        recorderState.value = PipVideoRecorderState.STOPPED
    }

    override fun onReleaseVideoRecorder() {
        // Skips a redundant LiveData emission when the state is already STOPPED.
        if (recorderState.value != PipVideoRecorderState.STOPPED) recorderState.value =
            PipVideoRecorderState.STOPPED

        mediaRecorder
            ?.also {
                // reset returns the recorder to its idle state before release frees it.
                it.reset()
                it.release()
            }

        mediaRecorder = null

        // Takes the camera back after the unlock in prepareVideoRecorder; this runs even when no
        // recorder was built.
        videoCameraView?.camera?.lock()

        // Lets the next prepareVideoRecorder build a fresh recorder.
        recorderInitialized = false

    }

    fun setVideoLocal(uri: Uri) {
        Log.d(javaClass.name, "Set video : $uri")
        videoFileUri = uri

        // The URI was assigned just above, so this check is non-null; length 0 means an empty or
        // missing file, and any larger length hides the view and releases the recorder.
        val isFileNotAdded = videoFileUri
            ?.toFile()
            ?.length() == 0L

        visibility = if (isFileNotAdded) View.VISIBLE else View.GONE

        if (visibility == View.VISIBLE) {
            // Needs a camera view from onInitVideoRecorder, otherwise prepareVideoRecorder throws.
            prepareVideoRecorder()
        } else {
            onReleaseVideoRecorder()
        }
    }

    fun release() {
        // Clearing the URI makes a later onInitVideoRecorder or show treat the box as empty again.
        videoFileUri = null
        visibility = View.GONE
        onReleaseVideoRecorder()
    }


    /**
     * Start video record
     */
    fun startRecord() {
        // Prepares lazily; if preparation throws, the exception propagates and the state is not
        // set to RECORDING.
        if (mediaRecorder == null) prepareVideoRecorder()

        mediaRecorder?.apply {
            start()
        }
        recorderState.value = PipVideoRecorderState.RECORDING
    }

    /**
     * Stop video record
     */
    fun stopRecord() {
        // Stop runs only while recording. If stop() throws a RuntimeException, the state stays
        // RECORDING and the recorder is kept.
        if (recorderState.value == PipVideoRecorderState.RECORDING) {
            try {
                mediaRecorder?.apply {
                    stop()
                }
                // Observers receive RECORDED and then, from onReleaseVideoRecorder, STOPPED.
                recorderState.value = PipVideoRecorderState.RECORDED

                onReleaseVideoRecorder()

                visibility = View.GONE
            } catch (e: RuntimeException) {
                Log.e("dvs_error", "stopRecord: ${e.localizedMessage}", e)
            }
        }
    }


    fun hide() {
        onReleaseVideoRecorder()
        visibility = View.GONE
    }

    fun show() {
        val isFileNotAdded = (videoFileUri
            ?.toFile()
            ?.length() ?: 0L) == 0L

        visibility = if (isFileNotAdded) View.VISIBLE else View.GONE

        // Unlike the visibility test above, a null URI skips preparation here, because null does
        // not equal 0.
        if (videoFileUri?.toFile()?.length() == 0L) prepareVideoRecorder()
    }

    /**
     * Each read returns a new MediatorLiveData seeded with the current state; it follows
     * recorderState only while it has active observers, so a held instance keeps tracking it.
     */
    val isStateRecording: LiveData<Boolean> get() {
        return MediatorLiveData<Boolean>().apply {
            val mapper: (PipVideoRecorderState?) -> Boolean = {
                it == PipVideoRecorderState.RECORDING
            }

            value = mapper(recorderState.value)
            addSource(recorderState) { value = mapper(it) }
        }
    }

    private fun createMainContainerView(): FrameLayout {
        return FrameLayout(context).apply {
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.black))

            //get video size
            val videoSize = getVideoViewSize()
            // The horizontal margin arrives as the Size width and the vertical margin as its
            // height.
            val margin = getVideoViewMargin()

            //add margins
            val marginLeft = margin.width
            val marginTop = margin.height
            val marginRight = margin.width
            val marginBottom = margin.height

            //create layout params
            val containerParams =
                RelativeLayout.LayoutParams(videoSize.width, videoSize.height).apply {
                    setMargins(marginLeft, marginTop, marginRight, marginBottom)
                }

            layoutParams = containerParams
        }
    }

    private fun createLoadingTextView(): TextView {
        return TextView(context).apply {
            text = "Loading..."
            setTextColor(Color.parseColor("#FFFFFF"))
            textSize = 16f

            layoutParams = FrameLayout.LayoutParams(
                WRAP_CONTENT,
                WRAP_CONTENT,
                Gravity.CENTER
            )
        }
    }


    private fun prepareVideoRecorder() {
        // A second call before release does nothing.
        if (recorderInitialized) return

        val cameraInstance: Camera? = videoCameraView?.camera

        // Requires onInitVideoRecorder to have created the camera view and for that view to have a
        // camera.
        if (cameraInstance == null) throw RuntimeException("Camera is null")

        // Set before any step that can throw, so the release in the catch block clears it again.
        recorderInitialized = true

        mediaRecorder = MediaRecorder()
        if (mediaRecorder == null) throw RuntimeException("mediaRecorder is null")

        //unlock camera to be recorded on video recorder
        cameraInstance.unlock()

        try {
            mediaRecorder?.apply {
                // Sources must be set before setProfile, which applies output format and encoders
                // from the camcorder profile, and the output file must be set before prepare.
                setCamera(cameraInstance)
                setAudioSource(AudioSource.CAMCORDER)
                setVideoSource(MediaRecorder.VideoSource.CAMERA)
                setProfile(videoCameraView?.camcorderProfile)

                //get video file path
                setOutputFile(videoFileUri?.toFile()?.absolutePath)
                // Errors during recording are only logged; the state and the recorder are left
                // unchanged.
                setOnErrorListener { _, what, extra ->
                    Log.e(
                        "dvs_error", "MediaRecorder error: ${
                            if (what == MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN)
                                "Unspecified media recorder error"
                            else
                                "Prepare video recorder Error: $extra"
                        }"
                    )
                }
            }

            mediaRecorder?.prepare()

        } catch (e: Exception) {
            // Release relocks the camera and clears recorderInitialized before the failure is
            // rethrown to the caller.
            onReleaseVideoRecorder()
            throw RuntimeException("Failed to prepare PiP video recorder: ${e.localizedMessage}")
        }
    }


    /**
     * Calculate PIP window size
     * @return size of PIP window
     */
    private fun getVideoViewSize(): Size {
        //view width = 25% of screen width
        val width = (context.resources.displayMetrics.widthPixels * SCREEN_WIDTH_FRACTION).roundToInt()
        //view height = VIDEO_RATIO depends on view width
        val height = (width / VIDEO_RATIO).roundToInt()

        // Example: a 1080 px wide screen gives 270 x 152, since 270 / 1.778 = 151.9 rounds to 152.
        return Size(width, height)
    }

    /**
     * Calculate video view margins
     * @return size of margin
     */
    private fun getVideoViewMargin(): Size {
        //default margin
        val marginVertical = context.dpToPx(DEFAULT_MARGIN_DP.toFloat()).toInt()

        //Screen size
        val screenWidth = context.resources.displayMetrics.widthPixels
        val screenHeight = context.resources.displayMetrics.heightPixels
        val screenAspectRatio = screenWidth.toFloat() / screenHeight.toFloat()

        //horizontal margin
        val marginHorizontal = if (screenAspectRatio > VIDEO_RATIO) {
            //screen is wider than the video ratio: center the filled width
            val filledWidth =
                (screenWidth.toFloat() - (screenHeight.toFloat() * VIDEO_RATIO)).toInt()
            // Example: a 2400 x 1080 screen has ratio 2.22, above 1.78; 1080 * 16/9 = 1920,
            // leaving 480, so the horizontal margin is 240 plus the default margin. A 1080 x 2400
            // screen takes the else branch.
            filledWidth / 2 + marginVertical
        } else {
            marginVertical
        }

        return Size(marginHorizontal, marginVertical)
    }

}
