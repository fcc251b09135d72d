/*
 * Koin definitions for the video type list screen, all declared inside a scope tied to
 * VideoTypeListFragment, so scoped instances are created once per scope and released when it
 * closes. The view model, use cases and interactor get their arguments resolved by type on first
 * request, and the interactor, repository and local source are bound to their interfaces.
 */
package com.melrerix.videotype.list.di

import com.melrerix.interactor.di.Execution
import com.melrerix.logout.domain.usecase.LogoutUseCase
import com.melrerix.video.core.domain.usecase.ResetVideoFormUseCase
import com.melrerix.videotype.list.data.localsource.ImplVideoTypeListLocalSource
import com.melrerix.videotype.list.data.localsource.VideoTypeListLocalSource
import com.melrerix.videotype.list.data.repository.ImplVideoTypeListRepository
import com.melrerix.videotype.list.data.repository.VideoTypeListRepository
import com.melrerix.videotype.list.domain.interactor.ImplVideoTypeListInteractor
import com.melrerix.videotype.list.domain.interactor.VideoTypeListInteractor
import com.melrerix.videotype.list.domain.usecase.GetTooltipsRequiredUseCase
import com.melrerix.videotype.list.domain.usecase.SetTooltipsRequiredUseCase
import com.melrerix.videotype.list.view.VideoTypeListFragment
import com.melrerix.videotype.list.view.VideoTypeListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val featureVideoTypeSelectModule = module {
    // Definitions here resolve only through a scope opened under this qualifier; a plain root
    // lookup won't find them.
    scope(named<VideoTypeListFragment>()) {

        // Each get() is matched by parameter type, so a new constructor parameter needs a
        // definition of its type somewhere Koin can see.
        viewModel {
            VideoTypeListViewModel(
                get(),
                get(),
                get(),
                get()
            )
        }

        scoped {
            // Both executors are told apart only by qualifier and position: the IO one first, then
            // the main one.
            GetTooltipsRequiredUseCase(
                get(named(Execution.THREAD_IO)),
                get(named(Execution.THREAD_MAIN)),
                get()
            )
        }

        scoped {
            SetTooltipsRequiredUseCase(
                get(named(Execution.THREAD_IO)),
                get(named(Execution.THREAD_MAIN)),
                get()
            )
        }

        scoped {
            LogoutUseCase(
                get(named(Execution.THREAD_IO)),
                get(named(Execution.THREAD_MAIN)),
                get()
            )
        }

        scoped {
            ResetVideoFormUseCase(
                get(named(Execution.THREAD_IO)),
                get(named(Execution.THREAD_MAIN)),
                get(),
                get()
            )
        }

        // Binding to the interface lets other definitions request VideoTypeListInteractor without
        // knowing this implementation.
        scoped<VideoTypeListInteractor> {
            ImplVideoTypeListInteractor(
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }

        scoped<VideoTypeListRepository> {
            ImplVideoTypeListRepository(
                get()
            )
        }

        scoped<VideoTypeListLocalSource> {
            // Its one dependency has no definition in this module, so it must come from another
            // loaded module.
            ImplVideoTypeListLocalSource(
                get()
            )
        }

    }


}
