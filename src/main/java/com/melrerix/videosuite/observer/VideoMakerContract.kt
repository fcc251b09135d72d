/*
 * Builds the intent that opens the video maker and turns the result code into a Boolean success
 * flag.
 */
package com.melrerix.videosuite.observer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.melrerix.navigation.EXTRA_DESTINATION_MAKER_PIP
import com.melrerix.navigation.EXTRA_KEY_START_DESTINATION
import com.melrerix.videosuite.ui.videomaker.view.VideoMakerActivity

/**
 * Create VideoMaker intent and handle result
 */
class VideoMakerContract : ActivityResultContract<Bundle?, Boolean>() {
    override fun createIntent(context: Context, input: Bundle?): Intent {

        // A missing bundle or a missing key gives 0.
        val startDestination =
            input?.get(EXTRA_KEY_START_DESTINATION)
                ?: 0

        val intent =
            if (startDestination == EXTRA_DESTINATION_MAKER_PIP) {
                Intent().apply {
                    setClassName(
                        context.packageName,
                        "com.melrerix.video.maker.view.VideoMakerActivity"
                    )
                    input?.let { putExtras(it) }
                }
            } else
                Intent(context, VideoMakerActivity::class.java).apply {
                    putExtra("key.use.pip", false)
                }

        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Any code other than RESULT_OK, including a cancel, yields false.
        return resultCode == Activity.RESULT_OK
    }
}
