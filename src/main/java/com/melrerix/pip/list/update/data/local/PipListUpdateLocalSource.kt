/*
 * Contract for persisting PipVideoEntity lists as a Completable write.
 */
package com.melrerix.pip.list.update.data.local

import com.melrerix.database.entity.PipVideoEntity

import io.reactivex.Completable

interface PipListUpdateLocalSource {
    fun update(list: List<PipVideoEntity>): Completable
}
