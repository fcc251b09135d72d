/*
 * Room table of dealers per user; the composite key allows one row per user and dealer id, with a
 * mutable checked flag.
 */
package com.melrerix.database.entity

import androidx.room.Entity

@Entity(primaryKeys = ["userId", "id"])
data class DealerEntity(
    val userId: Int,
    val id: Int,
    val dealerName: String,
    var isChecked: Boolean
)
