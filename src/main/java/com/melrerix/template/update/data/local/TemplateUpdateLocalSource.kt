package com.melrerix.template.update.data.local

import com.melrerix.database.entity.TemplateYoutubeEntity
import io.reactivex.Completable

/**
 * Local data source
 */
interface TemplateUpdateLocalSource {

    /**
     * Update templates (Youtube) in the local database
     *
     * @param list Updated templates
     */
    fun updateYoutubeTemplates(list: List<TemplateYoutubeEntity>): Completable
}
