package com.melrerix.network.mapper

/**
 * Error windows stickers list is empty
 */
class NetworkWindowStickersEmpty(message: String?) : NetworkThrowable(message)
