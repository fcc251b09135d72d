/*
 * Stores pip_video rows per user. updateOrInsert replaces the whole table with the incoming list,
 * but reuses a stored row wherever it matches an incoming item.
 */
package com.melrerix.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.melrerix.database.entity.PipVideoEntity
import io.reactivex.Observable

@Dao
interface PipVideoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<PipVideoEntity>)

    @Query("select * from pip_video where userId = :userId order by item_id")
    fun selectObservable(userId: Int): Observable<List<PipVideoEntity>>

    @Query("select * from pip_video")
    fun selectAll(): List<PipVideoEntity>

    @Query("delete from pip_video")
    fun deleteAll()

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(pip: PipVideoEntity)

    @Transaction
    fun updateOrInsert(list: List<PipVideoEntity>) {

        // An empty incoming list clears the table for all users.
        if (list.isEmpty()) {
            deleteAll()
        } else {
            // Matching is on userId, name and remoteFileUrl. A matched stored row is reinserted as
            // it is, so its other fields keep their stored values instead of the incoming ones.
            val currentList = selectAll()

            // keep the stored item when user, name and remote URL match
            val modifiedList = list
                .map { newItem ->
                    currentList.firstOrNull { oldItem ->
                        oldItem.userId == newItem.userId &&
                                oldItem.name == newItem.name &&
                                oldItem.remoteFileUrl == newItem.remoteFileUrl
                    } ?: newItem
                }

            // Because deleteAll is unfiltered, rows of any user missing from the incoming list are
            // removed.
            deleteAll()
            insert(modifiedList)
        }
    }
}
