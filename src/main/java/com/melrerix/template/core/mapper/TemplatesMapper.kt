/*
 * Turns server template responses into data models and then into database rows for one user.
 * Remote title and description objects are mapped separately, and each missing string becomes an
 * empty one. The pair form walks the title data class's properties. For each kind it recognises by
 * name, it joins that kind's title and description into one entity tagged with the matching video
 * form type.
 */
package com.melrerix.template.core.mapper

import com.melrerix.data.database.model.DBVideoFormType
import com.melrerix.database.entity.TemplateYoutubeEntity
import com.melrerix.network.model.TemplateYoutubeDescrRemote
import com.melrerix.network.model.TemplateYoutubeTitleRemote
import com.melrerix.network.model.TemplatesRemote
import com.melrerix.template.core.data.model.TemplateYoutubeDescrData
import com.melrerix.template.core.data.model.TemplateYoutubeTitleData
import com.melrerix.template.core.data.model.TemplatesData
import kotlin.reflect.full.declaredMemberProperties

/**
 * A null description or title section stays null rather than being filled with defaults.
 */
fun TemplatesRemote.remoteToData() =
    TemplatesData(youtubeDescription?.remoteToData(), youtubeTitle?.remoteToData())


/**
 * A null field becomes an empty string, so a later entity for that kind is still written, with
 * empty text.
 */
fun TemplateYoutubeDescrRemote.remoteToData(): TemplateYoutubeDescrData {
    return TemplateYoutubeDescrData(
        purchaseTestimonial = purchaseTestimonial ?: "",
        serviceTestimonial = serviceTestimonial ?: "",
        promo = promo ?: ""
    )
}

fun TemplateYoutubeTitleRemote.remoteToData(): TemplateYoutubeTitleData {
    return TemplateYoutubeTitleData(
        purchaseTestimonial = purchaseTestimonial ?: "",
        serviceTestimonial = serviceTestimonial ?: "",
        promo = promo ?: ""
    )
}

fun Pair<TemplateYoutubeTitleData, TemplateYoutubeDescrData>.toLocalData(userId: Int) =
    mutableListOf<TemplateYoutubeEntity>().apply {
        val title = this@toLocalData.first
        val descr = this@toLocalData.second

        // Reflected properties only decide which kinds are emitted; values are read through the
        // named fields. Purchase is checked first, so a name holding both purchase and service
        // maps to purchase. A name matching none adds nothing, and two names matching one word add
        // two rows.
        TemplateYoutubeTitleData::class.declaredMemberProperties.forEach { property ->
            var templateTitle: String? = null
            var templateDescr: String? = null
            var videoTypeId = -1

            when {
                property.name.contains("purchase", ignoreCase = true) -> {
                    templateTitle = title.purchaseTestimonial
                    templateDescr = descr.purchaseTestimonial
                    videoTypeId = DBVideoFormType.VIDEO_FORM_TYPE_PURCHASE_TESTIMONIAL
                }
                property.name.contains("service", ignoreCase = true) -> {
                    templateTitle = title.serviceTestimonial
                    templateDescr = descr.serviceTestimonial
                    videoTypeId = DBVideoFormType.VIDEO_FORM_TYPE_SERVICE_TESTIMONIAL
                }
                property.name.contains("promo", ignoreCase = true) -> {
                    templateTitle = title.promo
                    templateDescr = descr.promo
                    videoTypeId = DBVideoFormType.VIDEO_FORM_TYPE_PROMOTIONAL
                }
            }

            // Skips the property when no branch matched or a value is null, so videoTypeId -1
            // never reaches an entity.
            if (templateTitle != null && templateDescr != null) {
                add(
                    TemplateYoutubeEntity(
                        userId = userId,
                        videoTypeId = videoTypeId,
                        title = templateTitle,
                        description = templateDescr
                    )
                )
            }
        }
    }
