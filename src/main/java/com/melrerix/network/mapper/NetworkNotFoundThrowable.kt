package com.melrerix.network.mapper

/**
 * Requested service or resource not found
 */
class NetworkNotFoundThrowable(message: String?) : NetworkThrowable(message)
