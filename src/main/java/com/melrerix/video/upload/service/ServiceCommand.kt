package com.melrerix.video.upload.service

/**
 * Service Commands
 */
data class ServiceCommand(
    val commandCode: Int,
    val videoFormUuid: String?
)
