/*
 * Launches a content picker for a single image and turns its reply into the picked item's Uri, or
 * null when the pick did not succeed.
 */
package com.melrerix.videosuite.observer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import com.melrerix.interactor.mapper.None

internal class GetMediaStorePhotoContract : ActivityResultContract<None, Uri?>() {

    /**
     * Asks for exactly one item of any image MIME type. The None input carries nothing.
     */
    override fun createIntent(context: Context, input: None?): Intent {
        return Intent(
            Intent.ACTION_GET_CONTENT,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        ).apply {
            type = "image/*"
            // Single selection keeps the answer in the intent's data, which is all parseResult
            // reads.
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        }
    }

    override fun parseResult(resultCode: Int, result: Intent?): Uri? {
        if (resultCode != Activity.RESULT_OK) return null

        // A RESULT_OK reply without an intent also gives null.
        return result?.data
    }
}
