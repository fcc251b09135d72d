/*
 * Writes a dealer's customer contact through DBHelper inside a Completable that completes after
 * the write.
 */
package com.melrerix.customer.add.data.local

import com.melrerix.data.database.DBHelper
import com.melrerix.data.database.model.DBCustomerContact

import io.reactivex.Completable

class ImplCustomerAddLocalSource(private val oldDataBase: DBHelper): CustomerAddLocalSource {

    override fun addNew(dealerId: Int, customer: DBCustomerContact): Completable {

        // The write runs only on subscription, and a disposed emitter skips it.
        return Completable
            .create { emitter ->
                if (emitter.isDisposed) return@create

                oldDataBase.updateCustomerContact(dealerId, customer)

                emitter.onComplete()
            }
    }
}
