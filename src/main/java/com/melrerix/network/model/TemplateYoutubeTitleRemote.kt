/*
 * Gson model holding three nullable title templates, one for each testimonial or promotional video
 * kind, each read from its own snake_case JSON key.
 */
package com.melrerix.network.model

import com.google.gson.annotations.SerializedName

data class TemplateYoutubeTitleRemote(
    @SerializedName("template_youtube_title_purchase_testimonial")
    val purchaseTestimonial: String?,

    @SerializedName("template_youtube_title_service_testimonial")
    val serviceTestimonial: String?,

    @SerializedName("template_youtube_title_promotional")
    val promo: String?
)
