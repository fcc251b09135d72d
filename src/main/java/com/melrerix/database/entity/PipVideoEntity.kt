package com.melrerix.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by userId alone, so each user holds at most one row.
 */
@Entity
data class PipVideoEntity(
    @PrimaryKey(autoGenerate = false) val userId: Int,
    val name: String,
    val remoteFileUrl: String,
    val localFilePath: String? = null
)
