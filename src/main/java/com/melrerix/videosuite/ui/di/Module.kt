package com.melrerix.videosuite.ui.di

import com.melrerix.database.di.databaseModule
import com.melrerix.filestorage.di.fileStorageModule
import com.melrerix.network.di.networkModule
import org.koin.core.module.Module

/**
 * The Koin modules that App loads at start; feature modules load their own on demand.
 */
fun getModules(): List<Module> = listOf(
    databaseModule,
    fileStorageModule,
    networkModule
)
