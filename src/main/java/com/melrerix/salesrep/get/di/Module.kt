/*
 * Koin module that creates one GetDefaultSalesRepUseCase per open scope named salesrep_get. The IO
 * and main executors are picked by name, and the repository and database come from other
 * definitions.
 */
package com.melrerix.salesrep.get.di

import com.melrerix.interactor.di.Execution
import com.melrerix.salesrep.get.domain.usecase.GetDefaultSalesRepUseCase
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val SCOPE_NAME_SALES_REP_GET = "salesrep_get"
const val SCOPE_ID_SALES_REP_GET = "salesrep_get"

val featureSalesRepGetModule = module {
    scope(named(SCOPE_NAME_SALES_REP_GET)) {
        scoped {
            GetDefaultSalesRepUseCase(
                threadExecutor = get(named(Execution.THREAD_IO)),
                postExecutionThread = get(named(Execution.THREAD_MAIN)),
                userInfoRepository = get(),
                oldDatabase = get()
            )
        }
    }
}
