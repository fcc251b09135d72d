package com.melrerix.network.mapper

/**
 * Internet connection error
 */
class NetworkConnectionThrowable(message: String?) : NetworkThrowable(message)
