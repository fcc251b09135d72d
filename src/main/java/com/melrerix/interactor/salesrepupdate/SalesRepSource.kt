package com.melrerix.interactor.salesrepupdate

import android.content.Context
import com.melrerix.data.database.DBHelper
import com.melrerix.data.database.model.DBSellerContact
import com.melrerix.data.storage.PreferencesHelper
import com.melrerix.interactor.sellercontact.model.SellerContact
import com.melrerix.network.client.ApiMainJsonClient
import com.melrerix.network.model.SellerContactRemote
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * What the sales-rep interactors share: the backend's profile endpoints (the app's Retrofit
 * client from Koin) and the local list of sales reps of the logged-in dealer group.
 */
internal class SalesRepSource : KoinComponent {

    val apiClient: ApiMainJsonClient = get()

    private val context: Context = get()

    val dbHelper: DBHelper
        get() = DBHelper.getInstance(context)

    val userId: Int
        get() = PreferencesHelper.getInstance(context).loggedInUserId

    val dealerGroupId: Int
        get() = PreferencesHelper.getInstance(context).loggedInDealerGroupId
}

internal fun SellerContact.toRemote(userId: Int) = SellerContactRemote(
    profileId = id,
    userId = userId,
    firstName = firstName,
    lastName = lastName,
    phone = phone,
    email = email,
    photoUrl = avatarRemoteUrl,
    address = address,
    city = city,
    state = state,
    country = country,
    zipCode = if (zipCode > 0) zipCode.toString() else "",
    crmEmail = crmEmail,
    website = webSite,
    title = title
)

/**
 * The profile as the backend stored it; the local avatar file stays the one of the edited contact.
 */
internal fun SellerContactRemote.toLocal(avatarLocalUrl: String, isDefaultSalesRep: Boolean) = DBSellerContact(
    profileId,
    userId,
    firstName ?: "",
    lastName ?: "",
    address ?: "",
    city ?: "",
    state ?: "",
    country ?: "",
    zipCode?.toIntOrNull() ?: 0,
    phone ?: "",
    email ?: "",
    crmEmail ?: "",
    website ?: "",
    avatarLocalUrl,
    photoUrl ?: "",
    isDefaultSalesRep,
    title
)
