package com.melrerix.template.update.data.repository

import com.melrerix.template.core.data.model.TemplateYoutubeDescrData
import com.melrerix.template.core.data.model.TemplateYoutubeTitleData
import io.reactivex.Completable

/**
 * Repository
 */
interface TemplateUpdateRepository {

    /**
     * Update templates (Youtube) in the local database
     *
     * @param userId Authorized user ID
     * @param youtubeTitleData Remote templates for YouTube titles
     * @param youtubeDescrData Remote templates for YouTube description
     */
    fun updateYoutubeTemplateLocal(
        userId: Int,
        youtubeTitleData: TemplateYoutubeTitleData,
        youtubeDescrData: TemplateYoutubeDescrData
    ): Completable
}
