/*
 * Holds the YouTube login state in mutable fields, which the interactor's logout clears in place,
 * and builds the token request extras from string resources.
 */
package com.melrerix.login.social.domain.model

import android.content.res.Resources
import android.os.Bundle

import com.lesa.dealervideosuite.R

data class YoutubeLogin(
    var isEnabled: Boolean,
    var channelName: String? = null,
    var token: String? = null
) {
    /**
     * Returns a possibility of using Youtube integration.
     */
    val enabled: Boolean
        get() = if (isEnabled && !token.isNullOrEmpty())
            /**
             * Reached only when the flag is set and the token is non-null and non-empty; isEnabled
             * true with a null token yields false.
             */
            true
        else
            false

    /**
     * Extras for requesting Youtube token
     */
    fun getRequestTokenExtras(resources: Resources): Bundle = Bundle().apply {
        putString(
            "key.app.client.id",
            resources.getString(R.string.google_api_client_id)
        )
        putString(
            "key.app.client.secret",
            resources.getString(R.string.google_api_secret)
        )
    }

}
