/*
 * Declares a Koin module whose definitions all sit in a scope tied to VideoVehicleInfoFragment, so
 * each fragment scope gets its own view model, interactor and use cases. The view model resolves
 * the interactor, which resolves the three use cases declared below, and each use case is given
 * one executor for its work and another for posting results.
 */
package com.melrerix.video.vehicleinfo.di

import com.melrerix.interactor.di.Execution
import com.melrerix.video.core.domain.usecase.GetVideoFormUuidUseCase
import com.melrerix.video.core.domain.usecase.GetVideoVehicleInfoUseCase
import com.melrerix.video.core.domain.usecase.UpdateVideoVehicleInfoUseCase
import com.melrerix.video.vehicleinfo.domain.interactor.ImplVideoVehicleInfoInteractor
import com.melrerix.video.vehicleinfo.domain.interactor.VideoVehicleInfoInteractor
import com.melrerix.video.vehicleinfo.view.VideoVehicleInfoFragment
import com.melrerix.video.vehicleinfo.view.VideoVehicleInfoViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val featureVideoVehicleModule = module {

    scope<VideoVehicleInfoFragment> {

        viewModel {
            VideoVehicleInfoViewModel(
                resourcesProvider = get(),
                interactor = get()
            )
        }

        // Bound to the interface type, so the get() for the interactor in the view model
        // definition resolves to this implementation.
        scoped<VideoVehicleInfoInteractor> {
            ImplVideoVehicleInfoInteractor(
                getVideoFormUuidUseCase = get(),
                getVideoVehicleInfoUseCase = get(),
                updateVideoVehicleInfoUseCase = get(),
                decodeVinUseCase = get()
            )
        }

        scoped {
            // The named qualifiers tell apart two executors of the same type, passing the IO one
            // as threadExecutor and the main one as postExecutionThread.
            GetVideoFormUuidUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_MAIN)),
                userInfoRepository = get(),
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
            UpdateVideoVehicleInfoUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_MAIN)),
                videoFormRepository = get()
            )
        }
    }
}
