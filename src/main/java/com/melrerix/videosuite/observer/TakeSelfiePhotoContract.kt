/*
 * Opens SelfiePhotoCameraActivity with the target photo file's path and returns the Uri it sends
 * back, or null on a non-OK result.
 */
package com.melrerix.videosuite.observer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.net.toFile
import com.melrerix.videosuite.ui.selfiephotocamera.view.SelfiePhotoCameraActivity

internal class TakeSelfiePhotoContract : ActivityResultContract<Uri, Uri?>() {

    override fun createIntent(context: Context, file: Uri): Intent {
        return Intent(context, SelfiePhotoCameraActivity::class.java).apply {
            // toFile accepts only file-scheme Uris and throws IllegalArgumentException for any
            // other scheme. The path goes out as a String, while parseResult reads a Parcelable
            // Uri under the same key.
            putExtra("key.photofile.url", file.toFile().absolutePath)
        }
    }

    override fun parseResult(resultCode: Int, result: Intent?): Uri? {
        if (resultCode != Activity.RESULT_OK) return null

        return result?.getParcelableExtra("key.photofile.url")
    }
}
