/*
 * Copies YouTube sign-in state field for field between the data, domain and stored dealer settings
 * models.
 */
@file:JvmName("YoutubeLoginMapperKt")

package com.melrerix.login.social.mapper

import com.melrerix.data.database.model.DBDealerInfo
import com.melrerix.login.social.data.model.YoutubeLoginData
import com.melrerix.login.social.domain.model.YoutubeLogin

fun YoutubeLoginData.toDomain() = YoutubeLogin(
    isEnabled = isEnabled,
    channelName = channelName,
    token = token
)

fun YoutubeLogin.toData() = YoutubeLoginData(
    isEnabled = isEnabled,
    channelName = channelName,
    token = token
)

/**
 * The stored Google sign-in flag, user name and API token become the YouTube enabled flag, channel
 * name and token.
 */
fun DBDealerInfo.NetworkSettings.localToData() = YoutubeLoginData(
    isEnabled = isGoogleSignedIn,
    channelName = googleUserName,
    token = googleApiToken
)
