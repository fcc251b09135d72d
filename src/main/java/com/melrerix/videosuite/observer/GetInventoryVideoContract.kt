/*
 * Contract that opens the inventory list screen with no extras. When that screen finishes with
 * RESULT_OK, it returns the data Uri set on the result intent.
 */
package com.melrerix.videosuite.observer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract
import com.melrerix.interactor.mapper.None
import com.melrerix.videosuite.ui.videoinventory.view.InventoryListActivity

internal class GetInventoryVideoContract : ActivityResultContract<None, Uri?>() {

    override fun createIntent(context: Context, input: None): Intent =
        Intent(
            context,
            InventoryListActivity::class.java
        )

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? =
        if (resultCode == Activity.RESULT_OK) {
            // This is null when there is no intent or when the screen set no data.
            intent?.data
        } else null
}
