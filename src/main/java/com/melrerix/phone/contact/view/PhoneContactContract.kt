/*
 * Contract that opens the system contact picker (ACTION_PICK on the contacts content URI) for an
 * input that carries nothing and returns the picked contact's Uri.
 */
package com.melrerix.phone.contact.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import androidx.activity.result.contract.ActivityResultContract
import com.melrerix.interactor.mapper.None

internal class PhoneContactContract : ActivityResultContract<None, Uri?>() {

    override fun createIntent(context: Context, input: None): Intent =
        Intent(
            Intent.ACTION_PICK,
            ContactsContract.Contacts.CONTENT_URI
        )

    /**
     * Any result code other than RESULT_OK, or a result with no data, yields null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        return if (resultCode == Activity.RESULT_OK)
            intent?.data
        else null
    }
}
