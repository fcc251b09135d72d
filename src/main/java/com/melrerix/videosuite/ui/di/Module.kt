package com.melrerix.videosuite.ui.di

import android.content.ClipboardManager
import android.content.Context
import com.cdvdev.videoinventory.provider.ResourcesProvider
import com.melrerix.data.di.dataModule
import com.melrerix.database.di.databaseModule
import com.melrerix.filestorage.di.fileStorageModule
import com.melrerix.interactor.di.domainModule
import com.melrerix.network.di.networkModule
import com.melrerix.videosuite.provider.ImplResourcesProvider
import com.melrerix.videosuite.ui.promovideos.viewmodel.PromoVideosViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's own definitions that the feature modules draw on.
 */
val appModule = module {
    single<ResourcesProvider> { ImplResourcesProvider(androidContext().resources) }
    single { androidContext().contentResolver }
    single { androidContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }
    viewModel { PromoVideosViewModel(get(), get()) }
}

/**
 * The Koin modules that App loads at start; feature modules load their own on demand.
 */
fun getModules(): List<Module> = listOf(
    appModule,
    dataModule,
    domainModule,
    databaseModule,
    fileStorageModule,
    networkModule
)
