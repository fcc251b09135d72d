/*
 * Drives a screen for adding an overlay to a main video: it plays the main video with a seek bar
 * and background music, and lets the user record, pick or import an overlay clip or record a voice
 * track, then confirm saving or cancelling. State flows one way from the view model's live values
 * (main video, overlay, voice, settings, option type, progress) into the bound player and recorder
 * views. Player and recorder states flow back from those views, either to the view model (save
 * when RECORDED) or to local helpers that swap buttons, lock the seek bar and start or stop the
 * other players. onInitDataBinding must run before any event handler, because it creates the
 * gallery observer and hands the form uuid to the view model. The progress window lives in a field
 * that is built on the first update of a run and cleared on hide and on destroy.
 */
package com.melrerix.video.maker.pip.view

import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.core.net.toFile
import androidx.navigation.fragment.navArgs
import com.melrerix.common.ui.base.BaseFragment
import com.melrerix.common.ui.base.FragmentSettings
import com.melrerix.common.ui.extension.getDrawableCompatible
import com.melrerix.common.ui.extension.observe
import com.melrerix.navigation.NavigateTo
import com.melrerix.navigation.extension.openScreen
import com.melrerix.picker.pip.option.domain.model.PipType
import com.melrerix.picker.pip.option.view.extension.showPickerPipOption
import com.melrerix.picker.pip.prerecorded.view.extension.showPickerPipVideo
import com.melrerix.progress.ProgressWindow
import com.melrerix.video.maker.core.view.FullScreenVideoPlayerObserver
import com.melrerix.video.maker.core.view.MusicPlayerObserver
import com.melrerix.video.maker.core.view.PipVideoPlayerObserver
import com.melrerix.video.maker.core.view.PipVideoRecorderObserver
import com.melrerix.video.maker.core.view.PipVideoRecorderState
import com.melrerix.video.maker.core.view.VideoPlayerState
import com.melrerix.video.maker.core.view.VoicePlayerObserver
import com.melrerix.video.maker.core.view.VoiceRecorderObserver
import com.melrerix.video.maker.core.view.VoiceRecorderState
import com.melrerix.video.maker.pip.R
import com.melrerix.video.maker.pip.databinding.FragmentMakerPipBinding
import com.melrerix.video.maker.pip.di.getVideoMakerScope
import com.melrerix.videosuite.extension.AnimHideTo
import com.melrerix.videosuite.extension.animVisibility
import com.melrerix.videosuite.extension.showConfirmationCancelVideoChanges
import com.melrerix.videosuite.extension.showConfirmationRedoPip
import com.melrerix.videosuite.extension.showConfirmationRedoVoiceOver
import com.melrerix.videosuite.extension.showConfirmationRemovePip
import com.melrerix.videosuite.extension.showConfirmationRemoveVoiceOver
import com.melrerix.videosuite.extension.showConfirmationSaveChangesWithoutPip
import com.melrerix.videosuite.extension.showConfirmationSaveVideoChanges
import com.melrerix.videosuite.extension.showDialogMessage
import com.melrerix.videosuite.observer.GetMediaStoreVideoResultObserver
import com.melrerix.videosuite.utils.TimeUtil
import org.koin.core.scope.Scope

/**
 * The fragment only wires views and dialogs; saving, removing, cancelling and picker results are
 * passed to viewModel, which decides what happens next.
 */
class VideoMakerPipFragment :
    BaseFragment<FragmentMakerPipBinding>(
        R.layout.fragment_maker_pip,
        FragmentSettings(appBarTitle = 0, appBarColor = 0)
    ) {

    /**
     * Assigned in onInitDataBinding; a PICKER_PIP_FROM_GALLERY event handled before that would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var mediaStoreVideoObserver: GetMediaStoreVideoResultObserver

    /**
     * Null means no progress window is on screen, so showProgress builds one only when this is
     * null, and hideProgress and onDestroy reset it.
     */
    private var progressWindow: ProgressWindow.Builder? = null

    private val args: VideoMakerPipFragmentArgs by navArgs()
    /**
     * Closed in onDestroy, so objects resolved from this scope, viewModel included, should not be
     * used after that.
     */
    private val diScope: Scope by getVideoMakerScope(this)
    /**
     * Resolved while the fragment is constructed. This works only because the diScope delegate is
     * declared above this line; if the order were swapped, the delegate would still be
     * uninitialised when read.
     */
    val viewModel: VideoMakerPipViewModel = diScope.get()

    override fun onInitDataBinding() {
        //init binding
        viewBinding.model = viewModel
        // Lets the view model receive this fragment's lifecycle callbacks directly.
        lifecycle.addObserver(viewModel)

        //register lifecycle for common use objects
        FullScreenVideoPlayerObserver.registerLifecycle(lifecycle)
        PipVideoRecorderObserver.registerLifecycle(lifecycle)
        PipVideoPlayerObserver.registerLifecycle(lifecycle)
        VoiceRecorderObserver.registerLifecycle(lifecycle)
        VoicePlayerObserver.registerLifecycle(lifecycle)
        MusicPlayerObserver.registerLifecycle(lifecycle)

        //init observer for getting an external video file
        mediaStoreVideoObserver = GetMediaStoreVideoResultObserver(requireActivity())
            .also {
                // Registered as a lifecycle observer here, before observeLifecycleEvents can call
                // launch on it.
                lifecycle.addObserver(it)
            }
        //pass video form uuid
        viewModel.setVideoFormUuid(args.keyVideoformUuid)

        initViews()

        // Registered last, so the callback can read viewModel.isBackPressAllowed once the uuid has
        // been set.
        initBackPressCallback()
    }

    override fun onDestroy() {
        // Hides the window before dropping the reference so no overlay outlives the fragment; the
        // scope is closed before super.onDestroy.
        progressWindow?.hide()
        progressWindow = null
        diScope.close()
        super.onDestroy()
    }

    override fun observeLifecycleEvents() {
        observe(viewModel.eventNavigateTo) { navigation ->

            when (navigation.to) {
                NavigateTo.NEXT -> onNext()
                // Pickers get the current live values, with RECORD, false and an empty list as
                // fallbacks when those values are still null.
                NavigateTo.PICKER_PIP_OPTION -> showPickerPipOption(
                    viewModel.pipOptionType.value ?: PipType.RECORD,
                    viewModel.prerecordedPipList.value?.isNotEmpty() ?: false,
                    viewModel::onPipOptionSelected
                )
                NavigateTo.PICKER_PIP_VIDEO -> showPickerPipVideo(
                    viewModel.prerecordedPipList.value ?: emptyList(),
                    viewModel::onPreRecordedPipSelected
                )
                // The picked gallery video is passed straight to the view model; the overlay
                // player is then updated through the pipVideo observer.
                NavigateTo.PICKER_PIP_FROM_GALLERY -> mediaStoreVideoObserver.launch { viewModel.onGalleryPipVideoSelected(it) }
                else -> openScreen(navigation)
            }

        }

        observe(viewModel.eventShowError) {
            showDialogMessage(
                requireActivity().resources.getString(com.lesa.dealervideosuite.R.string.dialog_title_error),
                it
            )
        }

        // The main player gets a new local source on each emission.
        observe(viewModel.mainVideo) {
            viewBinding.viewVideoPlayer.setVideoLocal(it.localFileUri)
        }

        // Only one of the overlay recorder and the overlay player is used at a time: the unused
        // one is released before the other gets the file. The options button is visible only while
        // no overlay has been recorded.
        observe(viewModel.pipVideo) {
            val logPrefix = "dvs_debug"

            if (!it.isPipRecorded) {
                Log.d(logPrefix, "NO recorded PiP")
                viewBinding.viewPipPlayer.release()

                // Does nothing when the uri is null, so the recorder keeps its previous source.
                showPipRecorder(it.localFileUri)
                setPipOptionsButtonVisible(true)
            } else {
                Log.d(logPrefix, "Recorded PiP: ${it.localFileUri} ")
                viewBinding.viewPipRecorder.release()

                showPipPlayer(it.localFileUri)
                setPipOptionsButtonVisible(false)
            }
        }

        // Same pattern as the overlay: the recorder is shown only when a uri exists. In the
        // recorded state the record button stays visible so the user can redo the voice track.
        observe(viewModel.voiceAudio) {
            val logPrefix = "dvs_debug"
            if (!it.isVoiceRecorded) {
                Log.d(logPrefix, "NO recorded VOICE")
                viewBinding.viewVoicePlayer.release()

                it.localFileUri?.let { uri ->
                    viewBinding.viewVoiceRecorder.setVoiceLocal(uri)
                    viewBinding.viewVoiceRecorder.show()
                }

                // With no voice recorded, the record button is shown only for VOICEOVER; other
                // types leave its visibility to the pipOptionType observer.
                if (viewModel.pipOptionType.value == PipType.VOICEOVER) {
                    viewBinding.btnRecordVoice.visibility = View.VISIBLE
                }

                setPipOptionsButtonVisible(true)
            } else {
                Log.d(logPrefix, "Recorded VOICE: ${it.localFileUri} ")
                viewBinding.viewVoiceRecorder.hide()
                viewBinding.btnRecordVoice.visibility = View.VISIBLE

                it.localFileUri?.let {uri ->
                    viewBinding.viewVoicePlayer.setAudioLocal(uri)
                    viewBinding.viewVoicePlayer.show()
                }

                setPipOptionsButtonVisible(false)
            }
        }

        observe(viewModel.settings) {
            Log.d(
                "dvs_debug",
                "settings: music ${it.musicFileUri} | pip position ${it.pipPositionStr}"
            )
            //music back
            it.musicFileUri?.let { uri ->
                viewBinding.viewMusicPlayer.apply {
                    release()
                    setVolume(it.backMusicVolumeLevel)
                    setAudioLocal(uri)
                }
            }
        }

        // The main video's duration becomes the seek bar maximum, and the timer shows the full
        // length before playback starts.
        observe(viewBinding.viewVideoPlayer.durationMs) {
            Log.d("dvs_debug", "viewVideoPlayer.duration: $it")
            viewBinding.tvSeekBarTimer.text = TimeUtil.getVideoTime(it.toLong())
            viewBinding.seekBar.max = it
        }

        // The timer counts down: with max 30000 and progress 12000, getVideoTime receives 18000 ms
        // remaining.
        observe(viewBinding.viewVideoPlayer.progressMs) {
            Log.d("dvs_debug", "viewVideoPlayer.progress: $it")
            viewBinding.tvSeekBarTimer.text =
                TimeUtil.getVideoTime(
                    (viewBinding.seekBar.max - it).toLong()
                )
            viewBinding.seekBar.progress = it
        }

        // Only STOPPED and PLAYING trigger the helper methods; every state updates the icon, which
        // shows stop while playing and play otherwise.
        observe(viewBinding.viewVideoPlayer.playerState) { playerState ->

            when (playerState) {
                VideoPlayerState.STOPPED -> onMainVideoPlayStopped()
                VideoPlayerState.PLAYING -> onMainVideoPlayStarted()
                else -> {}
            }

            viewBinding.btnSeekbarPlayPause.apply {
                setImageDrawable(
                    requireContext().getDrawableCompatible(
                        if (playerState == VideoPlayerState.PLAYING)
                            com.lesa.dealervideosuite.R.drawable.ic_stop_play_white_48dp
                        else
                            com.lesa.dealervideosuite.R.drawable.ic_play_arrow_white_48dp
                    )
                )
            }
        }

        // Recorder events are ignored unless the option is RECORD. RECORDED asks the view model to
        // save, and any other state, STOPPED included, restores the idle controls.
        observe(viewBinding.viewPipRecorder.recorderState) { state ->
            if (viewModel.pipOptionType.value == PipType.RECORD) {
                when (state) {
                    PipVideoRecorderState.RECORDING -> onPipRecordingStarted()
                    PipVideoRecorderState.RECORDED -> viewModel.savePiPVideo()
                    else -> onPipRecordingStopped()
                }
            }
        }

        // Same rule for the voice recorder, active only under VOICEOVER.
        observe(viewBinding.viewVoiceRecorder.recorderState) { state ->
            if (viewModel.pipOptionType.value == PipType.VOICEOVER) {
                when (state) {
                    VoiceRecorderState.RECORDING -> onVoiceRecordingStarted()
                    VoiceRecorderState.RECORDED -> viewModel.saveVoiceAudio()
                    else -> onVoiceRecordingStopped()
                }
            }
        }

        // Playback is stopped before asking, and the overlay is removed only on a positive answer.
        observe(viewBinding.viewPipPlayer.getEventClickRemove()) {
            viewBinding.viewVideoPlayer.stop()
            showConfirmationRemovePip(
                doOnPositive = { viewModel.onClickRemovePiPVideoConfirmed() }
            )
        }

        observe(viewBinding.viewVoicePlayer.eventClickRemove) {
            viewBinding.viewVideoPlayer.stop()
            showConfirmationRemoveVoiceOver(
                doOnPositive = { viewModel.onClickRemoveVoiceOverConfirmed() }
            )
        }

        // Sets which recorder and record button are visible for each option type; overlay and
        // voice players are shown by the pipVideo and voiceAudio observers.
        observe(viewModel.pipOptionType) { type ->
            when (type) {
                PipType.RECORD -> {
                    viewBinding.btnRecordVoice.visibility = View.GONE
                    viewBinding.viewVoiceRecorder.hide()
                    viewBinding.viewVoicePlayer.hide()
                    viewBinding.viewPipRecorder.show()
                    viewBinding.btnRecordPip.visibility = View.VISIBLE
                }
                PipType.VOICEOVER -> {
                    viewBinding.viewPipRecorder.hide()
                    viewBinding.btnRecordPip.visibility = View.GONE
                    viewBinding.btnRecordVoice.visibility = View.VISIBLE
                    viewBinding.viewVoiceRecorder.show()
                }
                PipType.SKIP -> {
                    viewBinding.viewPipRecorder.hide()
                    viewBinding.viewVoiceRecorder.hide()
                    viewBinding.viewVoicePlayer.hide()
                    viewBinding.btnRecordPip.visibility = View.GONE
                    viewBinding.btnRecordVoice.visibility = View.GONE
                }
                // These types use an existing clip, so every recorder and record button is hidden.
                PipType.PRE_RECORDED,
                PipType.ADD_FROM_PHONE -> {
                    viewBinding.viewPipRecorder.hide()
                    viewBinding.viewVoiceRecorder.hide()
                    viewBinding.viewVoicePlayer.hide()
                    viewBinding.btnRecordPip.visibility = View.GONE
                    viewBinding.btnRecordVoice.visibility = View.GONE
                }
                else -> {}
            }
        }

        // Each visible event either creates the window or updates its percentage; a hidden event
        // removes it.
        observe(viewModel.eventProgress) {
            if (it.isVisible) {
                showProgress(it.title, it.progressPercentage)
            } else {
                hideProgress()
            }
        }
    }

    private fun initViews() {
        viewBinding.apply {
            btnSeekbarPlayPause.setOnClickListener {
                // The play/pause button checks the player's current state value, so a null state
                // counts as not playing and starts playback.
                if (viewVideoPlayer.playerState.value == VideoPlayerState.PLAYING)
                    viewVideoPlayer.stop()
                else
                    viewVideoPlayer.play()
            }

            btnRecordPip.setOnClickListener {
                // STOPPED starts a recording, asking first if one already exists; RECORDING stops
                // it. Any other state is ignored, so taps during intermediate states do nothing.
                when (viewPipRecorder.recorderState.value) {

                    PipVideoRecorderState.STOPPED -> {
                        // Rewinds the main video to 0, so the playback started by
                        // onPipRecordingStarted begins at the first frame.
                        viewVideoPlayer.seekTo(0)

                        // An overlay counts as existing only if its file has more than 0 bytes; a
                        // null uri or a missing file gives 0L. toFile requires a file-scheme uri
                        // and throws for other schemes.
                        val hasRecordedPip = (viewModel.pipVideo.value?.localFileUri?.toFile()?.length() ?: 0L) > 0L

                        //allow to redo recorder for PiP
                        if (hasRecordedPip) {
                            viewVideoPlayer.stop()

                            // Recording starts again only inside the removal callback, after the
                            // view model has finished removing the current overlay.
                            showConfirmationRedoPip(
                                doOnPositive = {
                                    //remove current PiP video
                                    viewModel.onClickRemovePiPVideoConfirmed {
                                        //start recording again
                                        viewPipRecorder.startRecord()
                                    }
                                }
                            )
                        } else {
                            viewPipRecorder.startRecord()
                        }
                    }

                    PipVideoRecorderState.RECORDING -> {
                        viewPipRecorder.stopRecord()
                    }
                    else -> {
                        //do nothing
                    }
                }
            }

            btnRecordVoice.setOnClickListener {

                when (viewVoiceRecorder.recorderState.value) {

                    VoiceRecorderState.STOPPED -> {
                        viewVideoPlayer.seekTo(0)

                        // Same existence check as for the overlay, applied to the voice file.
                        val hasRecordedVoiceOver = (viewModel.voiceAudio.value?.localFileUri?.toFile()?.length() ?: 0L) > 0L

                        //allow to redo recorder for Voice Over
                        if (hasRecordedVoiceOver) {
                            viewVideoPlayer.stop()

                            // As with the overlay, the new recording starts only after the old
                            // voice track has been removed.
                            showConfirmationRedoVoiceOver(
                                doOnPositive = {
                                    //remove current Voice over
                                    viewModel.onClickRemoveVoiceOverConfirmed {
                                        //start recording again
                                        viewVoiceRecorder.startRecord()
                                    }
                                }
                            )
                        } else {
                            viewVoiceRecorder.startRecord()
                        }
                    }

                    VoiceRecorderState.RECORDING -> {
                        viewVoiceRecorder.stopRecord()
                    }
                    else -> {
                        //do nothing
                    }
                }
            }

            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Only user drags seek. Progress set by the progressMs observer also calls
                    // this listener, and without this check it would seek back into the players.
                    if (fromUser) {
                        viewVideoPlayer.seekTo(progress)
                        // Music follows the main video's position so both stay in step after a
                        // drag.
                        viewMusicPlayer.seekTo(progress)

                        // The overlay track that follows the seek depends on the option type; SKIP
                        // and null move only the main video and music.
                        when (viewModel.pipOptionType.value) {
                            PipType.RECORD,
                            PipType.ADD_FROM_PHONE,
                            PipType.PRE_RECORDED -> { viewPipPlayer.seekTo(progress) }

                            PipType.VOICEOVER -> { viewVoicePlayer.seekTo(progress) }

                            else -> {}
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {}

                override fun onStopTrackingTouch(seekBar: SeekBar?) {}
            })
        }
    }

    private fun initBackPressCallback() {
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // When leaving is allowed, the callback disables itself and re-dispatches, so the
                // next handler or the default action takes the event. Staying enabled would catch
                // the same press again.
                if (viewModel.isBackPressAllowed) {
                    //allow next default listener to process this event too
                    isEnabled = false
                    activity?.onBackPressed()
                } else {
                    // Otherwise the user must confirm discarding changes first.
                    onBack()
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun onBack() {
        showConfirmationCancelVideoChanges(
            doOnPositive = { viewModel.onCancelChangesConfirmed() }
        )
    }

    /**
     * All playback is stopped before the save dialog opens; the overlay player stopped depends on
     * the option type.
     */
    private fun onNext() {
        viewBinding.viewVideoPlayer.stop()

        viewBinding.viewMusicPlayer.stop()

        when (viewModel.pipOptionType.value) {
            PipType.VOICEOVER -> viewBinding.viewVoicePlayer.stop()
            PipType.RECORD,
            PipType.PRE_RECORDED,
            PipType.ADD_FROM_PHONE -> viewBinding.viewPipPlayer.stop()
            else -> {}
        }

        val onContinue: () -> Unit = { viewModel.onSaveChangesConfirmed() }

        // Both dialogs run the same save action. A null pipVideo or a false flag picks the dialog
        // for saving without an overlay.
        if (viewModel.pipVideo.value?.isPipRecorded == true) {
            showConfirmationSaveVideoChanges(
                doOnPositive = onContinue
            )
        } else {
            showConfirmationSaveChangesWithoutPip(
                doOnPositive = onContinue
            )
        }

    }

    /**
     * While the main video plays, the navigation buttons animate out, the matching overlay track
     * plays if its view is visible, and record buttons hide unless a recording is running.
     */
    private fun onMainVideoPlayStarted() {
        viewBinding.apply {
            btnBack.animVisibility(AnimHideTo.LEFT, false)
            btnDone.animVisibility(AnimHideTo.RIGHT, false)
            btnOptions.animVisibility(AnimHideTo.RIGHT, false)

            when (viewModel.pipOptionType.value) {
                PipType.VOICEOVER -> {
                    // Compared with false, so a null recording state leaves the button as it is.
                    if (viewVoiceRecorder.isStateRecording.value == false) {
                        btnRecordVoice.visibility = View.GONE
                    }
                    if (viewVoicePlayer.visibility == View.VISIBLE) {
                        viewVoicePlayer.play()
                    }
                }
                PipType.RECORD -> {
                    if (viewPipRecorder.isStateRecording.value == false) {
                        btnRecordPip.visibility = View.GONE

                        // During plain playback the recorder preview is hidden only while no
                        // overlay exists yet.
                        if (viewModel.pipVideo.value?.isPipRecorded == false) {
                            viewPipRecorder.hide()
                        }
                    }
                    if (viewPipPlayer.visibility == View.VISIBLE) {
                        viewPipPlayer.play()
                    }
                }
                PipType.PRE_RECORDED,
                PipType.ADD_FROM_PHONE -> {
                    if (viewPipPlayer.visibility == View.VISIBLE) {
                        viewPipPlayer.play()
                    }
                }
                else -> {}
            }

            // Background music starts only when neither recorder is recording.
            val isRecorders = viewPipRecorder.isStateRecording.value == true || viewVoiceRecorder.isStateRecording.value == true
            if (!isRecorders) viewMusicPlayer.play()
        }
    }

    /**
     * Reverses onMainVideoPlayStarted: it ends any running recording, stops overlay playback or
     * shows the recorder again, stops music and brings the navigation buttons back.
     */
    private fun onMainVideoPlayStopped() {
        viewBinding.apply {
            when (viewModel.pipOptionType.value) {
                PipType.VOICEOVER -> {
                    // Stopping here means a recording never runs past the point where the main
                    // video stopped.
                    if (viewVoiceRecorder.recorderState.value == VoiceRecorderState.RECORDING) {
                        viewVoiceRecorder.stopRecord()
                    }
                    btnRecordVoice.visibility = View.VISIBLE

                    // With a recorded voice track the player is stopped; with none, the recorder
                    // preview comes back.
                    if (viewModel.voiceAudio.value?.isVoiceRecorded == true) {
                        viewVoicePlayer.stop()
                    } else {
                        viewVoiceRecorder.show()
                    }
                }
                PipType.RECORD -> {
                    if (viewPipRecorder.recorderState.value == PipVideoRecorderState.RECORDING) {
                        viewPipRecorder.stopRecord()
                    }
                    btnRecordPip.visibility = View.VISIBLE

                    // The same choice for the overlay: stop the player if a clip exists, otherwise
                    // show the recorder again.
                    if (viewModel.pipVideo.value?.isPipRecorded == true) {
                        viewPipPlayer.stop()
                    } else {
                         viewPipRecorder.show()
                    }
                }
                PipType.PRE_RECORDED,
                PipType.ADD_FROM_PHONE -> {
                    viewPipPlayer.stop()
                }
                else -> {}
            }
            viewMusicPlayer.stop()

            btnBack.animVisibility(AnimHideTo.LEFT, true)
            btnDone.animVisibility(AnimHideTo.RIGHT, true)
            btnOptions.animVisibility(AnimHideTo.RIGHT, true)
        }
    }

    /**
     * Recording and main playback start together. The button switches to its stop background,
     * play/pause is hidden, and a touch listener returning true swallows seek bar touches.
     */
    private fun onPipRecordingStarted() {
        viewBinding.apply {
            viewVideoPlayer.play()

            btnRecordPip.apply {
                background = requireContext().getDrawableCompatible(
                    com.lesa.dealervideosuite.R.drawable.background_button_video_record_stop
                )
            }

            btnSeekbarPlayPause.visibility = View.GONE
            //block seeking while recording
            seekBar.setOnTouchListener { _, _ -> true }
        }
    }

    /**
     * Stops the main video. A listener returning false hands touches back to the seek bar, so
     * dragging works again.
     */
    private fun onPipRecordingStopped() {
        viewBinding.apply {
            viewVideoPlayer.stop()

            btnRecordPip.apply {
                background = requireContext().getDrawableCompatible(
                    com.lesa.dealervideosuite.R.drawable.background_button_video_record_start
                )
            }

            btnSeekbarPlayPause.visibility = View.VISIBLE
            seekBar.setOnTouchListener { _, _ -> false }
        }
    }

    /**
     * Voice counterpart of onPipRecordingStarted, with the same seek lock.
     */
    private fun onVoiceRecordingStarted() {
        viewBinding.apply {
            viewVideoPlayer.play()

            btnRecordVoice.apply {
                background = requireContext().getDrawableCompatible(
                    com.lesa.dealervideosuite.R.drawable.background_button_voice_record_stop
                )
            }

            btnSeekbarPlayPause.visibility = View.GONE
            //block seeking while recording
            seekBar.setOnTouchListener { _, _ -> true }
        }
    }

    /**
     * Voice counterpart of onPipRecordingStopped, which lifts the seek lock.
     */
    private fun onVoiceRecordingStopped() {
        viewBinding.apply {
            viewVideoPlayer.stop()

            btnRecordVoice.apply {
                background = requireContext().getDrawableCompatible(
                    com.lesa.dealervideosuite.R.drawable.background_button_voice_record_start
                )
            }

            btnSeekbarPlayPause.visibility = View.VISIBLE
            seekBar.setOnTouchListener { _, _ -> false }
        }
    }

    /**
     * Null uri is a no-op, so the recorder keeps its previous source.
     */
    private fun showPipRecorder(localFileUri: Uri?) {
        localFileUri ?: return
        viewBinding.viewPipRecorder.setVideoLocal(localFileUri)
    }

    /**
     * Same null rule for the overlay player.
     */
    private fun showPipPlayer(localFileUri: Uri?) {
        localFileUri ?: return
        viewBinding.viewPipPlayer.setVideoLocal(localFileUri)
    }

    /**
     * GONE rather than INVISIBLE, so the button takes no layout space while hidden.
     */
    private fun setPipOptionsButtonVisible(visible: Boolean) {
        viewBinding.btnOptions.visibility =
            if (visible) View.VISIBLE
            else View.GONE
    }

    /**
     * The window is built only when none exists, so its title comes from the first event of a run
     * and later calls only update the percentage. If build returns null, the next call tries
     * again.
     */
    private fun showProgress(title: String, progress: Int) {

        if (progressWindow == null) {
            progressWindow = ProgressWindow
                .Builder(
                    requireContext(),
                    viewBinding.root,
                    com.lesa.dealervideosuite.R.color.colorBlackTransparent,
                    title
                )
                .build()
                ?.apply {
                    show()
                }
        }

        progressWindow?.setProgress(progress)

    }

    /**
     * Clearing the field makes the next visible event build a fresh window with its own title.
     */
    private fun hideProgress() {
        progressWindow?.hide()
        progressWindow = null
    }

}
