/*
 * Holds the video form UUID as navigation arguments and writes it to, or reads it from, a Bundle
 * under the key "key.videoform.uuid".
 */
package com.melrerix.congratulation.view

import android.os.Bundle

import androidx.navigation.NavArgs

import kotlin.jvm.JvmStatic

data class CongratulationFragmentArgs(
    val keyVideoformUuid: String = ""
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("key.videoform.uuid", this.keyVideoformUuid)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CongratulationFragmentArgs {
            // Sets the bundle's class loader to this class's own loader before the values are
            // read.
            bundle.classLoader = CongratulationFragmentArgs::class.java.classLoader
            val __keyVideoformUuid : String
            // A missing key gives the empty-string default, but a key that is present with a null
            // value throws IllegalArgumentException.
            if (bundle.containsKey("key.videoform.uuid")) {
                __keyVideoformUuid = bundle.getString("key.videoform.uuid") ?:
                        throw IllegalArgumentException("Argument \"key.videoform.uuid\" is marked as non-null but was passed a null value.")
            } else {
                __keyVideoformUuid = ""
            }
            return CongratulationFragmentArgs(__keyVideoformUuid)
        }
    }
}
