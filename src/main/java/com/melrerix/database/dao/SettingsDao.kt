/*
 * Reads and writes settings rows by user. updateOrInsert chooses between update and insert inside
 * one transaction by looking for an existing row with the entity's userId.
 */
package com.melrerix.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.melrerix.database.entity.SettingsEntity
import io.reactivex.Observable

@Dao
interface SettingsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(settings: SettingsEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(settings: SettingsEntity)

    /**
     * Returns zero or one row for the user.
     */
    @Query("select * from settings where userId = :userId order by userId limit 1")
    fun select(userId: Int): List<SettingsEntity>

    @Query("select * from settings where userId = :userId order by userId limit 1")
    fun selectObservable(userId: Int): Observable<List<SettingsEntity>?>

    @Transaction
    fun updateOrInsert(entity: SettingsEntity) {
        // Room's update matches on the primary key, so the stored row changes only if the entity
        // carries that row's key.
        val allSettings = select(entity.userId)

        //check settings for current user
        if (allSettings.isNotEmpty()) update(entity) else insert(entity)
    }
}
