/*
 * Carries one navigation argument, the video form uuid, between a Bundle and a typed object;
 * toBundle and fromBundle use the same key, so a round trip keeps the value.
 */
package com.melrerix.video.maker.pip.view

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class VideoMakerPipFragmentArgs(
    val keyVideoformUuid: String = ""
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("key.videoform.uuid", this.keyVideoformUuid)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoMakerPipFragmentArgs {
            bundle.classLoader = VideoMakerPipFragmentArgs::class.java.classLoader
            val __keyVideoFormUuid: String
            // A missing key falls back to an empty string, but a key that is present with a null
            // value throws.
            if (bundle.containsKey("key.videoform.uuid")) {
                __keyVideoFormUuid = bundle.getString("key.videoform.uuid") ?: throw IllegalArgumentException("Argument \"key.videoform.uuid\" is marked as non-null but was passed a null value.")
            } else {
                __keyVideoFormUuid = ""
            }
            return VideoMakerPipFragmentArgs(__keyVideoFormUuid)
        }
    }
}
