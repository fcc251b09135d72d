/*
 * Contract that opens the image editor with an input path and an output path, both taken from file
 * Uris. It returns a file Uri for the output path the editor sends back. A cancelled edit or a
 * missing output path yields null.
 */
package com.melrerix.videosuite.observer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.net.toFile
import com.melrerix.videosuite.ui.imageeditor.EditImageActivity
import java.io.File

class EditPhotoContract :
    ActivityResultContract<EditPhotoInputExtra, Uri?>() {

    override fun createIntent(context: Context, extraParam: EditPhotoInputExtra): Intent {
        return Intent(
            context,
            EditImageActivity::class.java
        ).apply {
            // toFile throws IllegalArgumentException unless the Uri has the file scheme, so both
            // Uris must point to local files.
            putExtra("extra.image.url", (extraParam.inFileUri.toFile()).absolutePath)
            putExtra("extra.output.image.url", extraParam.outTempFileUri.toFile().absolutePath)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        if (resultCode != Activity.RESULT_OK) return null

        val path = intent?.getStringExtra("extra.output.image.url")

        return path?.let { Uri.fromFile(File(it)) }
    }
}
