/*
 * Koin modules that wire the customer list feature. The dialog scope chains view model,
 * interactor, list use case, repository and local source, each resolved with get() inside the same
 * scope. A named scope builds the "available" use case over its own repository and local source. A
 * shared view model with no dependencies sits at module root.
 */
package com.melrerix.customer.list.di

import com.melrerix.customer.list.data.local.CustomerListLocalSource
import com.melrerix.customer.list.data.local.ImplCustomerListLocalSource
import com.melrerix.customer.list.data.repository.CustomerListRepository
import com.melrerix.customer.list.data.repository.ImplCustomerListRepository
import com.melrerix.customer.list.domain.interactor.CustomerListInteractor
import com.melrerix.customer.list.domain.interactor.ImplCustomerListInteractor
import com.melrerix.customer.list.domain.usecase.GetCustomerListAvailableUseCase
import com.melrerix.customer.list.domain.usecase.GetCustomerListUseCase
import com.melrerix.customer.list.view.CustomerListDialogFragment
import com.melrerix.customer.list.view.CustomerListDialogViewModel
import com.melrerix.customer.list.view.CustomersListSharedViewModel
import com.melrerix.interactor.di.Execution
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val SCOPE_NAME_CUSTOMER_LIST_AVAILABLE: String = "customer_list_available"
/**
 * Reusing the name as the ID means any scope created with this ID resolves to one instance, so its
 * scoped objects are shared until that scope closes.
 */
const val SCOPE_ID_CUSTOMER_LIST_AVAILABLE: String = SCOPE_NAME_CUSTOMER_LIST_AVAILABLE

val featureCustomerListModule: Module = module {

    // Scoped objects here live and die with each fragment scope; another fragment scope builds a
    // fresh chain.
    scope(named<CustomerListDialogFragment>()) {
        viewModel { CustomerListDialogViewModel(interactor = get()) }
        scoped<CustomerListInteractor> { ImplCustomerListInteractor(getCustomerListUseCase = get()) }
        scoped {
            // Work runs on the IO executor and results return on the main thread, each picked by
            // its Execution qualifier.
            GetCustomerListUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_MAIN)),
                userInfoRepository = get(),
                customerRepository = get()
            )
        }
        scoped<CustomerListRepository> {
            ImplCustomerListRepository(localSource = get())
        }
        scoped<CustomerListLocalSource> { ImplCustomerListLocalSource(oldDatabase = get()) }
    }
}

val featureCustomerListAvailableModule: Module = module {

    scope(named(SCOPE_NAME_CUSTOMER_LIST_AVAILABLE)) {
        scoped {
            GetCustomerListAvailableUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_MAIN)),
                userInfoRepository = get(),
                customerRepository = get()
            )
        }
        // Declared again because definitions in the dialog scope are not visible from this named
        // scope.
        scoped<CustomerListRepository> {
            ImplCustomerListRepository(localSource = get())
        }
        scoped<CustomerListLocalSource> { ImplCustomerListLocalSource(oldDatabase = get()) }
    }
}

val featureCustomerListSharedModule: Module = module {
    // Sits outside any scope, so which ViewModelStoreOwner requests it decides who shares the
    // instance.
    viewModel { CustomersListSharedViewModel() }
}
