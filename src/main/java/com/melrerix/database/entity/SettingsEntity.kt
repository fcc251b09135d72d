/*
 * Room table holding one settings row per user, since userId is the primary key and is never
 * generated.
 */
package com.melrerix.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The flag columns are nullable; all default to false except isKeepLogin, which defaults to true.
 */
@Entity
data class SettingsEntity(
    @PrimaryKey(autoGenerate = false) val userId: Int,
    val pipPositionStr: String? = null,
    val requiredCustomerName: Boolean? = false,
    val requiredCustomerEmail: Boolean? = false,
    val requiredCustomerPhone: Boolean? = false,
    val requiredCustomerEmailOrPhone: Boolean? = false,
    val autoWatermarking: Boolean? = false,
    val usePhoneTxtMessage: Boolean? = false,
    val bgMusicUrl: String? = null,
    val emailReleaseForm: String? = null,
    val isKeepLogin: Boolean? = true
)
