/*
 * Converts a video-form recipient between the data model and the domain, network contact and
 * database contact models. The network and database models carry only names, phone and email, so
 * the form uuid, location and spouse fields are dropped on the way out. Reading back from the
 * database needs the form uuid passed in.
 */
package com.melrerix.video.core.mapper

import com.melrerix.data.database.model.DBCustomerContact
import com.melrerix.network.model.CustomerContactRemote
import com.melrerix.video.core.data.model.VideoFormRecipientData
import com.melrerix.video.core.domain.model.VideoFormRecipient

fun VideoFormRecipientData.toDomain() = VideoFormRecipient(
    videoFormUuid = videoFormUuid,
    firstName = firstName,
    lastName = lastName,
    email = email,
    phone = phone,
    country = country,
    city = city,
    state = state,
    spouseName = spouseName
)

fun VideoFormRecipientData.toRemote() = CustomerContactRemote(
    firstName = firstName,
    lastName = lastName,
    phone = phone,
    email = email
)

/**
 * Only the names, phone and email come from the recipient; the other positional slots are filled
 * with -1 and empty strings.
 */
fun VideoFormRecipientData.toLocal() = DBCustomerContact(
    -1,
    firstName,
    lastName,
    "",
    "",
    "",
    phone,
    email,
    "",
    ""
)

fun VideoFormRecipient.toData() = VideoFormRecipientData(
    videoFormUuid = videoFormUuid,
    firstName = firstName,
    lastName = lastName,
    email = email,
    phone = when (phone.isNullOrEmpty()) {
        true -> ""
        else -> phonePrefix + phone
    },
    country = country,
    city = city,
    state = state,
    spouseName = spouseName
)

/**
 * The contact row holds no form uuid, so the caller supplies it; fields not set here keep the data
 * class defaults.
 */
fun DBCustomerContact.toData(videoFormUuid: String) = VideoFormRecipientData(
    videoFormUuid = videoFormUuid,
    firstName = firstName,
    lastName = lastName,
    phone = phone,
    email = email
)
