package com.melrerix.network.mapper

/**
 * Error response when VIN code is invalid
 */
class NetworkVinCodeInvalid(message: String?) : Throwable(message)
