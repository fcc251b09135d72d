/*
 * Holds three YouTube description template texts, each empty by default.
 */
package com.melrerix.template.core.data.model

data class TemplateYoutubeDescrData(
    val purchaseTestimonial: String = "",
    val serviceTestimonial: String = "",
    val promo: String = ""
)
