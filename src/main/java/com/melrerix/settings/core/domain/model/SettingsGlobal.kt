package com.melrerix.settings.core.domain.model

import android.net.Uri
import com.melrerix.data.model.DealerData
import java.io.File

data class SettingsGlobal (
    val pipPositionStr: String? = null,
    val requiredCustomerName: Boolean? = false,
    val requiredCustomerEmail: Boolean? = false,
    val requiredCustomerPhone: Boolean? = false,
    val requiredCustomerEmailOrPhone: Boolean? = false,
    val autoWatermarking: Boolean? = false,
    val usePhoneTxtMessage: Boolean? = false,
    //TODO: convert to SD Card name withe bg music file
    val bgMusicUrl: String? = null,
    val emailReleaseForm: String? = null,

    val dealerList: List<DealerData>? = emptyList(),

    val isKeepLogin: Boolean? = true //TODO: remove to independent datastore
) {
    /**
     * Declared in the body, so it is excluded from equals, hashCode, copy and toString.
     */
    val backMusicVolumeLevel: Float = 0.1f

    // Unknown or missing values fall back to the lower left corner
    val pipPosition: PipPosition
        get() = when (pipPositionStr) {
            "Lower Right Corner" ->         PipPosition.LOWER_RIGHT
            "Upper Left Corner" ->          PipPosition.UPPER_LEFT
            "Upper Right Corner" ->         PipPosition.UPPER_RIGHT
            else ->                         PipPosition.LOWER_LEFT
        }

    // Play existing, non-empty music files only
    val musicFileUri: Uri?
        get() {
            // Stays null when bgMusicUrl is null or the file is missing or empty.
            var musicUri: Uri? = null

            bgMusicUrl?.let {
                // The value is read as a local file path, so a relative path resolves against the
                // working directory.
                val file = File(bgMusicUrl)

                if (file.exists() && file.length() > 0) {
                    musicUri = Uri.fromFile(file)
                }
            }

            return musicUri
        }
}
