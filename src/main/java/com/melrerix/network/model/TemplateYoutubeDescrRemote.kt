/*
 * Maps three YouTube description templates, for purchase testimonials, service testimonials and
 * promotions, from long JSON keys to short nullable properties.
 */
package com.melrerix.network.model

import com.google.gson.annotations.SerializedName

data class TemplateYoutubeDescrRemote(
    @SerializedName("template_youtube_description_purchase_testimonial")
    val purchaseTestimonial: String?,
    @SerializedName("template_youtube_description_service_testimonial")
    val serviceTestimonial: String?,
    @SerializedName("template_youtube_description_promotional")
    val promo: String?
)
