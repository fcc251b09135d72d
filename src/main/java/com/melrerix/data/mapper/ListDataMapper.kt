/*
 * Applies the single-dealer mappers to whole lists typed as List<Any>, choosing each item's mapper
 * by its runtime type. Any other item type aborts the whole call with a Throwable whose message
 * prints the list, so callers must pass lists holding only the supported type.
 */
package com.melrerix.data.mapper

import com.melrerix.data.model.DealerData
import com.melrerix.database.entity.DealerEntity
import com.melrerix.network.model.DealerRemote

/** data layer mappers **/

//----------------local data
internal fun List<Any>.localToData(): List<Any> {
    return map { item ->
        when (item) {
            is DealerEntity -> item.localToData()
            else -> throw Throwable("Type $this is not defined in ListDataMapper.localToData() function")
        }
    }
}

//----------------remote data
internal fun List<Any>.remoteToData(): List<Any> {
    return map { item ->
        when (item) {
            is DealerRemote -> item.remoteToData()
            else -> throw Throwable("Type $this is not defined in ListDataMapper.remoteToData() function")
        }
    }
}

/**
 * An empty list returns an empty list without throwing.
 */
fun List<Any>.toLocal(userId:Int): List<Any> {
    return map { item ->
        when (item) {
            is DealerData -> item.toLocal(userId)
            else -> throw Throwable("Type $this is not defined in ListDataMapper.toLocal() function")
        }
    }
}
