/*
 * Converts dealers between the database entity, the network model and the shared DealerData, so
 * both sources yield one model. Remote dealers always start unchecked, and toLocal stamps the
 * given userId when storing.
 */
package com.melrerix.data.mapper

import com.melrerix.data.model.DealerData
import com.melrerix.database.entity.DealerEntity
import com.melrerix.network.model.DealerRemote

fun DealerEntity.localToData(): DealerData {
    return DealerData(
        id = id,
        name = dealerName,
        isChecked = isChecked
    )
}

fun DealerRemote.remoteToData(): DealerData {
    return DealerData(
        id = id,
        name = name,
        isChecked = false
    )
}

fun DealerData.toLocal(userId:Int): DealerEntity {
    return DealerEntity(
        userId = userId,
        id = id,
        dealerName = name,
        isChecked = isChecked
    )
}
