/*
 * Registers the dealer picker's interactor and two use cases with Koin inside one named scope, so
 * they resolve only from a scope created with that qualifier. Each use case gets IO and main
 * execution dependencies by qualifier plus one unqualified dependency, which Koin matches by
 * constructor parameter type.
 */
package com.melrerix.picker.dealer.di

import com.melrerix.interactor.di.Execution
import com.melrerix.picker.dealer.domain.interactor.DealerPickerInteractor
import com.melrerix.picker.dealer.domain.interactor.ImplDealerPickerInteractor
import com.melrerix.picker.dealer.domain.usecase.GetDealerListUseCase
import com.melrerix.picker.dealer.domain.usecase.UpdateSelectedDealerUseCase
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val SCOPE_ID_DEALER_PICKER = "dealer_picker"
const val SCOPE_NAME_DEALER_PICKER = "dealer_picker"

/**
 * Feature DI module
 */
val featureDealerPickerModule = module {

    // Scoped instances are created once per scope instance and released when that scope is closed,
    // so callers must open the scope before resolving them.
    scope(named(SCOPE_NAME_DEALER_PICKER)) {

        //Interactors
        scoped<DealerPickerInteractor> {
            // Both arguments are unqualified, so Koin picks them by the constructor's parameter
            // types.
            ImplDealerPickerInteractor(
                get(),
                get()
            )
        }

        //Use cases
        scoped {
            GetDealerListUseCase(
                get(named(Execution.THREAD_IO)),
                get(named(Execution.THREAD_MAIN)),
                get()
            )
        }

        scoped {
            UpdateSelectedDealerUseCase(
                get(named(Execution.THREAD_IO)),
                get(named(Execution.THREAD_MAIN)),
                get()
            )
        }
    }

}
