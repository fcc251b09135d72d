package com.melrerix.settings.core.data.model

import com.melrerix.data.model.DealerData
import com.melrerix.pip.list.core.data.model.PipVideoData
import com.melrerix.template.core.data.model.TemplatesData

//todo: need separate entities for global parameters for each account (phone, email, etc.) and global parameters for each user
data class SettingsGlobalData(
    val pipPositionStr: String? = null,
    val requiredCustomerName: Boolean? = false,
    val requiredCustomerEmail: Boolean? = false,
    val requiredCustomerPhone: Boolean? = false,
    val requiredCustomerEmailOrPhone: Boolean? = false,
    val autoWatermarking: Boolean? = false,
    val usePhoneTxtMessage: Boolean? = false,
    var bgMusicUrl: String? = null,
    val emailReleaseForm: String? = null,
    val dealerList: List<DealerData>? = emptyList(),
    val isKeepLogin: Boolean? = true,
    val pipVideoList: List<PipVideoData> = emptyList(),
    val templates: TemplatesData? = null
)
