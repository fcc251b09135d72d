/*
 * Room table of per-user title and description templates for each video type; with every column in
 * the key, only exact duplicates collide.
 */
package com.melrerix.database.entity

import androidx.room.Entity

@Entity(primaryKeys = ["userId", "videoTypeId", "title", "description"])
data class TemplateYoutubeEntity(
    val userId: Int,
    val videoTypeId: Int,
    val title: String,
    val description: String
)
