/*
 * Defines two Koin modules, each with a named scope that wires a use case to a repository and a
 * database-backed local source. Each use case gets its repository through get(), the repository
 * gets its local source, and the local source gets the app database. Scoped objects are built on
 * first request and shared while the scope is open, so these definitions resolve only inside a
 * scope opened with the matching name. Executors, user info repository, context, storage and
 * database must be supplied by other modules.
 */
package com.melrerix.pip.list.get.di

import com.melrerix.interactor.di.Execution
import com.melrerix.pip.list.get.data.local.ImplPipListGelLocalSource
import com.melrerix.pip.list.get.data.local.ImplPipPrerecordedLocalSource
import com.melrerix.pip.list.get.data.local.PipListGelLocalSource
import com.melrerix.pip.list.get.data.local.PipPrerecordedLocalSource
import com.melrerix.pip.list.get.data.repository.ImplPipListGetRepository
import com.melrerix.pip.list.get.data.repository.ImplPipPrerecordedRepository
import com.melrerix.pip.list.get.data.repository.PipListGetRepository
import com.melrerix.pip.list.get.data.repository.PipPrerecordedRepository
import com.melrerix.pip.list.get.domain.usecase.DownloadPrerecordedPipUseCase
import com.melrerix.pip.list.get.domain.usecase.GetPipListUseCase
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val SCOPE_NAME_PIP_LIST = "pip.list"
/**
 * The scope id equals the name, so one string works as both the qualifier and the scope instance
 * id.
 */
const val SCOPE_ID_PIP_LIST = SCOPE_NAME_PIP_LIST

/**
 * Pip video list
 */
val featureGetPipVideoListModule = module {

    scope(named(SCOPE_ID_PIP_LIST)) {
        scoped {
            // Both thread bindings are told apart only by their Execution qualifiers, so swapping
            // them swaps the threads.
            GetPipListUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_MAIN)),
                userInfoRepository = get(),
                pipListGetRepository = get()
            )
        }

        // The interface type argument lets a plain get() in the use case resolve this
        // implementation.
        scoped<PipListGetRepository> {
            ImplPipListGetRepository(
                localSource = get()
            )
        }

        scoped<PipListGelLocalSource> {
            ImplPipListGelLocalSource(
                appDatabase = get()
            )
        }
    }
}

const val SCOPE_NAME_PIP_PRERECORDED = "pip.prerecorded"
const val SCOPE_ID_PIP_PRERECORDED = SCOPE_NAME_PIP_PRERECORDED

/**
 * Pip prerecorded video download
 */
val featureGetPipPrerecordedModule = module {

    scope(named(SCOPE_ID_PIP_PRERECORDED)) {

        scoped {
            DownloadPrerecordedPipUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_MAIN)),
                context = get(),
                userInfoRepository = get(),
                pipPrerecordedRepository = get()
            )
        }

        // Needs a storage binding as well as the local source.
        scoped<PipPrerecordedRepository> {
            ImplPipPrerecordedRepository(
                localSource = get(),
                storage = get()
            )
        }

        scoped<PipPrerecordedLocalSource> {
            ImplPipPrerecordedLocalSource(
                appDatabase = get()
            )
        }
    }
}
