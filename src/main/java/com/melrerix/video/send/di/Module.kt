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
    // Everything below is declared inside the scope qualified by VideoSendFragment, so it resolves
    // only from a scope with that qualifier.
    scope(named<VideoSendFragment>()) {


        // get() is resolved when the view model is created, not when this module loads, so the
        // interactor defined after it is still found.
        viewModel { VideoSendViewModel(get()) }
        // Named arguments bind each use case to its parameter. Reordering the constructor's
        // parameters cannot swap them silently.
        single<VideoSendInteractor> {
            ImplVideoSendInteractor(
                getVideoFormUuidUseCase = get(),
                getVideoRecipientUseCase = get(),
                getVideoVehicleInfoUseCase = get(),
                getTempVideoUseCase = get(),
                updateVideoFormStatusUseCase = get()
            )
        }

        // The I/O and main thread arguments are told apart only by their Execution qualifiers, so
        // each parameter must keep its matching name.
        single {
            GetVideoFormUuidUseCase(
                ioThread = get(named(Execution.THREAD_IO)),
                mainThread = get(named(Execution.THREAD_MAIN)),
                userInfoRepository = get(),
                videoFormRepository = get()
            )
        }

        single {
            GetVideoRecipientUseCase(
                ioThread = get(named(Execution.THREAD_IO)),
                mainThread = get(named(Execution.THREAD_MAIN)),
                videoFormRepository = get()
            )
        }

        single {
            GetVideoVehicleInfoUseCase(
                ioThread = get(named(Execution.THREAD_IO)),
                mainThread = get(named(Execution.THREAD_MAIN)),
                videoFormRepository = get()
            )
        }

        single {
            GetTempVideoUseCase(
                ioThread = get(named(Execution.THREAD_IO)),
                mainThread = get(named(Execution.THREAD_MAIN)),
                videoFormRepository = get()
            )
        }

        single {
            UpdateVideoFormStatusUseCase(
                ioThread = get(named(Execution.THREAD_IO)),
                mainThread = get(named(Execution.THREAD_MAIN)),
                videoFormRepository = get()
            )
        }

    }
}
