/*
 * Holds the YouTube login state; the channel name and token default to null.
 */
package com.melrerix.login.social.data.model

data class YoutubeLoginData(
        val isEnabled: Boolean,
        val channelName: String? = null,
        val token: String? = null
)
