/*
 * Runs the temp-video download for one form as a foreground service. onCreate shows a
 * low-importance notification, and onStartCommand validates the command code and form uuid before
 * subscribing to the interactor. Each request stops the service by its start id when the download
 * completes or when a failure result arrives. Dependencies come from a Koin scope created at
 * construction and linked to the shared video form scope. onDestroy disposes the subscriptions and
 * closes that scope.
 */
package com.melrerix.video.download.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.lesa.dealervideosuite.R
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.navigation.SERVICE_COMMAND_DOWNLOAD_TEMP_VIDEO
import com.melrerix.navigation.SERVICE_KEY_COMMAND_CODE
import com.melrerix.navigation.SERVICE_KEY_VIDEO_FORM_UUID
import com.melrerix.video.core.di.featureVideoFormSharedModule
import com.melrerix.video.download.di.featureDownloadTempVideoModule
import com.melrerix.video.download.domain.interactor.DownloadVideoInteractor
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.android.ext.android.getKoin
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Downloads an inventory vehicle's video into the form's temp video file (command 1007).
 */
class DownloadVideoService : Service() {

    /**
     * Holds every download subscription so onDestroy can dispose them together.
     */
    private val subscriptions = CompositeDisposable()

    private lateinit var diScope: Scope
    private lateinit var interactor: DownloadVideoInteractor

    /**
     * This runs at construction, before onCreate, so the interactor is ready before any
     * onStartCommand.
     */
    init {
        loadKoinModules(listOf(featureDownloadTempVideoModule, featureVideoFormSharedModule))
        // With a fixed scope id, getOrCreateScope returns the existing scope if it is still open.
        diScope = getKoin().getOrCreateScope(
            "DownloadVideoService",
            TypeQualifier(DownloadVideoService::class)
        ).apply {
            // Linking lets definitions that are missing from this scope resolve from the shared
            // video form scope.
            linkTo(getKoin().getOrCreateScope("videoform", named("videoform_common")))
        }
        interactor = diScope.get()
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Binding is not supported, so the service can only be started.
        throw UnsupportedOperationException("It's not implemented")
    }

    override fun onCreate() {
        super.onCreate()
        // The notification goes up before any command is handled, so the service is in the
        // foreground for the whole download.
        initToolbarNotification()
    }

    override fun onDestroy() {
        // Disposing first stops result delivery before the scope that holds the interactor is
        // closed.
        subscriptions.dispose()
        diScope.close()
        // true also removes the foreground notification.
        stopForeground(true)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent or extras bundle gives null here, and the request is dropped.
        val videoFormUuid = intent?.extras?.getString(SERVICE_KEY_VIDEO_FORM_UUID)

        // Once videoFormUuid is non-null, the intent and its extras are known to exist, so only
        // the command code is still checked.
        if (videoFormUuid == null || intent.extras?.getInt(SERVICE_KEY_COMMAND_CODE) != SERVICE_COMMAND_DOWNLOAD_TEMP_VIDEO)
            stopSelfResult(startId)
        else
            downloadTempVideo(videoFormUuid, startId)

        // Uses the base class's default restart mode for every command.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun downloadTempVideo(videoFormUuid: String, startId: Int) {
        // Only failure results and completion act here. Progress items are ignored.
        interactor.downloadTempVideo(videoFormUuid)
            .subscribeBy(
                onNext = {
                    if (it is RxResult.Failure) {
                        Log.e("dvs_error", "DownloadVideoService: ${it.throwable.localizedMessage}")
                        // stopSelfResult stops the service only if startId is the latest start, so
                        // an older request that finishes does not end a newer one.
                        stopSelfResult(startId)
                    }
                },
                onComplete = { stopSelfResult(startId) }
            )
            .addTo(subscriptions)
    }

    private fun initToolbarNotification() {
        val channelId = "1007"
        // Notification channels exist only from API 26, so older versions skip creation and the
        // same id is passed to the builder either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(channelId, "Downloads", NotificationManager.IMPORTANCE_LOW)
            )
        }
        val notification = NotificationCompat.Builder(this, channelId)
            .setContentTitle(resources.getString(R.string.app_name))
            .setContentText(resources.getString(R.string.message_loading))
            .setSmallIcon(R.drawable.ic_file_download)
            .build()
        // startForeground requires a nonzero notification id.
        startForeground(102, notification)
    }
}
