/*
 * Updates a user's stored YouTube templates. The title and description data are paired, turned
 * into entities and passed to the local source.
 */
package com.melrerix.template.update.data.repository

import com.melrerix.template.core.data.model.TemplateYoutubeDescrData
import com.melrerix.template.core.data.model.TemplateYoutubeTitleData
import com.melrerix.template.core.mapper.toLocalData
import com.melrerix.template.update.data.local.TemplateUpdateLocalSource
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Repository
 */
internal class ImplTemplateUpdateRepository(
    private val localSource: TemplateUpdateLocalSource
) : TemplateUpdateRepository {

    /**
     * Mapping runs inside map on subscription, so a failure there arrives as onError. Nothing is
     * written until the returned Completable is subscribed.
     */
    override fun updateYoutubeTemplateLocal(
        userId: Int,
        youtubeTitleData: TemplateYoutubeTitleData,
        youtubeDescrData: TemplateYoutubeDescrData
    ): Completable =
        Single.just(youtubeTitleData to youtubeDescrData)
            .map { it.toLocalData(userId) }
            .flatMapCompletable { localSource.updateYoutubeTemplates(it) }
}
