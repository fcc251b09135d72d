/*
 * Starts background services that live in on-demand modules, installing a module through the Play
 * Core split install API when it is not yet present. Each public feature method pairs a module
 * name with a private starter and hands both to installOrRunFeature. installOrRunFeature runs the
 * starter at once if the module is in installedModules; otherwise it sends an install request and,
 * once a session id comes back, registers a listener that runs the starter when that session
 * reports INSTALLED. The starters build explicit intents by class name, and most of them put a
 * command string under "key.command". One SplitInstallManager is created per instance.
 */
package com.melrerix.navigation.util

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.OnFailureListener
import com.google.android.play.core.tasks.OnSuccessListener
import com.melrerix.navigation.SERVICE_COMMAND_CREATE_LANDING_PAGE
import com.melrerix.navigation.SERVICE_COMMAND_SYNC_SETTINGS
import com.melrerix.navigation.SERVICE_COMMAND_UPLOAD_PIP_VIDEO
import com.melrerix.navigation.SERVICE_COMMAND_UPLOAD_TEMP_VIDEOS
import com.melrerix.navigation.SERVICE_COMMAND_UPLOAD_VOICE_AUDIO

/**
 * Helper for Dynamic Features
 */
class DymanicFeatureUtil(private val activity: Activity) {

    //TODO change  FEATURE to Module in naming
    companion object {
        /**
         * These names are sent in SplitInstallRequest and compared against installedModules, so
         * they must match the module names exactly.
         */
        const val FEATURE_MODULE_NAME_VIDEO_UPLOAD = "video_upload"
        const val FEATURE_MODULE_NAME_SETTINGS_SYNC = "settings_sync"
        const val FEATURE_MODULE_NAME_VIDEO_DOWNLOAD = "video_download"
        /**
         * Service classes are addressed by string, so they can live in modules that are not
         * installed when this class is compiled or loaded.
         */
        const val CLASS_NAME_SERVICE_VIDEO_UPLOAD =
            "com.melrerix.video.upload.service.UploadVideoToLandingService"
        const val CLASS_NAME_SERVICE_SETTINGS_SYNC =
            "com.melrerix.settings.sync.service.SettingsSyncService"
        const val CLASS_NAME_SERVICE_VIDEO_DOWNLOAD =
            "com.melrerix.video.download.service.DownloadVideoService"
        const val CLASS_NAME_ACTIVITY_VIDEO_MAKER =
            "com.melrerix.video.maker.view.VideoMakerActivity"
    }

    private val splitInstallManager: SplitInstallManager

    init {
        // Uses the application context rather than the activity to create the manager.
        splitInstallManager =
            SplitInstallManagerFactory.create(activity.application.applicationContext)
    }

    /**
     * Start Upload Video service
     */
    fun featureVideoUpload(extras: Bundle?) {
        installOrRunFeature(FEATURE_MODULE_NAME_VIDEO_UPLOAD) {
            startVideoUploadService(activity, extras)
        }
    }

    /**
     * Start Create Landing Page service
     */
    fun featureCreateLandingPage(extras: Bundle?) {
        // The landing page command also needs the video upload module, because its starter targets
        // CLASS_NAME_SERVICE_VIDEO_UPLOAD.
        installOrRunFeature(FEATURE_MODULE_NAME_VIDEO_UPLOAD) {
            startCreateLandingPageService(activity, extras)
        }
    }

    /**
     * Start settings Sync service
     */
    fun featureSettingsSync(extras: Bundle?) {
        installOrRunFeature(FEATURE_MODULE_NAME_SETTINGS_SYNC) {
            startSettingsSyncService(activity, extras)
        }
    }

    /**
     * Start Download Video service
     */
    fun featureDownloadVideo(extras: Bundle?) {
        installOrRunFeature(FEATURE_MODULE_NAME_VIDEO_DOWNLOAD) {
            startVideoDownloadService(activity, extras)
        }
    }

    //**********************************************************************************************
    //  Start features
    //**********************************************************************************************

    /**
     * Send command to Upload video to Landingpage video. Extras must have key "key.videoform.uuid" with VideoForm UUID
     */
    private fun startVideoUploadService(activity: Activity, extras: Bundle?) {

        // Only the uuid is copied from the extras and all other keys are dropped; a null bundle or
        // a missing key sends an empty string.
        val intent = Intent().apply {

            setClassName(activity.application.packageName, CLASS_NAME_SERVICE_VIDEO_UPLOAD)

            putExtra(
                "key.videoform.uuid",
                extras?.getString("key.videoform.uuid") ?: ""
            )

        }

        // The same intent is started three times, with "key.command" overwritten before each
        // start, in the order TEMP_VIDEOS, PIP_VIDEO, VOICE_AUDIO; the uuid extra stays the same
        // for all three.
        activity.application.applicationContext.apply {
            //Send &CMD_UPLOAD_VIDEO_ITEM_ID
            intent.putExtra("key.command", SERVICE_COMMAND_UPLOAD_TEMP_VIDEOS)
            // On API 26 and later, each of the three starts uses startForegroundService; below
            // that it uses startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startForegroundService(intent)
            else startService(intent)

            //Send &CMD_UPDATE_VIDEO_FORM_RECORD
            intent.putExtra("key.command", SERVICE_COMMAND_UPLOAD_PIP_VIDEO)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startForegroundService(intent)
            else startService(intent)

            //Send &CMD_UPDATE_VIDEO_FORM_ITEM_ID_VALUE
            intent.putExtra("key.command", SERVICE_COMMAND_UPLOAD_VOICE_AUDIO)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startForegroundService(intent)
            else startService(intent)
        }


    }

    private fun startCreateLandingPageService(activity: Activity, extras: Bundle?) {

        // Builds a single intent to the same upload service class, carrying the uuid and the
        // CREATE_LANDING_PAGE command.
        val intent = Intent().apply {

            setClassName(activity.application.packageName, CLASS_NAME_SERVICE_VIDEO_UPLOAD)

            putExtra(
                "key.videoform.uuid",
                extras?.getString("key.videoform.uuid") ?: ""
            )
            putExtra("key.command", SERVICE_COMMAND_CREATE_LANDING_PAGE)
        }

        activity.application.applicationContext.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startForegroundService(intent)
            else startService(intent)
        }
    }

    /**
     * Send command to sync settings with server
     */
    private fun startSettingsSyncService(activity: Activity, extras: Bundle?) {
        // The extras are ignored, so the service receives only the sync command.
        val intent = Intent().apply {
            setClassName(activity.application.packageName, CLASS_NAME_SERVICE_SETTINGS_SYNC)
            putExtra("key.command", SERVICE_COMMAND_SYNC_SETTINGS)
        }
        activity.application.applicationContext.apply {
            // Uses plain startService on every API level, unlike the other starters, which switch
            // to startForegroundService from API 26.
            startService(intent)
        }
    }

    /**
    Send command to download video from server related to @videoFormUid in @extras
     */
    private fun startVideoDownloadService(activity: Activity, extras: Bundle?) {
        activity.application.applicationContext.apply {
            val intent = Intent().apply {
                setClassName(activity.application.packageName, CLASS_NAME_SERVICE_VIDEO_DOWNLOAD)
                // Forwards the whole extras bundle as given and adds no "key.command", so the
                // service must read what it needs from the caller's keys.
                extras?.let { putExtras(it) }
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) startForegroundService(intent)
            else startService(intent)
        }
    }



    //**********************************************************************************************
    //  Features Install Modules
    //**********************************************************************************************


    /**
     * Install or run a feature by name
     *
     * @param featureName is a feature you're requesting
     * @param doOnRunFeature is a callback, called if feature is already installed
     */
    private fun installOrRunFeature(featureName: String, doOnRunFeature: () -> Unit) {

        // The installed check is evaluated on each call; if the module is missing, the install
        // path below is taken and the starter is deferred, or never runs if the install fails.
        when {
            isFeatureInstalled(featureName) -> doOnRunFeature()
            else -> startInstallingNewFeature(
                featureName,
                { },
                { featureId ->
                    splitInstallManager.registerListener(object : SplitInstallStateUpdatedListener {
                        // This listener is registered only after startInstall succeeds and returns
                        // a session id, and it receives updates for every split install session.
                        override fun onStateUpdate(state: SplitInstallSessionState) {
                            // featureId here is the session id passed to the success listener, not
                            // a module name; updates from other sessions are ignored.
                            if (state.sessionId() != featureId) return
                            when (state.status()) {
                                SplitInstallSessionStatus.INSTALLED -> {
                                    // Unregisters before running the starter, so this listener
                                    // stops receiving updates once the session reports INSTALLED.
                                    splitInstallManager.unregisterListener(this)
                                    // Feature has been installed, can update the UI now
                                    Toast.makeText(
                                        activity,
                                        "Feature '$featureName' installed $featureId",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    // Runs the deferred starter after the module is installed and
                                    // the toast is shown; this is the only path where the starter
                                    // runs after an install.
                                    doOnRunFeature()
                                }
                                // On failure or cancel the listener is removed, the starter never
                                // runs and no message is shown; other statuses, such as
                                // downloading, fall through and keep the listener waiting.
                                SplitInstallSessionStatus.FAILED,
                                SplitInstallSessionStatus.CANCELED ->
                                    splitInstallManager.unregisterListener(this)
                            }
                        }
                    })

                },
                { e ->
                    // Install failure, handle the error.
                    Toast.makeText(
                        activity,
                        "Failed to install '$featureName' feature : ${e.localizedMessage}",
                        Toast.LENGTH_LONG
                    ).show()
                })
        }

    }

    /**
     * Check if the feature is installed
     */
    private fun isFeatureInstalled(feature: String): Boolean =
        splitInstallManager.installedModules.contains(feature)

    /**
     * Install new feature
     *
     * @param featureName is a feature you're requesting
     * @param completeListener is an event called after the request has either succeeded or failed.
     * @param successListener is an event called after the request has succeeded
     * @param errorListener is an event called after the request has failed
     */
    private fun startInstallingNewFeature(
        featureName: String,
        completeListener: (OnCompleteListener<Int>),
        successListener: (OnSuccessListener<Int>),
        errorListener: (OnFailureListener)
    ) {

        // Create a request to install the feature
        val request = SplitInstallRequest
            .newBuilder()
            .addModule(featureName)
            .build()

        // Send the request.
        splitInstallManager.startInstall(request)
            .addOnCompleteListener(completeListener)
            .addOnSuccessListener(successListener)
            .addOnFailureListener(errorListener)
    }
}
