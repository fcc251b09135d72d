/*
 * Activity result contract that opens the video camera screen and returns the recorded file. The
 * input bundle may carry a file Uri and a front-camera flag, which are forwarded as a path string
 * and a boolean extra. The result reads that same path key back and turns it into a file Uri.
 */
package com.melrerix.videosuite.observer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.net.toFile
import com.melrerix.videosuite.ui.videocamera.view.VideoCameraActivity
import java.io.File

internal class CaptureVideoContract :
    ActivityResultContract<Bundle, Uri?>() {

    override fun createIntent(context: Context, params: Bundle): Intent {
        val fileToEdit: Uri? = params.getParcelable("key.file.uri")
        val useFrontCamera = params.getBoolean("key.selfie.camera", false)

        return Intent(context, VideoCameraActivity::class.java).apply {
            // toFile throws IllegalArgumentException for a Uri whose scheme is not file. If the
            // bundle has no Uri, the extra is put as null.
            putExtra("key.captured.video.file.url", fileToEdit?.toFile()?.absolutePath)
            putExtra("key.use.front.camera", useFrontCamera)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // A cancelled capture and a result with no path both produce null.
        if (resultCode != Activity.RESULT_OK) return null

        val path = intent?.getStringExtra("key.captured.video.file.url")

        if (path == null) return null

        return Uri.fromFile(File(path))
    }
}
