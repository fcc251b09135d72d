/*
 * Gson container grouping the description and title templates; either group may be null, which is
 * what an absent JSON key yields.
 */
package com.melrerix.network.model

import com.google.gson.annotations.SerializedName

data class TemplatesRemote(
    @SerializedName("youtube_description_templates")
    val youtubeDescription: TemplateYoutubeDescrRemote?,

    @SerializedName("youtube_title_templates")
    val youtubeTitle: TemplateYoutubeTitleRemote?
)
