/*
 * Runs Play Core in-app updates for one activity. checkForUpdates asks the AppUpdateManager for
 * update info and starts the immediate flow under CODE_REQUEST_IN_APP_UPDATE when an update is
 * available or a developer-triggered one is already running. The activity must route its activity
 * result to onUpdateResult, which closes the activity unless the update succeeded.
 */
package com.melrerix.videosuite.util

import android.app.Activity
import android.content.Intent
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE
import com.google.android.play.core.install.model.UpdateAvailability

class InAppUpdateUtil(private val activity: Activity) {

    companion object {
        const val CODE_REQUEST_IN_APP_UPDATE = 1100

        /**
         * Other request codes are ignored; for the update code, any result besides RESULT_OK,
         * including a cancel, finishes the activity.
         */
        fun Activity.onUpdateResult(requestCode: Int, resultCode: Int, data: Intent?) {
            when (requestCode) {
                CODE_REQUEST_IN_APP_UPDATE -> {
                    if (resultCode != Activity.RESULT_OK) {
                        finish()
                    }
                }
            }
        }
    }

    private var appUpdateManager: AppUpdateManager =
        AppUpdateManagerFactory.create(activity)

    fun checkForUpdates() {
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // Only the success path is handled, so a failed info request starts nothing.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                || appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
            ) {
                startUpdating(activity, appUpdateInfo)
            }
        }
    }

    private fun startUpdating(activity: Activity, appUpdateInfo: AppUpdateInfo) {
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            IMMEDIATE,
            activity,
            CODE_REQUEST_IN_APP_UPDATE
        )
    }
}
