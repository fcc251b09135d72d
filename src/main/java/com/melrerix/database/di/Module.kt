/*
 * Registers one shared AppDatabase with Koin, built from the injected Context.
 */
package com.melrerix.database.di

import android.content.Context
import com.melrerix.database.AppDatabase
import org.koin.dsl.module

val databaseModule = module {
    single { AppDatabase.buildDatabase(get<Context>()) }
}
