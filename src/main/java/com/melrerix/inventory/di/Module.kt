/*
 * Wires the inventory feature into Koin: one module builds a view model, interactor, two use
 * cases, a repository and a remote source inside the scope of InventoryDialogFragment, and a
 * second module declares a shared view model outside it. Each get() is resolved by type or
 * qualifier, so the view model's dependencies are built through this chain.
 */
package com.melrerix.inventory.di

import com.melrerix.interactor.di.Execution
import com.melrerix.inventory.data.remote.ImplInventoryRemoteSource
import com.melrerix.inventory.data.remote.InventoryRemoteSource
import com.melrerix.inventory.data.repository.ImplInventoryRepository
import com.melrerix.inventory.data.repository.InventoryRepository
import com.melrerix.inventory.domain.interactor.ImplInventoryInteractor
import com.melrerix.inventory.domain.interactor.InventoryInteractor
import com.melrerix.inventory.domain.usecase.GetInventoryDefaultFilterUseCase
import com.melrerix.inventory.domain.usecase.GetInventoryListUseCase
import com.melrerix.inventory.view.InventoryDialogFragment
import com.melrerix.inventory.view.InventorySharedViewModel
import com.melrerix.inventory.view.InventoryViewModel
import com.melrerix.network.client.ApiMainJsonClient
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val featureInventoryModule = module {
    // Scoped definitions yield one instance per scope, released when that scope closes.
    scope<InventoryDialogFragment> {
        viewModel { InventoryViewModel(get()) }

        scoped<InventoryInteractor> {
            ImplInventoryInteractor(
                getInventoryListUseCase = get(),
                getInventoryDefaultFilterUseCase = get()
            )
        }

        //UseCases
        scoped {
            // Receives the executors qualified THREAD_IO and THREAD_MAIN; Koin throws on creation
            // if no definition carries either qualifier.
            GetInventoryListUseCase(
                threadExecutor = get(qualifier = named(Execution.THREAD_IO)),
                postExecutionThread = get(qualifier = named(Execution.THREAD_MAIN)),
                inventoryRepository = get()
            )
        }

        scoped {
            GetInventoryDefaultFilterUseCase(
                threadExecutor = get(qualifier = named(Execution.THREAD_IO)),
                postExecutionThread = get(qualifier = named(Execution.THREAD_MAIN)),
                userInfoRepository = get()
            )
        }

        //Repositories
        scoped<InventoryRepository> {
            ImplInventoryRepository(get())
        }

        //Sources
        scoped<InventoryRemoteSource> {
            ImplInventoryRemoteSource(
                get<ApiMainJsonClient>()
            )
        }
    }
}

/**
 * Declared outside any scope, so this view model is not tied to the dialog's scope lifetime.
 */
val featureInventorySharedModule = module {
    viewModel { InventorySharedViewModel() }
}
