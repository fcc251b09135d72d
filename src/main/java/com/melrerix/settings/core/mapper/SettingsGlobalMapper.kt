/*
 * Converts settings between their network, data, database and domain forms: remote to data, data
 * to a per-user entity, entity back to data, and data to domain. In toData,
 * requiredCustomerEmailOrPhone is derived from lpShare. It is true for "auto", false for any other
 * text, and null when lpShare is null. The pip video list falls back to an empty list when absent,
 * while the dealer list and templates stay null. toLocal keeps only the scalar fields plus userId,
 * so lists and templates never reach the entity.
 */
package com.melrerix.settings.core.mapper

import com.melrerix.data.mapper.remoteToData
import com.melrerix.data.model.DealerData
import com.melrerix.database.entity.SettingsEntity
import com.melrerix.network.model.SettingsGlobalRemote
import com.melrerix.pip.list.core.data.model.PipVideoData
import com.melrerix.pip.list.core.mapper.remoteToData
import com.melrerix.settings.core.data.model.SettingsGlobalData
import com.melrerix.settings.core.domain.model.SettingsGlobal
import com.melrerix.template.core.mapper.remoteToData

//-- Remote
fun SettingsGlobalRemote.toData() = SettingsGlobalData(
    pipPositionStr = this.pipPositionStr,
    requiredCustomerName = this.requiredName,
    requiredCustomerEmail = this.requiredEmail,
    requiredCustomerPhone = this.requiredPhone,
    requiredCustomerEmailOrPhone = this.lpShare?.equals("auto"),
    autoWatermarking = this.autoWatermarking,
    usePhoneTxtMessage = this.usePhoneTxtMessage,
    bgMusicUrl = this.bgMusicUrl,
    emailReleaseForm = this.emailReleaseForm,
    dealerList = this.dealerList?.remoteToData() as List<DealerData>?,
    pipVideoList = this.pipVideosList?.remoteToData() as List<PipVideoData>? ?: emptyList(),
    templates = this.templates?.remoteToData()
)

//-- Local
fun SettingsGlobalData.toLocal(userId: Int) = SettingsEntity(
    userId = userId,
    pipPositionStr = this.pipPositionStr,
    requiredCustomerName = requiredCustomerName,
    requiredCustomerEmail = requiredCustomerEmail,
    requiredCustomerPhone = requiredCustomerPhone,
    requiredCustomerEmailOrPhone = requiredCustomerEmailOrPhone,
    autoWatermarking = autoWatermarking,
    usePhoneTxtMessage = usePhoneTxtMessage,
    bgMusicUrl = bgMusicUrl,
    emailReleaseForm = emailReleaseForm,
    isKeepLogin = isKeepLogin
)

/**
 * SettingsEntity holds no pip lists or templates, so data read back from the database always has
 * dealerList set to null, whatever toLocal was given.
 */
fun SettingsEntity.localToData() = SettingsGlobalData(
    pipPositionStr = this.pipPositionStr,
    requiredCustomerName = requiredCustomerName,
    requiredCustomerEmail = requiredCustomerEmail,
    requiredCustomerPhone = requiredCustomerPhone,
    requiredCustomerEmailOrPhone = requiredCustomerEmailOrPhone,
    autoWatermarking = autoWatermarking,
    usePhoneTxtMessage = usePhoneTxtMessage,
    bgMusicUrl = bgMusicUrl,
    emailReleaseForm = emailReleaseForm,
    dealerList = null,
    isKeepLogin = isKeepLogin
)

/**
 * Passes only the nine scalar settings, so the dealer list, pip videos, templates and isKeepLogin
 * are not handed to SettingsGlobal.
 */
fun SettingsGlobalData.toDomain() = SettingsGlobal(
    pipPositionStr = this.pipPositionStr,
    requiredCustomerName = this.requiredCustomerName,
    requiredCustomerEmail = this.requiredCustomerEmail,
    requiredCustomerPhone = this.requiredCustomerPhone,
    requiredCustomerEmailOrPhone = this.requiredCustomerEmailOrPhone,
    autoWatermarking = this.autoWatermarking,
    usePhoneTxtMessage = this.usePhoneTxtMessage,
    bgMusicUrl = this.bgMusicUrl,
    emailReleaseForm = this.emailReleaseForm
)
