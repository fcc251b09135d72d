/*
 * Contract for storing a user's PiP video data list, reporting completion as a Completable.
 */
package com.melrerix.pip.list.update.data.repository

import com.melrerix.pip.list.core.data.model.PipVideoData

import io.reactivex.Completable

interface PipListUpdateRepository {
    fun update(userId: Int, list: List<PipVideoData>): Completable
}
