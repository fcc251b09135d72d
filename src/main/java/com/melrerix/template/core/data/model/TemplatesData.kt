/*
 * Pairs the YouTube description and title template sets, either of which may be null.
 */
package com.melrerix.template.core.data.model

data class TemplatesData(
    val youtubeDescription: TemplateYoutubeDescrData?,
    val youtubeTitle: TemplateYoutubeTitleData?
)
