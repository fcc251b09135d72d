/*
 * Builds a PhoneContact from a contact Uri by querying the ContentResolver. The Uri is wrapped in
 * a Single and flatMapped into extractFromUri. That function uses the Uri's last path segment as
 * the contact id and runs four separate queries: structured name, postal address, email and mobile
 * number. Each helper returns null when the id is null or no row matches, and that null leaves the
 * matching PhoneContact fields null. The queries run inside Single.create, so they happen when the
 * Single is subscribed, not when it is built.
 */
package com.melrerix.phone.contact.domain.usecase

import android.content.ContentResolver
import android.net.Uri
import android.provider.ContactsContract

import com.melrerix.interactor.usecase.base.SingleUseCase
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.phone.contact.domain.model.PhoneContact

import io.reactivex.Single

/**
 * Get a phone contact from an incoming data intent
 */
class GetContactFromUriUseCase(
        threadExecutor: ExecutionThread,
        postExecutionThread: PostExecutionThread,
        private val contentResolver: ContentResolver
) : SingleUseCase<PhoneContact, Uri>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(params: Uri): Single<PhoneContact> {
        return Single.just(params)
                .flatMap { extractFromUri(it) }
    }

    private fun extractFromUri(contactUri: Uri): Single<PhoneContact> {
        return Single.create<PhoneContact> {

            // When the subscriber has already disposed, no query runs and nothing is emitted.
            if (it.isDisposed)
                return@create

            // For a Uri whose path ends in /42 this yields "42". A Uri with no path segments gives
            // null, and then every field of the result is null.
            val contactId = contactUri.lastPathSegment

            val contactName = getContactName(contactId)
            val contactAddress = getContactAddress(contactId)
            val contactEmail = getContactEmail(contactId)
            val contactPhone = getContactPhone(contactId)

            // The name and address arrays are read by position, following the layout documented on
            // their helpers. A missing row leaves those fields null, while a found row with blank
            // columns gives empty strings.
            val phoneContact = PhoneContact(
                    contactName?.get(0), contactName?.get(1), contactAddress?.get(0), contactAddress?.get(1),
                    contactAddress?.get(2), contactEmail, contactPhone
            )

            it.onSuccess(phoneContact)

        }
    }

    /**
     * Return an [Array] of size 2 where:
     * [0] - First name
     * [1] - Last name
     */
    private fun getContactName(contactId: String?): Array<String>? {

        if (contactId == null)
            return null

        var result: Array<String>? = null


        // Selects Data rows for this contact, filtered by MIME type so that only the
        // structured-name row matches.
        val cursorName = contentResolver.query(
                ContactsContract.Data.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID + " = ?" +
                        " AND " + ContactsContract.Data.MIMETYPE + " = ?",
                arrayOf(contactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE),
                null)


        // Only the first matching row is read.
        if (cursorName != null && cursorName.moveToFirst()) {

            val firstName = cursorName.getString(
                    cursorName.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME))
            val lastName = cursorName.getString(
                    cursorName.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME))

            // Missing columns become empty strings, so the array always has two entries for the
            // positional reads in extractFromUri.
            result = arrayOf(firstName ?: "", lastName ?: "")

        }

        // The cursor is closed whether or not a row matched.
        cursorName?.close()

        return result
    }

    /**
     * Return an [Array] of size 3 where:
     * [0] - State
     * [1] - City
     * [2] - Country
     */
    private fun getContactAddress(contactId: String?): Array<String>? {

        if (contactId == null)
            return null

        var result: Array<String>? = null

        // When the contact has several postal addresses, only the first row returned is used.
        val cursorAddress = contentResolver.query(
                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                null,
                ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ?",
                arrayOf(contactId),
                null)

        if (cursorAddress != null && cursorAddress.moveToFirst()) {
            val state = cursorAddress.getString(
                    cursorAddress.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION))
            val city = cursorAddress.getString(
                    cursorAddress.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY))
            val country = cursorAddress.getString(
                    cursorAddress.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY))

            // The array always has three entries, matching indexes 0 to 2 read in extractFromUri.
            result = arrayOf(state ?: "", city ?: "", country ?: "")

        }

        cursorAddress?.close()

        return result

    }

    private fun getContactEmail(contactId: String?): String? {

        if (contactId == null)
            return null

        var result: String? = null

        // Getting Email
        val cursorEmail = contentResolver.query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Email.DATA),
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                arrayOf(contactId),
                null) ?: return result

        // The elvis return on the query gives null when no cursor comes back; otherwise the DATA
        // column of the first email row is taken.
        if (cursorEmail.moveToFirst()) {
            result = cursorEmail.getString(cursorEmail.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA))
        }
        cursorEmail.close()

        return result

    }

    private fun getContactPhone(contactId: String?): String? {
        if (contactId == null)
            return null

        var result: String? = null

        // Only rows of type mobile match, so a contact with only home or work numbers yields null.
        val cursorPhoned = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                arrayOf(contactId),
                null) ?: return result

        if (cursorPhoned.moveToFirst()) {
            result = cursorPhoned.getString(cursorPhoned.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))

            // Removes dashes and parentheses but keeps spaces and any leading plus; for example,
            // "(555) 123-4567" becomes "555 1234567".
            result = result?.replace("-", "")
            result = result?.replace("(", "")
            result = result?.replace(")", "")
        }
        cursorPhoned.close()
        return result

    }
}
