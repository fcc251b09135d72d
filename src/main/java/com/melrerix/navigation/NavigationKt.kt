/*
 * Shared keys and codes for navigation extras and service commands. EXTRA_KEY_VIDEOFORM_UUID and
 * SERVICE_KEY_VIDEO_FORM_UUID hold the same string. The destination and command codes both start
 * at 1001 and overlap, so a code means something only together with the key it is read under.
 */
@file:JvmName("NavigationKt")

package com.melrerix.navigation

const val EXTRA_KEY_FILE_URI = "key.file.uri"

const val EXTRA_KEY_USE_SELFIE_CAMERA = "key.selfie.camera"

const val EXTRA_KEY_VIDEOFORM_UUID = "key.videoform.uuid"

const val EXTRA_KEY_START_DESTINATION = "key.start.destination"

const val EXTRA_KEY_PARAMS = "key.extra.params"

const val EXTRA_DESTINATION_MAKER_PIP = 1001

const val EXTRA_DESTINATION_MAKER_MULTI_CLIP = 1002


//
//Service
//
const val SERVICE_KEY_COMMAND_CODE = "key.command"

const val SERVICE_KEY_VIDEO_FORM_UUID = "key.videoform.uuid"

const val SERVICE_COMMAND_UPLOAD_TEMP_VIDEOS = 1001

const val SERVICE_COMMAND_UPLOAD_PIP_VIDEO = 1002

const val SERVICE_COMMAND_UPLOAD_VOICE_AUDIO = 1003

/**
 * Create landing page
 */
const val SERVICE_COMMAND_CREATE_LANDING_PAGE = 1004

/**
 * Update landing page
 */
const val SERVICE_COMMAND_UPDATE_LANDING_PAGE = 1005

const val SERVICE_COMMAND_SYNC_SETTINGS = 1006

const val SERVICE_COMMAND_DOWNLOAD_TEMP_VIDEO = 1007
