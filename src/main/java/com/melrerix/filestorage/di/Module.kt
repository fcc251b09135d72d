/*
 * Registers a Koin module with one shared ImplFileStorage, built from the container's Context, for
 * every FileStorage request.
 */
package com.melrerix.filestorage.di

import android.content.Context
import com.melrerix.filestorage.FileStorage
import com.melrerix.filestorage.ImplFileStorage
import org.koin.core.module.Module
import org.koin.dsl.module

val fileStorageModule: Module = module {
    single<FileStorage> { ImplFileStorage(get(Context::class)) }
}
