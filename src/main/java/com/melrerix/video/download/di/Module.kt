/*
 * Koin module that registers, inside the DownloadVideoService scope, a download interactor and the
 * three use cases it consumes. The interactor pulls each use case through get(), so they resolve
 * from this same scope. Each use case is given the IO-qualified executor for both its execution
 * and post-execution threads.
 */
package com.melrerix.video.download.di

import com.melrerix.interactor.di.Execution
import com.melrerix.video.core.domain.usecase.GetTempVideoUseCase
import com.melrerix.video.core.domain.usecase.UpdateTempVideoUseCase
import com.melrerix.video.download.domain.interactor.DownloadVideoInteractor
import com.melrerix.video.download.domain.interactor.ImplDownloadVideoInteractor
import com.melrerix.video.download.domain.usecase.DownloadTempVideoUseCase
import com.melrerix.video.download.service.DownloadVideoService
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Bind interactors and use cases to [DownloadVideoService] scope
 */
val featureDownloadTempVideoModule = module {

    // These definitions resolve only from a DownloadVideoService scope; each scope instance holds
    // one copy of each, dropped when that scope closes.
    scope<DownloadVideoService> {
        // Bound to the interface type, so callers must request DownloadVideoInteractor, not the
        // implementation class.
        scoped<DownloadVideoInteractor> {
            ImplDownloadVideoInteractor(
                downloadTempVideoUseCase = get(),
                getTempVideoUseCase = get(),
                updateTempVideoUseCase = get()
            )
        }


        // Both thread arguments use the same IO qualifier, so the work and its result delivery
        // share the IO executor.
        scoped<DownloadTempVideoUseCase> {
            DownloadTempVideoUseCase(
                executionThread = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_IO)),
                context = get()
            )
        }

        // The unqualified repository lookup fails at resolution unless some loaded module provides
        // one.
        scoped<UpdateTempVideoUseCase> {
            UpdateTempVideoUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_IO)),
                videoFormRepository = get()
            )
        }

        scoped<GetTempVideoUseCase> {
            GetTempVideoUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_IO)),
                videoFormRepository = get()
            )
        }
    }
}
