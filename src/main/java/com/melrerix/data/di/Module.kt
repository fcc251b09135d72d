/*
 * Registers the data layer's singletons with Koin. These are the database helper, the preferences
 * and storage helpers, and three repositories. Each constructor argument is filled by get(), which
 * Koin resolves by type from the definitions it holds. A single definition is created on its first
 * request and then shared by every later caller in the same container.
 */
package com.melrerix.data.di

import com.melrerix.data.database.DBHelper
import com.melrerix.data.repositories.promovideos.IPromoVideosRepository
import com.melrerix.data.repositories.promovideos.PromoVideosRepository
import com.melrerix.data.repositories.userinfo.ImplUserInfoRepository
import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.data.repositories.vincodecheck.IVinCodeCheckRepository
import com.melrerix.data.repositories.vincodecheck.VinCodeCheckRepository
import com.melrerix.data.storage.PreferencesHelper
import com.melrerix.data.storage.StorageHelper

import org.koin.dsl.module

val dataModule = module {

    single { DBHelper.getInstance(get()) }


    /*
     * Preferences
     ***************************************************************************************/
    single { PreferencesHelper.getInstance(get()) }


    /*
     * StorageHelper
     ***************************************************************************************/
    single { StorageHelper.get(get()) }


    /*
     * Repositories
     ***************************************************************************************/
    single<IPromoVideosRepository> { PromoVideosRepository(get()) }
    // Binding to the interface type means consumers must ask for IVinCodeCheckRepository, not the
    // concrete class.
    single<IVinCodeCheckRepository>{ VinCodeCheckRepository(get()) }

    // Koin resolves the three constructor arguments by their parameter types.
    single<UserInfoRepository> { ImplUserInfoRepository(get(), get(), get()) }
}
