package com.melrerix.network.mapper

/**
 * Base Throwable
 */
open class NetworkThrowable(message: String?) : Throwable(message)
