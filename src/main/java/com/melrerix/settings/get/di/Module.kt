/*
 * Registers in Koin the chain from GetSettingsGlobalUseCase down to the database: use case, then
 * repository, then local source, then app database. Every definition is scoped, so one instance
 * lives per open scope and is released when that scope closes.
 */
package com.melrerix.settings.get.di

import com.melrerix.interactor.di.Execution
import com.melrerix.settings.core.data.local.ImplSettingsLocalSource
import com.melrerix.settings.core.data.local.SettingsLocalSource
import com.melrerix.settings.get.data.repository.ImplSettingsGetRepository
import com.melrerix.settings.get.data.repository.SettingsGetRepository
import com.melrerix.settings.get.domain.usecase.GetSettingsGlobalUseCase
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Both the scope definition name and the instance id use the same text, so callers may pass either
 * constant.
 */
const val SCOPE_NAME_SETTINGS_GET = "settings_get"
const val SCOPE_ID_SETTINGS_GET = "settings_get"

val featureSettingsGetModule = module {

    scope(named(SCOPE_NAME_SETTINGS_GET)) {

        scoped<GetSettingsGlobalUseCase> {
            // The use case works on the IO executor and delivers on the main thread.
            // userInfoRepository has no definition here and must come from another loaded module.
            GetSettingsGlobalUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_MAIN)),
                userInfoRepository = get(),
                settingsGetRepository = get()
            )
        }

        scoped<SettingsGetRepository> {
            ImplSettingsGetRepository(
                localSource = get()
            )
        }

        scoped<SettingsLocalSource> {
            ImplSettingsLocalSource(
                appDatabase = get()
            )
        }

    }
}
