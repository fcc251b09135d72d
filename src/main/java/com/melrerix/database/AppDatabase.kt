/*
 * Defines the Room database with video, settings, dealer and YouTube template tables and one DAO
 * per table. buildDatabase opens it from the file dvs_new.db.
 */
package com.melrerix.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.melrerix.database.dao.DealerDao
import com.melrerix.database.dao.PipVideoDao
import com.melrerix.database.dao.SettingsDao
import com.melrerix.database.dao.TemplateDao
import com.melrerix.database.entity.DealerEntity
import com.melrerix.database.entity.PipVideoEntity
import com.melrerix.database.entity.SettingsEntity
import com.melrerix.database.entity.TemplateYoutubeEntity

/**
 * Raising the version without a migration triggers the destructive fallback set in buildDatabase.
 */
@Database(
    entities = [
        PipVideoEntity::class,
        SettingsEntity::class,
        DealerEntity::class,
        TemplateYoutubeEntity::class],
    version = 7, exportSchema = false)

abstract class AppDatabase : RoomDatabase() {

    abstract fun pipVideoDao(): PipVideoDao
    abstract fun settingsDao(): SettingsDao
    abstract fun dealerDao(): DealerDao
    abstract fun templateDao(): TemplateDao

    companion object {
        /**
         * With destructive fallback, a schema version change that has no migration drops and
         * recreates the tables, losing stored rows. allowMainThreadQueries lets the DAOs'
         * synchronous methods run on the main thread.
         */
        fun buildDatabase(appContext: Context): AppDatabase = Room
            .databaseBuilder(appContext, AppDatabase::class.java, "dvs_new.db")
            .fallbackToDestructiveMigration()
            .allowMainThreadQueries()
            .build()
    }
}
