package com.melrerix.network.mapper

/**
 * Server unavailable
 */
class NetworkServiceUnavailableThrowable(message: String?) : NetworkThrowable(message)
