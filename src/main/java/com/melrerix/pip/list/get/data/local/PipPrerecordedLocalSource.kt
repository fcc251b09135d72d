/*
 * Contract for writing a changed PiP video row back to local storage.
 */
package com.melrerix.pip.list.get.data.local

import com.melrerix.database.entity.PipVideoEntity
import io.reactivex.Completable

/**
 * Local data source
 */
interface PipPrerecordedLocalSource {

    fun update(pipVideo: PipVideoEntity): Completable

}
