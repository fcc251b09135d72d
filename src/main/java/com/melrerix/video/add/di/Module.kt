/*
 * Declares a Koin module that wires the video-add screen inside a scope tied to VideoAddFragment.
 * The view model receives the interactor, which in turn receives six use cases. Each use case gets
 * an IO executor and a main-thread post-execution thread, both picked by qualifier, plus the
 * repositories it needs. Because every definition is scoped, the instances live only as long as a
 * VideoAddFragment Koin scope, so they can be resolved only through such a scope.
 */
@file:JvmName("ModuleKt")

package com.melrerix.video.add.di

import com.melrerix.interactor.di.Execution.THREAD_IO
import com.melrerix.interactor.di.Execution.THREAD_MAIN
import com.melrerix.video.add.domain.interactor.ImplVideoAddInteractor
import com.melrerix.video.add.domain.interactor.VideoAddInteractor
import com.melrerix.video.add.view.VideoAddFragment
import com.melrerix.video.add.view.VideoAddViewModel
import com.melrerix.video.core.domain.usecase.AddNewTempVideoUseCase
import com.melrerix.video.core.domain.usecase.CreateTempVideoFileUseCase
import com.melrerix.video.core.domain.usecase.DeleteAllTempVideosUseCase
import com.melrerix.video.core.domain.usecase.DeleteVideoVehicleInfoUseCase
import com.melrerix.video.core.domain.usecase.GetVideoFormUuidUseCase
import com.melrerix.video.core.domain.usecase.UpdateVideoVehicleInfoUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Video Add Feature Module
 */
val featureVideoAddModule = module {

    // Each VideoAddFragment scope keeps its own set of these instances, and they are dropped when
    // that scope closes.
    scope<VideoAddFragment> {

        // region View Model

        viewModel {
            VideoAddViewModel(
                interactor = get(),
                resourcesProvider = get()
            )
        }

        // endregion

        // region Interactor

        scoped<VideoAddInteractor> {
            // Koin fills the arguments by type, not by name, so createNewVideoFileUseCase receives
            // CreateTempVideoFileUseCase and getDraftVideoFormUuidUseCase receives
            // GetVideoFormUuidUseCase.
            ImplVideoAddInteractor(
                createNewVideoFileUseCase = get(),
                getDraftVideoFormUuidUseCase = get(),
                addNewTempVideoUseCase = get(),
                deleteAllTempVideosUseCase = get(),
                updateVideoVehicleInfoUseCase = get(),
                deleteVideoVehicleInfoUseCase = get()
            )
        }

        // endregion

        // region Use Case

        scoped {
            // named(THREAD_IO) and named(THREAD_MAIN) must match qualified definitions. A get with
            // a qualifier that has no definition fails when the object is resolved, not when the
            // module loads.
            GetVideoFormUuidUseCase(
                threadExecutor = get(named(THREAD_IO)),
                postExecutionThread = get(named(THREAD_MAIN)),
                userInfoRepository = get(),
                videoFormRepository = get()
            )
        }

        scoped {
            CreateTempVideoFileUseCase(
                threadExecutor = get(named(THREAD_IO)),
                postExecutionThread = get(named(THREAD_MAIN)),
                repository = get()
            )
        }

        scoped {
            AddNewTempVideoUseCase(
                threadExecutor = get(named(THREAD_IO)),
                postExecutionThread = get(named(THREAD_MAIN)),
                videoFormRepository = get()
            )
        }

        // scoped builds this use case once per fragment scope and hands the same instance to every
        // later get in that scope.
        scoped {
            DeleteAllTempVideosUseCase(
                threadExecutor = get(named(THREAD_IO)),
                postExecutionThread = get(named(THREAD_MAIN)),
                videoFormRepository = get()
            )
        }

        scoped {
            UpdateVideoVehicleInfoUseCase(
                threadExecutor = get(named(THREAD_IO)),
                postExecutionThread = get(named(THREAD_MAIN)),
                videoFormRepository = get()
            )
        }

        // The update and delete use cases both ask for videoFormRepository, so they share whatever
        // instance that definition yields.
        scoped {
            DeleteVideoVehicleInfoUseCase(
                threadExecutor = get(named(THREAD_IO)),
                postExecutionThread = get(named(THREAD_MAIN)),
                videoFormRepository = get()
            )
        }

        // endregion


    }
}
