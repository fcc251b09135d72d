/*
 * Serves a dealer's customer contacts by delegating to the database helper.
 */
package com.melrerix.customer.list.data.local

import com.melrerix.data.database.DBHelper
import com.melrerix.data.database.model.DBCustomerContact
import io.reactivex.Observable

internal class ImplCustomerListLocalSource(
    private val oldDatabase: DBHelper
) : CustomerListLocalSource {

    /**
     * Returns the helper's Observable unchanged, with no mapping or scheduling.
     */
    override fun getAll(dealerId: Int): Observable<List<DBCustomerContact>> =
        oldDatabase.getCustomerList(dealerId)
}
