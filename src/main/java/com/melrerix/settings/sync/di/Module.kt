/*
 * Wires the settings-sync feature into a Koin scope tied to SettingsSyncService and exposes a
 * function that loads that wiring and returns the scope. The interactor delegates to the use case,
 * which combines the settings-sync and pip-list-update repositories built here with thread
 * executors and other repositories that this module does not define. Those outside dependencies
 * must already be loaded in Koin when the use case is first resolved.
 */
package com.melrerix.settings.sync.di

import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.database.AppDatabase
import com.melrerix.download.file.data.repository.DownloadFileRepository
import com.melrerix.interactor.di.Execution
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.network.client.ApiMainJsonClient
import com.melrerix.pip.list.update.data.local.ImplPipListUpdateLocalSource
import com.melrerix.pip.list.update.data.local.PipListUpdateLocalSource
import com.melrerix.pip.list.update.data.repository.ImplPipListUpdateRepository
import com.melrerix.pip.list.update.data.repository.PipListUpdateRepository
import com.melrerix.settings.core.data.local.ImplSettingsLocalSource
import com.melrerix.settings.core.data.local.SettingsLocalSource
import com.melrerix.settings.sync.data.remote.ImplSettingsSyncRemoteSource
import com.melrerix.settings.sync.data.remote.SettingsSyncRemoteSource
import com.melrerix.settings.sync.data.repository.ImplSettingsSyncRepository
import com.melrerix.settings.sync.data.repository.SettingsSyncRepository
import com.melrerix.settings.sync.domain.interactor.ImplSettingsSyncInteractor
import com.melrerix.settings.sync.domain.interactor.SettingsSyncInteractor
import com.melrerix.settings.sync.domain.usecase.SettingsSyncUseCase
import com.melrerix.settings.sync.service.SettingsSyncService
import com.melrerix.template.update.data.repository.TemplateUpdateRepository
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin

private val featureSettingsSyncModule: Module = module {
    // Every definition is scoped, so a scope instance keeps one object per type, and these objects
    // are resolved only through this scope, not the root one.
    scope(named<SettingsSyncService>()) {
        scoped<SettingsSyncInteractor> {
            ImplSettingsSyncInteractor(settingsSyncUseCase = get<SettingsSyncUseCase>())
        }

        // The two executors share a type and differ only by their named qualifier: IO for running
        // the work, main for delivering results.
        scoped<SettingsSyncUseCase> {
            SettingsSyncUseCase(
                threadExecutor = get<ExecutionThread>(named(Execution.THREAD_IO)),
                postExecutionThread = get<PostExecutionThread>(named(Execution.THREAD_MAIN)),
                userInfoRepository = get<UserInfoRepository>(),
                settingsSyncRepository = get<SettingsSyncRepository>(),
                pipListUpdateRepository = get<PipListUpdateRepository>(),
                downloadFileRepository = get<DownloadFileRepository>(),
                templateUpdateRepository = get<TemplateUpdateRepository>()
            )
        }
        // The repository is built from a local database source and a remote API source, both
        // resolved from this same scope.
        scoped<SettingsSyncRepository> {
            ImplSettingsSyncRepository(
                localSource = get<SettingsLocalSource>(),
                remoteSource = get<SettingsSyncRemoteSource>()
            )
        }

        // This local source and the pip-list one below both read through the AppDatabase instance
        // that Koin supplies.
        scoped<SettingsLocalSource> {
            ImplSettingsLocalSource(
                appDatabase = get<AppDatabase>()
            )
        }

        scoped<SettingsSyncRemoteSource> {
            ImplSettingsSyncRemoteSource(
                apiClient = get<ApiMainJsonClient>()
            )
        }

        scoped<PipListUpdateRepository> {
            ImplPipListUpdateRepository(
                localSource = get<PipListUpdateLocalSource>()
            )
        }

        scoped<PipListUpdateLocalSource> {
            ImplPipListUpdateLocalSource(
                appDatabase = get<AppDatabase>()
            )
        }
    }
}

/**
 * The module is loaded before the scope is requested, so the scope qualifier is declared; the
 * fixed id makes later calls return the same open scope.
 */
private val settingsSyncScope: () -> Scope = {
    loadKoinModules(featureSettingsSyncModule)
    getKoin().getOrCreateScope(
        SettingsSyncService::class.java.name,
        named<SettingsSyncService>()
    )
}

/**
 * Returns the lambda itself, not a scope, so loading and scope creation happen only when the
 * caller invokes it.
 */
fun getSettingsSyncScope(): () -> Scope = settingsSyncScope
