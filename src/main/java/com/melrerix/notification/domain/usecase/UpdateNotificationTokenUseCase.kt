/*
 * Fetches the logged-in user id and the local push token together and sends both to the server
 * through the token repository. Failures are logged and recorded, then still reach the subscriber,
 * and the work and result threads are handed to the base use case.
 */
package com.melrerix.notification.domain.usecase

import android.util.Log
import com.melrerix.data.helper.Crashlytics
import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.mapper.None
import com.melrerix.interactor.usecase.base.CompletableUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.notification.data.repository.NotificationTokenRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class UpdateNotificationTokenUseCase(
        thread: ExecutionThread,
        postThread: PostExecutionThread,
        private val userInfoRepository: UserInfoRepository,
        private val tokenRepository: NotificationTokenRepository
) : CompletableUseCase<None?>(thread, postThread) {

    /**
     * zip waits for both Singles, and if either one errors, no remote update is attempted.
     */
    override fun buildUseCaseObservable(params: None?): Completable =
            Single.zip(
                    userInfoRepository.getLoggedInUserId(),
                    tokenRepository.getLocal(),
                    BiFunction { t1: Int, t2: String -> Pair(t1, t2) }
            )
                    .flatMapCompletable { p: Pair<Int, String> ->
                        tokenRepository.updateRemote(p.first, p.second)
                    }
                    .doOnError {
                        "Failed to update push-token: ${it.localizedMessage}".let {
                            // The same message is reported twice, once as an error-level log line
                            // and once as a new Throwable recorded as an exception; doOnError does
                            // not swallow the error, so it continues downstream.
                            Crashlytics.log(Log.ERROR, "UpdateNotificationTokenUseCase", it)
                            Crashlytics.logException(Throwable(it))
                        }

                    }


}
