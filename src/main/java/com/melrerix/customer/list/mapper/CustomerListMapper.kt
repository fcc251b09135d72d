package com.melrerix.customer.list.mapper

import com.melrerix.customer.get.data.model.CustomerData
import com.melrerix.customer.get.domain.model.Customer
import com.melrerix.customer.get.mapper.toData
import com.melrerix.customer.get.mapper.toDomain
import com.melrerix.customer.list.BR
import com.melrerix.customer.list.R
import com.melrerix.data.database.model.DBCustomerContact
import com.melrerix.videosuite.ui.recyclerview.RecyclerItem

/**
 * A single unsupported element aborts the whole mapping, so no partial list is returned.
 */
fun List<Any>.toDomain(): List<Any> = this.map {
    when (it) {
        is CustomerData -> it.toDomain()
        else -> throw Throwable("Type $this is not defined in CustomerListMapper.toDomain() function")
    }
}

fun List<Any>.toData(): List<Any> = this.map {
    when (it) {
        is DBCustomerContact -> it.toData()
        else -> throw Throwable("Type $this is not defined in CustomerListMapper.toData() function")
    }
}

fun List<Customer>.toRecyclerView(): List<RecyclerItem> = this.map {
    it.toRecyclerItem()
}

/**
 * A null list gives an empty list. Each non-Customer item becomes an empty-list element, so the
 * result keeps the input size.
 */
fun List<RecyclerItem>?.recyclerToList(): List<Any> =
    this?.map {
        if (it.data is Customer) {
            it.data
        } else {
            emptyList<Any>()
        }
    } ?: emptyList()


fun Customer.toRecyclerItem(): RecyclerItem =
    RecyclerItem(
        data = this,
        layoutId = R.layout.item_customer,
        variableId = BR.customer,
        handlerVariableId = BR.handler
    )
