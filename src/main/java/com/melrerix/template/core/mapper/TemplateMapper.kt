/*
 * Converts YouTube templates between database entity and data model in both directions, passing
 * the four fields positionally in constructor order.
 */
package com.melrerix.template.core.mapper

import com.melrerix.database.entity.TemplateYoutubeEntity
import com.melrerix.template.core.data.model.TemplateYoutubeData

fun TemplateYoutubeEntity.toData() = TemplateYoutubeData(
    userId,
    videoTypeId,
    title,
    description
)

fun TemplateYoutubeData.toLocalData() = TemplateYoutubeEntity(
    userId,
    videoTypeId,
    title,
    description
)
