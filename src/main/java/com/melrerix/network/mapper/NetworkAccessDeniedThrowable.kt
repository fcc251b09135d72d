package com.melrerix.network.mapper

/**
 * Request was denied
 */
class NetworkAccessDeniedThrowable(message: String?) : NetworkThrowable(message)
