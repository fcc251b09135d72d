/*
 * Records a voice-over into the file behind voiceFileUri with MediaRecorder and publishes progress
 * through recorderState. The view is visible only while that file is empty, and hides once it
 * holds a recording. prepareVoiceRecorder builds a fresh recorder for 3GP/AAC stereo at 44.1 kHz
 * and 128 kbps; startRecord prepares on demand and starts, and stopRecord stops, frees the
 * recorder and hides. VoiceRecorderObserver calls the VoiceRecorderHandler methods on lifecycle
 * start and stop.
 */
package com.melrerix.video.maker.core.view

import android.content.Context
import android.media.MediaRecorder
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.core.net.toFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.melrerix.video.maker.core.view.VoiceRecorderState.RECORDED
import com.melrerix.video.maker.core.view.VoiceRecorderState.RECORDING
import com.melrerix.video.maker.core.view.VoiceRecorderState.STOPPED
import java.io.IOException

/**
 * Customer view to record voiceover
 *
 * @see insertView with {@link VoiceRecorderView#setVoiceLocal(Uri)} to set a voice audio
 * @see insertView with {@link VoiceRecorderView#startRecord()} to start a recording
 * @see insertView with {@link VoiceRecorderView#stopRecord()} to stop a recording
 * @see insertView with {@link VoiceRecorderView#show()} to show View
 * @see insertView with {@link VoiceRecorderView#hide()} to hide View
 * @see insertView with {@link VoiceRecorderView#release()} to hide View and clean data
 */
class VoiceRecorderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), VoiceRecorderHandler {

    /**
     * Output file Uri; zero length, or a null Uri, means nothing recorded yet.
     */
    private var voiceFileUri: Uri? = null

    private var mediaRecorder: MediaRecorder? = null

    val recorderState = MutableLiveData<VoiceRecorderState>()

    init {
        // VoiceRecorderObserver calls onStartView and onInitRecorder on ON_START, and onStopView
        // and onReleaseRecorder on ON_STOP.
        VoiceRecorderObserver.registerActionHandler(this)
    }

    override fun onStartView() { }

    /**
     * Finishes a recording in progress when the parent stops.
     */
    override fun onStopView() {
        stopRecord()
    }

    /**
     * A non-empty file leaves the state unchanged; only an empty or missing file resets it to
     * STOPPED.
     */
    override fun onInitRecorder() {
        val recordedFileLength = voiceFileUri?.toFile()?.length() ?: 0
        if (recordedFileLength != 0L) return

        Log.d(this.javaClass.name, "Init voice recorder")

        recorderState.value = STOPPED
    }

    /**
     * Always ends in STOPPED, including right after stopRecord sets RECORDED, so observers see
     * RECORDED and then STOPPED.
     */
    override fun onReleaseRecorder() {
        if (recorderState.value != STOPPED) recorderState.value = STOPPED

        mediaRecorder?.reset()
        mediaRecorder?.release()
        mediaRecorder = null
    }

    /**
     * Opposite of the player view: an empty file shows this view and prepares a recorder, while a
     * non-empty file hides it and frees the recorder.
     */
    fun setVoiceLocal(uri: Uri) {
        Log.d(this.javaClass.name, "Set voice : $uri")

        voiceFileUri = uri

        val fileSize = uri.toFile().length()
        val isFileEmpty = (fileSize == 0L)

        visibility = if (isFileEmpty) View.VISIBLE else View.GONE
        if (isFileEmpty) prepareVoiceRecorder()
        else onReleaseRecorder()
    }

    fun release() {
        voiceFileUri = null
        visibility = View.GONE
        onReleaseRecorder()
    }

    /**
     * If preparing throws, the exception escapes before the state becomes RECORDING.
     */
    fun startRecord() {
        if (mediaRecorder == null) prepareVoiceRecorder()
        mediaRecorder?.start()
        recorderState.value = RECORDING
    }

    fun stopRecord() {
        // Nothing happens unless recording. If stop() throws a RuntimeException, the state
        // stays RECORDING and the recorder is not released.
        if (recorderState.value == RECORDING) {
            try {
                mediaRecorder?.stop()
                recorderState.value = RECORDED
                onReleaseRecorder()
                visibility = View.GONE
            } catch (e: RuntimeException) {
                Log.e("dvs_error", "stopRecord: ${e.localizedMessage}", e)
            }
        }
    }

    /**
     * Hiding also frees the recorder and sets STOPPED.
     */
    fun hide() {
        onReleaseRecorder()
        visibility = View.GONE
    }

    fun show() {
        val fileSize = voiceFileUri?.toFile()?.length() ?: 0
        val isFileEmpty = (fileSize == 0L)

        visibility = if (isFileEmpty) View.VISIBLE else View.GONE

        // Example: with a null Uri the length is null, not 0L, so the view shows (size defaults to
        // 0) but no recorder is prepared.
        val isAudioFileCorrupted = (voiceFileUri?.toFile()?.length() == 0L)
        if (isAudioFileCorrupted) {
            prepareVoiceRecorder()
        }
    }

    /**
     * Each read builds a new MediatorLiveData that starts from the current state and then maps
     * every recorderState change to state == RECORDING.
     */
    val isStateRecording: LiveData<Boolean> get() {
        val isState = { state: VoiceRecorderState? -> state == RECORDING }

        val isRecording = MediatorLiveData<Boolean>()
        isRecording.value = isState(recorderState.value)

        isRecording.addSource(recorderState) {
            isRecording.value = isState(it)
        }

        return isRecording
    }

    /**
     * Frees any previous recorder before making a new one. The setters run in the order
     * MediaRecorder requires: source, then format, then encoder settings and output file, then
     * prepare().
     */
    private fun prepareVoiceRecorder() {
        mediaRecorder?.reset()
        mediaRecorder?.release()
        mediaRecorder = MediaRecorder()
        if (mediaRecorder == null) throw RuntimeException("Media Recorder is not created")

        try {
            mediaRecorder?.apply {
                setAudioSource(MediaRecorder.AudioSource.DEFAULT)
                setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setAudioChannels(CHANNEL_COUNT)
                setAudioSamplingRate(AUDIO_SAMPLE_RATE)
                setAudioEncodingBitRate(AUDIO_BIT_RATE)

                setOutputFile(voiceFileUri?.toFile()?.absolutePath)
            }

            mediaRecorder?.prepare()
        } catch (ex: IOException) {
            onReleaseRecorder()

            throw RuntimeException(
                "Failed to prepare Voice recorder: " +
                        ex.localizedMessage
            )
        }
    }

    companion object {
        private const val AUDIO_BIT_RATE = 128_000
        private const val AUDIO_SAMPLE_RATE = 44_100
        private const val CHANNEL_COUNT = 2
    }
}
