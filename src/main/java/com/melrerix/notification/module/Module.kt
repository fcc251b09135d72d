/*
 * Koin definitions for the push-token update feature, all scoped under the qualifier
 * SCOPE_ID_NOTIFICATION_TOKEN, so one instance of each lives per scope instance and callers must
 * open that scope to resolve them. The use case pulls in the repository, which in turn pulls in
 * both sources.
 */
package com.melrerix.notification.module

import com.google.firebase.messaging.FirebaseMessaging
import com.melrerix.interactor.di.Execution
import com.melrerix.notification.data.local.ImplNotificationTokenLocalSource
import com.melrerix.notification.data.local.NotificationTokenLocalSource
import com.melrerix.notification.data.remote.ImplNotificationTokenRemoteSource
import com.melrerix.notification.data.remote.NotificationTokenRemoteSource
import com.melrerix.notification.data.repository.ImplNotificationTokenRepository
import com.melrerix.notification.data.repository.NotificationTokenRepository
import com.melrerix.notification.domain.usecase.UpdateNotificationTokenUseCase
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val SCOPE_NAME_NOTIFICATION_TOKEN = "update_token"
const val SCOPE_ID_NOTIFICATION_TOKEN = "update_token"

val featureNotificationTokenModule = module {
    scope(named(SCOPE_ID_NOTIFICATION_TOKEN)) {

        // The first two arguments pick the IO and main thread executors by qualifier; the last two
        // resolve by type, with the token repository coming from this scope.
        scoped {
            UpdateNotificationTokenUseCase(
                    get(qualifier = named(Execution.THREAD_IO)),
                    get(qualifier = named(Execution.THREAD_MAIN)),
                    get(),
                    get()
            )
        }

        scoped<NotificationTokenRepository> {
            ImplNotificationTokenRepository(
                    localSource = get(),
                    remoteSource = get()
            )
        }

        scoped<NotificationTokenLocalSource> {
            // The default Firebase Messaging instance backs the local token source.
            FirebaseMessaging.getInstance()
                    .let {
                        ImplNotificationTokenLocalSource(it)
                    }
        }

        scoped<NotificationTokenRemoteSource> {
            // The API client is resolved by type.
            ImplNotificationTokenRemoteSource(
                    apiClient = get()
            )
        }
    }
}
