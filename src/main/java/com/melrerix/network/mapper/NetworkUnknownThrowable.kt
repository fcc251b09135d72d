package com.melrerix.network.mapper

/**
 * Some unknown error
 */
class NetworkUnknownThrowable(message: String?) : NetworkThrowable(message)
