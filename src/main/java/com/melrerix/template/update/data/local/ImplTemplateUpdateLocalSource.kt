/*
 * Writes YouTube template entities to the app database, handing the whole list to the template
 * DAO's insertYoutube as one Completable.
 */
package com.melrerix.template.update.data.local

import com.melrerix.database.AppDatabase
import com.melrerix.database.entity.TemplateYoutubeEntity
import io.reactivex.Completable

class ImplTemplateUpdateLocalSource(private val database: AppDatabase) :
    TemplateUpdateLocalSource {

    override fun updateYoutubeTemplates(list: List<TemplateYoutubeEntity>): Completable =
        database.templateDao().insertYoutube(list)
}
