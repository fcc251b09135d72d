package com.melrerix.network.mapper

/**
 * Not authorized - invalid password or login
 */
class NetworkLoginInvalid(message: String?) : NetworkThrowable(message)
