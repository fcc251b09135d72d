/*
 * Value holder for a YouTube channel, carrying only its name.
 */
package com.melrerix.login.social.domain.model

data class YoutubeChannel(val name: String)
