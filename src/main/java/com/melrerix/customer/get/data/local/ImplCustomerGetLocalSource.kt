/*
 * Answers name lookups from the database helper, emitting the matching contact or completing empty
 * when none is found.
 */
package com.melrerix.customer.get.data.local

import com.melrerix.data.database.DBHelper
import com.melrerix.data.database.model.DBCustomerContact

import io.reactivex.Maybe

class ImplCustomerGetLocalSource(private val oldDatabase: DBHelper) : CustomerGetLocalSource {

    override fun getByName(dealerId: Int, firstName: String, lastName: String): Maybe<DBCustomerContact> =
        Maybe.create<DBCustomerContact> { emitter ->
            if (emitter.isDisposed) return@create

            // A found row ends the Maybe with onSuccess, so the later onComplete has no effect.
            oldDatabase.selectCustomerContact(dealerId, firstName, lastName)
                ?.let { emitter.onSuccess(it) }

            emitter.onComplete()
        }
}
