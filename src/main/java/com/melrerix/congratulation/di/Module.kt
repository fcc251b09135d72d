/*
 * Registers a Koin module whose definitions exist only inside a scope tied to
 * CongratulationFragment. That scope supplies the fragment's view model, its interactor and five
 * video use cases. Each use case receives two execution dependencies, selected by thread
 * qualifier, plus repositories that Koin resolves from definitions elsewhere.
 */
package com.melrerix.congratulation.di

import com.melrerix.congratulation.domain.interactor.CongratulationInteractor
import com.melrerix.congratulation.domain.interactor.ImplCongratulationInteractor
import com.melrerix.congratulation.view.CongratulationFragment
import com.melrerix.congratulation.view.CongratulationViewModel
import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.di.Execution
import com.melrerix.video.core.data.repository.VideoFormRepository
import com.melrerix.video.core.domain.usecase.GetLandingPageDataUseCase
import com.melrerix.video.core.domain.usecase.GetVideoFormStatusUseCase
import com.melrerix.video.core.domain.usecase.GetVideoFormUuidUseCase
import com.melrerix.video.core.domain.usecase.GetVideoMessageChannelUseCase
import com.melrerix.video.core.domain.usecase.GetVideoRecipientUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val featureCongratulationModule = module {
    // Objects declared here resolve only from a scope created for this fragment type. A single
    // instance is shared within one scope and discarded when that scope closes.
    scope<CongratulationFragment> {

        // Each get() is resolved by the type of the matching constructor parameter, so the three
        // calls follow the constructor's parameter order.
        viewModel {
            CongratulationViewModel(
                get(),
                get(),
                get()
            )
        }

        // Bound to the interface type, so consumers that request CongratulationInteractor receive
        // this implementation.
        scoped<CongratulationInteractor> {
            ImplCongratulationInteractor(
                get(),
                get(),
                get(),
                get()
            )
        }

        // The IO and main qualifiers pick between execution dependencies, so their positions must
        // match the constructor parameters they are meant for.
        scoped {
            GetVideoFormUuidUseCase(
                get(named(Execution.THREAD_IO)),
                get(named(Execution.THREAD_MAIN)),
                get<UserInfoRepository>(),
                get<VideoFormRepository>()
            )
        }

        scoped {
            GetVideoMessageChannelUseCase(
                get(named(Execution.THREAD_IO)),
                get(named(Execution.THREAD_MAIN)),
                get<VideoFormRepository>()
            )
        }

        scoped {
            GetVideoRecipientUseCase(
                get(named(Execution.THREAD_IO)),
                get(named(Execution.THREAD_MAIN)),
                get<VideoFormRepository>()
            )
        }

        scoped {
            GetVideoFormStatusUseCase(
                get(named(Execution.THREAD_IO)),
                get(named(Execution.THREAD_MAIN)),
                get<VideoFormRepository>()
            )
        }

        // Uses the same IO, main and repository pattern as the other use cases above.
        scoped {
            GetLandingPageDataUseCase(
                get(named(Execution.THREAD_IO)),
                get(named(Execution.THREAD_MAIN)),
                get<VideoFormRepository>()
            )
        }
    }
}
