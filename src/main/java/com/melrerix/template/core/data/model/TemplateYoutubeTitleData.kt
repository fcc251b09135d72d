/*
 * Holds three YouTube title template texts, each empty by default.
 */
package com.melrerix.template.core.data.model

data class TemplateYoutubeTitleData(
    val purchaseTestimonial: String = "",
    val serviceTestimonial: String = "",
    val promo: String = ""
)
