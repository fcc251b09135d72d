/*
 * Starts VideoFormActivity within the calling app and returns the LegacyVideoFormResult it sends
 * back, or null when the result code is not RESULT_OK.
 */
package com.melrerix.videosuite.observer

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.melrerix.interactor.mapper.None
import com.melrerix.videosuite.ui.common.LegacyVideoFormResult
import com.melrerix.videosuite.ui.videoform.view.VideoFormActivity

class LegacyVideoFormContract : ActivityResultContract<None, LegacyVideoFormResult?>() {

    override fun createIntent(context: Context, params: None?): Intent {
        val className = VideoFormActivity::class.java.name
        return Intent().apply {
            // Builds an explicit component from the caller's package name and the activity's class
            // name; the None input adds nothing to the intent.
            setClassName(context.packageName, className)
        }
    }

    override fun parseResult(resultCode: Int, result: Intent?): LegacyVideoFormResult? {
        if (resultCode != Activity.RESULT_OK) return null

        return result?.getParcelableExtra("key.videoform.result")
    }
}
