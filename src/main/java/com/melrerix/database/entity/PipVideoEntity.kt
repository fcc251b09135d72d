package com.melrerix.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by a generated item id, so each user holds a list of rows.
 */
@Entity
data class PipVideoEntity(
    val userId: Int,
    val name: String,
    val remoteFileUrl: String,
    val localFilePath: String? = null,
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "item_id") val itemId: Int = 0
)
