/*
 * Registers the file-download feature in Koin under one named scope, where the repository combines
 * a local source over FileStorage and a remote source over an API client built from the
 * default-qualified OkHttpClient. FileStorage and that OkHttpClient are not defined here, so they
 * must resolve from other loaded modules.
 */
package com.melrerix.download.file.di

import com.melrerix.download.file.data.local.DownloadFileLocalSource
import com.melrerix.download.file.data.local.ImplDownloadFileLocalSource
import com.melrerix.download.file.data.remote.DownloadFileRemoteSource
import com.melrerix.download.file.data.remote.ImplDownloadFileRemoteSource
import com.melrerix.download.file.data.repository.DownloadFileRepository
import com.melrerix.download.file.data.repository.ImplDownloadFileRepository
import com.melrerix.filestorage.FileStorage
import com.melrerix.network.client.ApiDownloadFileClient
import com.melrerix.network.factory.ApiDownloadFileClientFactory
import okhttp3.OkHttpClient
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent

/**
 * The id fixes a single scope instance, so repeated lookups share it and its scoped objects.
 */
private const val SCOPE_ID_DOWNLOAD_FILE = "download_file"
private const val SCOPE_NAME_DOWNLOAD_FILE = "download_file"

internal val featureDownloadFileModule = module {
    // These definitions resolve only through a scope with this qualifier, not through the root
    // scope.
    scope(named(SCOPE_NAME_DOWNLOAD_FILE)) {
        // Created lazily on first request, then reused for the scope's lifetime.
        scoped<DownloadFileRepository> {
            ImplDownloadFileRepository(
                get<DownloadFileLocalSource>(),
                get<DownloadFileRemoteSource>()
            )
        }

        scoped<DownloadFileLocalSource> {
            ImplDownloadFileLocalSource(
                get<FileStorage>()
            )
        }

        scoped<DownloadFileRemoteSource> {
            ImplDownloadFileRemoteSource(
                get<ApiDownloadFileClient>()
            )
        }

        // Built once per scope by calling the factory's build().
        scoped<ApiDownloadFileClient> {
            ApiDownloadFileClientFactory(
                get<OkHttpClient>(named("http_client_default"))
            ).build()
        }
    }

}

// Loads the feature module on first use and returns the shared download scope
val downloadFileScope: () -> Scope = {
    loadKoinModules(featureDownloadFileModule)
    KoinJavaComponent.getKoin().getOrCreateScope(
        scopeId = SCOPE_ID_DOWNLOAD_FILE,
        qualifier = named(SCOPE_NAME_DOWNLOAD_FILE)
    )
}
