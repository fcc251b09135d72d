package com.melrerix.notification.data.local

import io.reactivex.Single

/**
 * Interface for Notification Token Local Storage
 *
 */
interface NotificationTokenLocalSource {
    /**
     * Emits one token, or an error if none could be obtained.
     */
    fun getToken(): Single<String>
}
