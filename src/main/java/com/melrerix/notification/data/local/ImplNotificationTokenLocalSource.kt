/*
 * Fetches the current Firebase Cloud Messaging registration token and exposes it as an RxJava
 * Single.
 */
package com.melrerix.notification.data.local

import com.google.firebase.messaging.FirebaseMessaging

import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Notification token local data
 *
 */
class ImplNotificationTokenLocalSource(
    private val firebase: FirebaseMessaging
) : NotificationTokenLocalSource {

    /**
     * Get token from Firebase Messaging
     *
     * @return Single<String>
     */
    override fun getToken(): Single<String> =
        Single.create { emitter: SingleEmitter<String> ->
            if (emitter.isDisposed) return@create

            // The listener runs once the Firebase task completes, so the Single emits
            // asynchronously, and a failed task becomes an error rather than a value.
            firebase.token.addOnCompleteListener {
                if (!it.isSuccessful) {
                    emitter.onError(Throwable("Firebase Token is not received"))
                } else {
                    emitter.onSuccess(it.result)
                }
            }
        }
}
