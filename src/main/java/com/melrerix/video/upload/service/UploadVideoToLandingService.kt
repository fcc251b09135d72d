/*
 * Runs video uploads and landing-page create/update jobs for a video form as a foreground service
 * that holds a partial wake lock. onStartCommand hands each intent's command to a starter method
 * and then records the command in commandQueue; a starter only runs when the queue is empty or
 * when it is called with immediately = true. Each starter passes an interactor stream to a
 * doSubscribe overload, which updates the status notification. On success, doSubscribe calls
 * onCommandCompleted, which drops the command from the queue and then either starts the new head
 * of the queue or stops the service. Dependencies come from Koin scopes that are built when the
 * service is constructed and closed in onDestroy.
 */
package com.melrerix.video.upload.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.util.Log

import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat

import com.lesa.dealervideosuite.R
import com.melrerix.interactor.events.EventRefreshVideoHistory
import com.melrerix.interactor.events.RxEventBus
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.navigation.SERVICE_COMMAND_CREATE_LANDING_PAGE
import com.melrerix.navigation.SERVICE_COMMAND_UPDATE_LANDING_PAGE
import com.melrerix.navigation.SERVICE_COMMAND_UPLOAD_PIP_VIDEO
import com.melrerix.navigation.SERVICE_COMMAND_UPLOAD_TEMP_VIDEOS
import com.melrerix.navigation.SERVICE_COMMAND_UPLOAD_VOICE_AUDIO
import com.melrerix.video.core.di.featureVideoFormSharedModule
import com.melrerix.video.core.domain.model.Progress
import com.melrerix.video.upload.di.featureUpload
import com.melrerix.video.upload.di.featureUploadPipToLanding
import com.melrerix.video.upload.di.featureUploadVideoToLanding
import com.melrerix.video.upload.di.featureUploadVoiceToLanding
import com.melrerix.video.upload.domain.interactor.UploadVideoToLandingInteractor

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import org.koin.android.ext.android.getKoin
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

class UploadVideoToLandingService : Service() {

    /**
     * Holds every job subscription so that onDestroy can dispose them all at once.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Commands that are waiting or still running, in arrival order; an entry stays here until its
     * job reports completion, and index 0 is the next one to start.
     */
    private val commandQueue = arrayListOf<ServiceCommand>()

    /**
     * Number of landing-page creations started but not yet completed; onCommandCompleted checks it
     * before starting another creation from the queue.
     */
    private var landingCreatesRunning = 0

    /**
     * Binding is not supported, so the service can only be driven through start intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        throw UnsupportedOperationException("It's not implemented")
    }

    override fun onCreate() {
        super.onCreate()
        Log.d(this.javaClass.name, "onCreate()")
        // The wake lock and the foreground notification are set up here, before any onStartCommand
        // call.
        initWakeLock()
        initToolbarNotification()
    }

    override fun onDestroy() {
        // Disposing first stops job callbacks from reaching the scope that is closed next;
        // doFinally still runs on dispose, so a history refresh event is posted for each live job.
        subscriptions.dispose()
        diScope.close()
        stopForeground(true)
        destroyWakeLock()
        super.onDestroy()
        Log.d(this.javaClass.name, "onDestroy()")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        Log.d(this.javaClass.name, "onStartCommand()")

        val videoFormUuid = intent?.extras?.getString("key.videoform.uuid")
        // With no extras, commandCode becomes -1 and the uuid is null, so the else branch below is
        // taken.
        val commandCode = intent?.extras?.getInt("key.command") ?: -1


        if (videoFormUuid == null)
            // stopSelfResult only stops the service if startId is the latest start, and execution
            // continues past this call.
            stopSelfResult(startId)

        // 1001 temp videos, 1002 PiP video, 1003 voice audio, 1004 create landing page, 1005 update landing page
        when (commandCode) {
            // Dispatch happens before queueing, so the first command runs while the queue is
            // empty; for example, if TEMP A is queued and PIP A arrives, uploadPipVideo returns
            // early and PIP A only waits in the queue.
            SERVICE_COMMAND_UPLOAD_TEMP_VIDEOS -> uploadTempVideos(videoFormUuid)
            SERVICE_COMMAND_UPLOAD_PIP_VIDEO -> uploadPipVideo(videoFormUuid)
            SERVICE_COMMAND_UPLOAD_VOICE_AUDIO -> uploadVoiceAudio(videoFormUuid)
            // Creation passes immediately = true, so it starts even while other jobs are queued.
            SERVICE_COMMAND_CREATE_LANDING_PAGE -> createLandingUrl(videoFormUuid, true)
            else -> stopSelfResult(startId)
        }

        // Recorded even when the starter above returned early; the entry stays here until that job
        // completes or is later started from the queue.
        addCommandToQueue(ServiceCommand(commandCode, videoFormUuid))

        if (commandCode == SERVICE_COMMAND_CREATE_LANDING_PAGE) {
            // The CREATE command was just queued, so this call finds a non-empty queue and returns
            // without running; the UPDATE entry added next waits until the creation completes.
            updateLanding(videoFormUuid)

            addCommandToQueue(ServiceCommand(SERVICE_COMMAND_UPDATE_LANDING_PAGE, videoFormUuid))
        }

        return super.onStartCommand(intent, flags, startId)

    }

    /**
     * A null uuid or a non-empty queue makes the method do nothing unless immediately is true; the
     * pip, voice and landing starters below follow the same gate.
     */
    private fun uploadTempVideos(videoFormUuid: String?, immediately: Boolean = false) {

        videoFormUuid ?: return

        if (commandQueue.isNotEmpty() && !immediately)
            return

        val command = ServiceCommand(SERVICE_COMMAND_UPLOAD_TEMP_VIDEOS, videoFormUuid)

        Log.d(this.javaClass.name, "Call : SERVICE_COMMAND_UPLOAD_TEMP_VIDEOS")

        // The Observable overload treats each emission as Progress, so the command completes only
        // once an emission reports at least 100.
        doSubscribe(
            interactor.uploadTempVideos(videoFormUuid),
            command,
            doOnSuccess = {
                Log.d("dvs_debug", "Service | uploadTempVideos: progress ${it.value}")
                if (it.value >= 100) {
                    showToolbarNotification("Files uploaded", R.drawable.ic_drawable_done)
                }
            },
            doOnError = {
                Log.d("dvs_debug", "Service | uploadTempVideos: error $it")
                showToolbarNotification(
                    "Failed to upload video. $it",
                    R.drawable.ic_drawable_error
                )
            })

    }

    private fun uploadPipVideo(videoFormUuid: String?, immediately: Boolean = false) {

        videoFormUuid ?: return

        if (commandQueue.isNotEmpty() && !immediately)
            return

        val command = ServiceCommand(SERVICE_COMMAND_UPLOAD_PIP_VIDEO, videoFormUuid)

        Log.d(this.javaClass.name, "Call : SERVICE_COMMAND_UPLOAD_PIP_VIDEO")

        doSubscribe(
            interactor.uploadPipVideo(videoFormUuid),
            command,
            doOnSuccess = {
                if (it.value >= 100) showToolbarNotification(
                    "Files uploaded",
                    R.drawable.ic_drawable_done
                )
            },
            doOnError = {
                showToolbarNotification(
                    "Failed to upload PiP video. $it",
                    R.drawable.ic_drawable_error
                )
            })

    }

    private fun uploadVoiceAudio(videoFormUuid: String?, immediately: Boolean = false) {
        videoFormUuid ?: return

        if (commandQueue.isNotEmpty() && !immediately)
            return

        val command = ServiceCommand(SERVICE_COMMAND_UPLOAD_VOICE_AUDIO, videoFormUuid)

        Log.d(this.javaClass.name, "Call : SERVICE_COMMAND_UPLOAD_VOICE_AUDIO")

        doSubscribe(
            interactor.uploadVoiceAudio(videoFormUuid),
            command,
            doOnSuccess = {
                if (it.value >= 100) showToolbarNotification(
                    "Files uploaded",
                    R.drawable.ic_drawable_done
                )
            },
            doOnError = {
                showToolbarNotification(
                    "Failed to upload Voice Over video. $it",
                    R.drawable.ic_drawable_error
                )
            })
    }

    /**
     * Besides the shared gate, this starter counts itself in landingCreatesRunning until
     * onCommandCompleted sees the CREATE command.
     */
    private fun createLandingUrl(videoFormUuid: String?, immediately: Boolean = false) {
        videoFormUuid ?: return

        if (commandQueue.isNotEmpty() && !immediately)
            return

        val command = ServiceCommand(SERVICE_COMMAND_CREATE_LANDING_PAGE, videoFormUuid)
        landingCreatesRunning++

        Log.d(
            this.javaClass.name,
            "Call : SERVICE_COMMAND_CREATE_LANDING_PAGE | immediately: $immediately"
        )

        doSubscribe(
            interactor.createLandingPage(videoFormUuid),
            command,
            doOnSuccess = {
                showToolbarNotification("Landing page created", R.drawable.ic_drawable_done)
            },
            doOnError = {
                showToolbarNotification(
                    "Failed to create Landing page. $it",
                    R.drawable.ic_drawable_error
                )
            })

    }

    /**
     * Only reached with a free queue or from onCommandCompleted, since onStartCommand calls it
     * right after queueing a CREATE command.
     */
    private fun updateLanding(videoFormUuid: String?, immediately: Boolean = false) {
        videoFormUuid ?: return

        if (commandQueue.isNotEmpty() && !immediately)
            return

        val command = ServiceCommand(SERVICE_COMMAND_UPDATE_LANDING_PAGE, videoFormUuid)

        Log.d(
            this.javaClass.name,
            "Call : SERVICE_COMMAND_UPDATE_LANDING_PAGE | immediately: $immediately"
        )

        doSubscribe(
            interactor.updateLandingPage(videoFormUuid),
            command,
            doOnSuccess = {
                showToolbarNotification("Landing page updated", R.drawable.ic_drawable_done)
            },
            doOnError = {
                showToolbarNotification(
                    "Failed to update Landing page. $it",
                    R.drawable.ic_drawable_error
                )
            })

    }

    /**
     * Handles single-result jobs: on Success it shows the success message and completes the
     * command; on Failure it shows the error and stops the whole service, so queued commands are
     * not run.
     */
    private fun <T : Any> doSubscribe(
        source: Single<RxResult<T>>,
        command: ServiceCommand,
        doOnSuccess: () -> Unit,
        doOnError: (String) -> Unit
    ) {
        // doFinally runs after success, error or dispose, so the video history refresh event is
        // posted once per job whatever the outcome.
        source.doFinally {
            RxEventBus.getInstance().setEvent(EventRefreshVideoHistory())
        }.subscribeBy(onSuccess = { resultRx ->
            when (resultRx) {
                is RxResult.Success -> {
                    doOnSuccess.invoke()
                    onCommandCompleted(command)
                }

                is RxResult.Failure -> {
                    // A throwable without a localized message yields an empty string, so the
                    // notification shows only the fixed prefix.
                    doOnError.invoke(resultRx.throwable.localizedMessage ?: "")
                    stopSelf()
                }

            }
        }).addTo(subscriptions)
    }

    /**
     * Handles progress streams, where one job emits many results; each Success goes to doOnSuccess
     * and the command is kept until the progress reaches 100.
     */
    private fun <T : Any> doSubscribe(
        source: Observable<RxResult<T>>,
        command: ServiceCommand,
        doOnSuccess: (Progress) -> Unit,
        doOnError: (String) -> Unit
    ) {
        source.doFinally {
            RxEventBus.getInstance().setEvent(EventRefreshVideoHistory())
        }.subscribeBy(onNext = { resultRx ->
            when (resultRx) {
                is RxResult.Success -> {
                    // The cast assumes every stream passed to this overload carries Progress data;
                    // any other type throws here.
                    val progress = resultRx.data as Progress
                    doOnSuccess.invoke(progress)
                    // For example, emissions of 40 and 80 leave the command queued, and 100
                    // removes it and starts the next one.
                    if (progress.value >= 100) onCommandCompleted(command)
                }
                is RxResult.Failure -> {
                    doOnError.invoke(resultRx.throwable.localizedMessage ?: "")
                    stopSelf()
                }
            }
        }).addTo(subscriptions)
    }

    /**
     * Assigned in initDiScope during construction and closed in onDestroy.
     */
    private lateinit var diScope: Scope
    private lateinit var interactor: UploadVideoToLandingInteractor

    /**
     * Runs when the service object is constructed, before onCreate, so interactor is ready before
     * the first onStartCommand.
     */
    init {
        loadKoinModules(
            listOf(
                featureUploadVideoToLanding,
                featureUploadPipToLanding,
                featureUploadVoiceToLanding,
                featureUpload,
                featureVideoFormSharedModule
            )
        )
        initDiScope()
    }

    private fun initDiScope() {
        // getOrCreateScope reuses an existing scope with the same id, so later instances of this
        // service get the same scope instance.
        diScope = getKoin().getOrCreateScope(
            "UploadVideoToLandingService",
            TypeQualifier(UploadVideoToLandingService::class)
        )

        val uploadScope = getKoin().getOrCreateScope("upload", named("upload"))
        val uploadPipScope = getKoin().getOrCreateScope("upload_pip", named("upload_pip"))
        val uploadVoiceScope = getKoin().getOrCreateScope("upload_voice", named("upload_voice"))
        val videoFormScope =
            getKoin().getOrCreateScope("videoform", named("videoform_common"))


        // Linking lets the pip scope resolve definitions from the upload and videoform scopes; the
        // voice scope below is linked the same way.
        with(uploadPipScope) {
            linkTo(uploadScope)
            linkTo(videoFormScope)
        }

        with(uploadVoiceScope) {
            linkTo(uploadScope)
            linkTo(videoFormScope)
        }

        // The service scope links to all four scopes, so the interactor and its dependencies can
        // be resolved from any of them.
        with(diScope) {
            linkTo(videoFormScope)
            linkTo(uploadScope)
            linkTo(uploadPipScope)
            linkTo(uploadVoiceScope)
        }

        interactor = diScope.get()
    }

    private var wakeLock: PowerManager.WakeLock? = null

    private fun initWakeLock() {
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK, "DVS:UploadVideoToLandingService"
        )
        // The timeout is 10 * 60 * 1000 = 600000 ms, so the lock is released by itself if the
        // service runs longer.
        wakeLock?.acquire(10 * 60 * 1000L) /*10 minutes*/
    }


    private fun destroyWakeLock() {
        // The lock may already have been released by its timeout
        if (wakeLock?.isHeld == true)
            wakeLock?.release()
    }


    /*
    TOOLBAR NOTIFICATION
    */
    private var notificationManager: NotificationManager? = null
    /**
     * A single shared builder: each showToolbarNotification call overwrites the text, icon and
     * style set by the previous one.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null

    /**
     * This stays 0 in the code shown, so each new message replaces the previous one; it differs
     * from the foreground id 101.
     */
    private var notificationNumber = 0

    private fun initToolbarNotification() {
        notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val channelOneId = "1005"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelOne = NotificationChannel(
                channelOneId, "Main notifications",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channelOne.enableVibration(true)
            // Vibration is enabled but no pattern is given, and sound is cleared, so the channel
            // plays no sound.
            channelOne.vibrationPattern = null
            channelOne.setSound(null, null)
            notificationManager?.createNotificationChannel(channelOne)
        }

        val notificationTitle =
            applicationContext.resources.getString(com.melrerix.commons.R.string.app_name)
        val builder = NotificationCompat.Builder(this, channelOneId)
            .setSmallIcon(R.drawable.ic_drawable_cloud_upload)
            .setContentTitle(notificationTitle)
            .setAutoCancel(true)
        notificationBuilder = builder

        // Makes this a foreground service with id 101; onDestroy removes this notification through
        // stopForeground(true).
        startForeground(101, builder.build())
    }

    private fun showToolbarNotification(message: String, @DrawableRes icon: Int) {

        val resultIntent = Intent()
        resultIntent.action = "com.lesa.dealervideosuite.OPEN_APP"
        // With request code 0 and FLAG_UPDATE_CURRENT, every call reuses the same PendingIntent
        // and only refreshes its extras.
        val resultPendingIntent = PendingIntent.getActivity(
            baseContext,
            0,
            resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        notificationBuilder?.apply {
            // Passing 0 turns off the default sound, vibration and lights for this notification.
            setDefaults(0)
            setContentText(message)
            setSmallIcon(icon)
            setStyle(NotificationCompat.BigTextStyle().bigText(message))
            setContentIntent(resultPendingIntent)
        }

        notificationManager?.notify(
            notificationNumber,
            notificationBuilder?.build()
        )
    }

    /**
     * Commands match on code and uuid, so a second TEMP A is dropped while TEMP B is added.
     */
    private fun addCommandToQueue(nextCommand: ServiceCommand) {
        val duplicateCommand = commandQueue.firstOrNull {
            it.commandCode == nextCommand.commandCode &&
                    it.videoFormUuid == nextCommand.videoFormUuid
        }

        if (duplicateCommand == null)
            commandQueue.add(nextCommand)

        if (duplicateCommand == null) {
            Log.d(this.javaClass.name, "addCommandToQueue: $nextCommand")
            Log.d(this.javaClass.name, "Queue Size: ${commandQueue.size}")
        }
    }

    /**
     * Removes only the first matching entry; logs only when an entry was found.
     */
    private fun removeCommandFromQueue(currentCommand: ServiceCommand) {
        val duplicateCommands = commandQueue.firstOrNull {
            it.commandCode == currentCommand.commandCode &&
                    it.videoFormUuid == currentCommand.videoFormUuid
        }

        if (duplicateCommands != null)
            commandQueue.remove(duplicateCommands)

        if (duplicateCommands != null) {
            Log.d(this.javaClass.name, "removeCommandFromQueue: $currentCommand")
            Log.d(this.javaClass.name, "Queue Size: ${commandQueue.size}")
        }

    }

    /**
     * Called only on success; failures go through stopSelf in doSubscribe instead.
     */
    private fun onCommandCompleted(currentCommand: ServiceCommand) {
        removeCommandFromQueue(currentCommand)
        // Balances the increment in createLandingUrl; a failed creation never reaches here.
        if (currentCommand.commandCode == SERVICE_COMMAND_CREATE_LANDING_PAGE) landingCreatesRunning--

        Log.d(this.javaClass.name, "onCommandCompleted: $currentCommand")

        if (commandQueue.isEmpty()) {
            // An empty queue means every accepted command has finished, so the service stops.
            stopSelf()
        } else {
            // After a creation completes with more than one command left, for example [TEMP A,
            // UPDATE B], nothing starts here; TEMP A is already running and will start UPDATE B
            // when it completes.
            when {
                (currentCommand.commandCode == SERVICE_COMMAND_CREATE_LANDING_PAGE && commandQueue.size > 1) -> {
                    /*nothing to do*/
                }
                else -> {
                    // The head of the queue is started with immediately = true so that it gets
                    // past the queue gate.
                    val nextCommand = commandQueue[0]
                    when (nextCommand.commandCode) {
                        SERVICE_COMMAND_UPLOAD_TEMP_VIDEOS -> uploadTempVideos(
                            nextCommand.videoFormUuid,
                            true
                        )
                        SERVICE_COMMAND_UPLOAD_PIP_VIDEO -> uploadPipVideo(
                            nextCommand.videoFormUuid,
                            true
                        )
                        SERVICE_COMMAND_UPLOAD_VOICE_AUDIO -> uploadVoiceAudio(
                            nextCommand.videoFormUuid,
                            true
                        )
                        // A queued creation starts only when no other creation is running.
                        SERVICE_COMMAND_CREATE_LANDING_PAGE -> if (landingCreatesRunning == 0) createLandingUrl(
                            nextCommand.videoFormUuid,
                            true
                        )
                        SERVICE_COMMAND_UPDATE_LANDING_PAGE -> updateLanding(
                            nextCommand.videoFormUuid,
                            true
                        )
                    }
                }
            }
        }

    }

}
