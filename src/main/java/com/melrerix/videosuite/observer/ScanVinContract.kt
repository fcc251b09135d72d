/*
 * Launches a ZXing scan set up for VIN barcodes and turns the scanned text into a VIN candidate of
 * at most 17 characters. parseResult returns null on cancel or a missing intent; otherwise it
 * returns the cleaned contents, which can be an empty string.
 */
package com.melrerix.videosuite.observer

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.FragmentActivity
import com.google.zxing.integration.android.IntentIntegrator
import com.melrerix.interactor.mapper.None
import com.melrerix.videosuite.R

internal class ScanVinContract(
    private val activity: FragmentActivity
) : ActivityResultContract<None, String?>() {

    /**
     * Both arguments are ignored, because the intent is built from the activity passed to the
     * constructor.
     */
    override fun createIntent(context: Context, param: None): Intent = createIntent()

    override fun parseResult(resultCode: Int, result: Intent?): String? {
        if (resultCode != Activity.RESULT_OK) return null

        if (result == null) return null

        return parseVin(resultCode, result)
    }

    private fun createIntent(): Intent {
        val integrator = IntentIntegrator(activity)
        integrator.setDesiredBarcodeFormats("CODE_39", "CODE_128", "CODE_93", "DATA_MATRIX")
        integrator.setPrompt(activity.resources.getString(R.string.scan_vin))
        integrator.setBeepEnabled(true)
        integrator.setBarcodeImageEnabled(true)
        return integrator.createScanIntent()
    }

    private fun parseVin(resultCode: Int, data: Intent): String? {
        val result = IntentIntegrator.parseActivityResult(resultCode, data)
        val format = result.formatName
        var contents = result?.contents ?: ""

        // Drop characters that a scanned barcode may add but a VIN never contains
        if (format.contains("CODE_39")) {
            contents = contents.replace("I", "").replace("O", "").replace("Q", "")
        } else if (format.contains("DATA_MATRIX")) {
            contents = contents.replace("I", "").replace("(", "").replace(")", "")
        }
        contents = contents.trim()
        if (contents.length > 17) {
            contents = contents.substring(0, 17)
        }
        return contents
    }
}
