/*
 * Registers Koin definitions for the video recipient screen inside a scope qualified by
 * VideoRecipientFragment, so they resolve only from that scope. The view model and interactor get
 * their constructor arguments by type, while each use case gets two named execution dependencies
 * plus one or two arguments resolved by type.
 */
package com.melrerix.video.recipient.di

import com.melrerix.interactor.di.Execution
import com.melrerix.phone.contact.domain.usecase.GetContactFromUriUseCase
import com.melrerix.video.core.domain.usecase.GetTempVideoLoadProgressUseCase
import com.melrerix.video.core.domain.usecase.GetVideoFormUuidUseCase
import com.melrerix.video.core.domain.usecase.GetVideoRecipientUseCase
import com.melrerix.video.core.domain.usecase.UpdateVideoRecipientUseCase
import com.melrerix.video.recipient.domain.interactor.ImplVideoRecipientInteractor
import com.melrerix.video.recipient.domain.interactor.VideoRecipientInteractor
import com.melrerix.video.recipient.view.VideoRecipientFragment
import com.melrerix.video.recipient.view.VideoRecipientViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val featureVideoRecipientModule = module {

    // Scoped definitions give one instance per scope instance, shared by every get() made within
    // that scope.
    scope(named<VideoRecipientFragment>()) {
        //VM
        viewModel {
            VideoRecipientViewModel(
                get(),
                get()
            )
        }

        //Interactor
        scoped<VideoRecipientInteractor> {
            // The nine arguments are resolved by type in order; each needs a matching definition
            // reachable from this scope, or resolution fails when the interactor is first
            // requested.
            ImplVideoRecipientInteractor(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        //UseCases
        scoped { GetVideoFormUuidUseCase(
            get(named(Execution.THREAD_IO)),
            get(named(Execution.THREAD_MAIN)),
            get(),
            get()
        ) }

        // The named qualifiers select the IO and main definitions declared under Execution, and
        // the remaining argument resolves by type.
        scoped { GetVideoRecipientUseCase(
            get(named(Execution.THREAD_IO)),
            get(named(Execution.THREAD_MAIN)),
            get()
        ) }

        scoped { UpdateVideoRecipientUseCase(
            get(named(Execution.THREAD_IO)),
            get(named(Execution.THREAD_MAIN)),
            get()
        ) }

        // Although this use case lives in the phone contact package, it is registered here, so
        // each fragment scope gets its own instance.
        scoped { GetContactFromUriUseCase(
            get(named(Execution.THREAD_IO)),
            get(named(Execution.THREAD_MAIN)),
            get()
        ) }


        scoped { GetTempVideoLoadProgressUseCase(
            get(named(Execution.THREAD_IO)),
            get(named(Execution.THREAD_MAIN)),
            get()
        ) }

    }
}
