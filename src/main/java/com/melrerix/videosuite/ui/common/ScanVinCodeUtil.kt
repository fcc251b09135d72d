/*
 * Starts a ZXing barcode scan for a VIN from a fragment and turns the returned activity result
 * into a cleaned VIN string. The scan is tagged with REQUEST_CODE_VIN_SCANNER. The result of that
 * request goes to handleVinCodeScannerResult, and isVinCodeCorrect can then check its output,
 * throwing instead of returning false.
 */
package com.melrerix.videosuite.ui.common

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.google.zxing.integration.android.IntentIntegrator
import com.melrerix.videosuite.R

fun openVinCodeScanner(fragment: Fragment) {
    IntentIntegrator.forSupportFragment(fragment).run {
        setDesiredBarcodeFormats("CODE_39", "CODE_128", "CODE_93", "DATA_MATRIX")
        setPrompt(fragment.resources.getString(R.string.scan_vin))
        setBeepEnabled(true)
        setBarcodeImageEnabled(true)
        setRequestCode(REQUEST_CODE_VIN_SCANNER)
        initiateScan()
    }
}

fun handleVinCodeScannerResult(requestCode: Int, resultCode: Int, data: Intent?): String {

    // Any result other than OK, such as a cancelled scan, yields an empty string.
    if (resultCode != Activity.RESULT_OK)
        return ""

    val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)

    var scanResult = ""

    val formatName = result?.formatName ?: ""

    when {
        // Code 39 results lose every I, O and Q, wherever they appear.
        formatName.contains("CODE_39") -> {
            scanResult = (result?.contents ?: "")
                .replace("I", "")
                .replace("O", "")
                .replace("Q", "")
        }

        formatName.contains("DATA_MATRIX") -> {
            scanResult = (result?.contents ?: "")
                .replace("I", "")
                .replace("(", "")
                .replace(")", "")
        }

        else -> {
            scanResult = result?.contents ?: ""
        }
    }

    // Whitespace is trimmed, then anything past 17 characters is cut, so an 18-character read
    // keeps its first 17.
    scanResult = scanResult.trim().let {
        if(it.length > 17)
            it.substring(0,17)
        else it
    }

    return scanResult

}

/**
 * vin-code validation
 *
 * @throws RuntimeException if the code does not contain exactly 17 characters
 */
@Throws(RuntimeException::class)
fun isVinCodeCorrect(vinCode: String): Boolean {

    return when {
        // A 16- or 18-character code throws, so this never returns false.
        vinCode.length !in 17..17 -> {
            throw RuntimeException("VIN should contains 17 characters")
        }

        else -> true
    }
}

const val REQUEST_CODE_VIN_SCANNER = 0xC0DE
