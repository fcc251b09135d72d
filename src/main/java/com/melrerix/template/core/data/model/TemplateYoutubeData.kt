/*
 * Holds a user's YouTube title and description for one video type id.
 */
package com.melrerix.template.core.data.model

data class TemplateYoutubeData(
    val userId: Int,
    val videoTypeId: Int,
    val title: String,
    val description: String
)
