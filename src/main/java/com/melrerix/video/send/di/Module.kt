/*
 * Registers a Koin module whose definitions resolve only inside a scope keyed to the
 * VideoSendFragment type. The view model receives the send interactor, which receives five use
 * cases, and each use case gets two qualified executors plus repositories declared outside this
 * module. Instances are built lazily on first request, so declaration order here does not matter.
 */
package com.melrerix.video.send.di

import com.melrerix.interactor.di.Execution
import com.melrerix.video.core.domain.usecase.GetTempVideoUseCase
import com.melrerix.video.core.domain.usecase.GetVideoFormUuidUseCase
import com.melrerix.video.core.domain.usecase.GetVideoRecipientUseCase
import com.melrerix.video.core.domain.usecase.GetVideoVehicleInfoUseCase
import com.melrerix.video.core.domain.usecase.UpdateVideoFormStatusUseCase
import com.melrerix.video.send.domain.interactor.ImplVideoSendInteractor
import com.melrerix.video.send.domain.interactor.VideoSendInteractor
import com.melrerix.video.send.view.VideoSendFragment
import com.melrerix.video.send.view.VideoSendViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val featureVideoSendModule = module {
    // Scoped definitions are shared within one scope instance and dropped with it, so a new scope
    // for this qualifier builds fresh ones.
    scope(named<VideoSendFragment>()) {


        viewModel { VideoSendViewModel(get()) }
        // The explicit type binds the implementation under the interface, so a request for
        // VideoSendInteractor gets ImplVideoSendInteractor.
        scoped<VideoSendInteractor> {
            ImplVideoSendInteractor(
                getVideoFormUuidUseCase = get(),
                getVideoRecipientUseCase = get(),
                getVideoVehicleInfoUseCase = get(),
                getTempVideoUseCase = get(),
                updateVideoFormStatusUseCase = get()
            )
        }

        scoped {
            // Every use case gets the executors registered under THREAD_IO and THREAD_MAIN. If
            // those or the repositories are not declared elsewhere, Koin throws when the instance
            // is first requested.
            GetVideoFormUuidUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_MAIN)),
                userInfoRepository = get(),
                videoFormRepository = get()
            )
        }

        scoped {
            GetVideoRecipientUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_MAIN)),
                videoFormRepository = get()
            )
        }

        scoped {
            GetVideoVehicleInfoUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_MAIN)),
                videoFormRepository = get()
            )
        }

        scoped {
            GetTempVideoUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_MAIN)),
                videoFormRepository = get()
            )
        }

        scoped {
            UpdateVideoFormStatusUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_MAIN)),
                videoFormRepository = get()
            )
        }

    }
}
