/*
 * Starts the in-app YouTube authentication screen and reads its answer. createIntent targets that
 * activity by class name inside the caller's own package and forwards any given extras.
 * parseResult turns a successful result into a YoutubeToken.
 */
package com.melrerix.login.social.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import com.melrerix.login.social.domain.model.YoutubeToken
import com.melrerix.youtubeauth.YoutubeAuthActivity

class YoutubeSignInContract : ActivityResultContract<Bundle, YoutubeToken?>() {
    override fun createIntent(context: Context, params: Bundle?): Intent =
        Intent().apply {
            setClassName(context.packageName, YoutubeAuthActivity::class.java.name)
            params?.let { putExtras(it) }
        }

    override fun parseResult(resultCode: Int, result: Intent?): YoutubeToken? {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                result ?: return null

                // A missing token extra yields null, the same as a cancelled or failed result.
                val token = result.extras?.getString("key.result.token") ?: return null

                YoutubeToken(
                    value = token
                )
            }
            else -> null
        }
    }
}
