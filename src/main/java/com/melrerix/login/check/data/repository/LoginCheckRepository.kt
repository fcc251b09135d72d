/*
 * Contract for checking a user's login, where the Completable signals success or failure.
 */
package com.melrerix.login.check.data.repository

import io.reactivex.Completable

interface LoginCheckRepository {

    fun checkIsLoginValid(userId: Int): Completable
}
