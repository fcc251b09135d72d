/*
 * Runs a settings sync once for each start command that asks for it. On creation it takes a
 * partial wake lock with a five-minute timeout. A start whose extras hold the sync command under
 * "key.command" subscribes to the interactor's syncSettings result, shows a long toast if the
 * result is an RxResult.Failure, and then stops the service. Any other command stops the service
 * for that start id. On teardown it disposes the subscription, closes the scope from getScope and
 * releases the wake lock.
 */
package com.melrerix.settings.sync.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.PowerManager
import android.widget.Toast
import com.melrerix.download.file.di.downloadFileScope
import com.melrerix.interactor.mapper.RxResult
import com.melrerix.navigation.SERVICE_COMMAND_SYNC_SETTINGS
import com.melrerix.settings.sync.di.getSettingsSyncScope
import com.melrerix.settings.sync.domain.interactor.SettingsSyncInteractor
import com.melrerix.template.update.di.templateUpdateScope
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.koin.core.scope.Scope

class SettingsSyncService : Service() {

    /**
     * This is resolved at construction from the settings sync scope, after the download-file and
     * template-update scopes are linked to it, so its dependencies can come from any of the three.
     */
    private val interactor: SettingsSyncInteractor = getScope().get()

    private val subscriptions = CompositeDisposable()

    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Each call runs the scope factory again and links the download and template update scopes to
     * the returned scope.
     */
    private fun getScope(): Scope = getSettingsSyncScope()().apply {
        downloadFileScope().also { linkTo(it) }
        templateUpdateScope().also { linkTo(it) }
    }

    /**
     * Only start commands are supported, so binding throws.
     */
    override fun onBind(intent: Intent?): IBinder? {
        throw UnsupportedOperationException("It's not implemented")
    }

    override fun onCreate() {
        super.onCreate()
        initWakeLock()
    }

    override fun onDestroy() {
        // Disposing first keeps a pending sync from calling back into a service that is being
        // destroyed.
        subscriptions.dispose()
        getScope().close()
        destroyWakeLock()
        stopForeground(true)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or null extras gives null here, which falls to the else branch.
        when (intent?.extras?.getInt("key.command")) {
            SERVICE_COMMAND_SYNC_SETTINGS ->
                getAndSaveSettings()
            else -> {
                // stopSelfResult stops the service only if startId is the latest start, so a sync
                // from an earlier command keeps running.
                stopSelfResult(startId)
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    private fun initWakeLock() {
        val powerManager: PowerManager = getSystemService(Context.POWER_SERVICE) as PowerManager

        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "DVS:SettingsSyncService"
        ).apply {
            // wake lock timeout in milliseconds (5 minutes)
            val wakeLockTimeoutMs: Long = 300000L
            // The timeout lets the lock lapse on its own if onDestroy never releases it.
            acquire(wakeLockTimeoutMs)
        }
    }

    private fun destroyWakeLock() {
        wakeLock?.run {
            release()
        }
    }

    private fun getAndSaveSettings() {
        interactor.syncSettings()
            .subscribeBy(
                onSuccess = {
                    if (it is RxResult.Failure) {
                        // Only a Failure shows a message, but every result reaching onSuccess ends
                        // in stopSelf, so the service stops after its first result.
                        Toast.makeText(
                            applicationContext,
                            "Failed to sync settings. Error: ${it.throwable.localizedMessage}",
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    stopSelf()
                }
            )
            .addTo(subscriptions)
    }
}
