package com.melrerix.login.social.domain.model

/**
 * The YouTube access token that the sign-in screen returned.
 */
data class YoutubeToken(val value: String)
