package com.melrerix.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.melrerix.database.entity.TemplateYoutubeEntity
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Data Access Object for youtube templates using Room Persistence Library.
 * These methods would be called using Room from the data layer.
 */
@Dao
interface TemplateDao {
    /**
     * The insert runs only when the Completable is subscribed; rows with an existing key are
     * replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertYoutube(template: List<TemplateYoutubeEntity>): Completable

    /**
     * Emits again whenever template_youtube changes; selectYoutube runs once with the same filter
     * and order.
     */
    @Query("select * from template_youtube where userId = :userId and videoTypeId = :videoTypeId order by label")
    fun selectYoutubeObservable(userId: Int, videoTypeId: Int): Observable<List<TemplateYoutubeEntity>?>

    @Query("select * from template_youtube where userId = :userId and videoTypeId = :videoTypeId order by label")
    fun selectYoutube(userId: Int, videoTypeId: Int): List<TemplateYoutubeEntity>
}
