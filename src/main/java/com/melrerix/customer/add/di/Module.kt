/*
 * Registers a Koin scope for adding customers, wiring the add use case to its repositories and
 * their local sources, which reach DBHelper. Every definition is scoped, so one scope instance
 * builds one object per type and reuses it for each request inside that scope.
 */
package com.melrerix.customer.add.di

import com.melrerix.customer.add.data.local.CustomerAddLocalSource
import com.melrerix.customer.add.data.local.ImplCustomerAddLocalSource
import com.melrerix.customer.add.data.repository.CustomerAddRepository
import com.melrerix.customer.add.data.repository.ImplCustomerAddRepository
import com.melrerix.customer.add.domain.usecase.AddCustomerUseCase
import com.melrerix.customer.get.data.local.CustomerGetLocalSource
import com.melrerix.customer.get.data.local.ImplCustomerGetLocalSource
import com.melrerix.customer.get.data.repository.CustomerGetRepository
import com.melrerix.customer.get.data.repository.ImplCustomerGetRepository
import com.melrerix.data.repositories.userinfo.UserInfoRepository
import com.melrerix.interactor.di.Execution
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Only the name is used in this module, as the scope qualifier.
 */
const val SCOPE_ID_CUSTOMER_ADD = "customer_add"
const val SCOPE_NAME_CUSTOMER_ADD = "customer_add"

val featureCustomerAddModule = module {
    scope(named(SCOPE_NAME_CUSTOMER_ADD)) {

        //--------USE CASES

        scoped {
            // The threads are picked by qualifier, IO for work and main for delivery; the threads,
            // UserInfoRepository and DBHelper have no definition here, so Koin fails at creation
            // unless another loaded module supplies them.
            AddCustomerUseCase(
                get<ExecutionThread>(named(Execution.THREAD_IO)),
                get<PostExecutionThread>(named(Execution.THREAD_MAIN)),
                get<UserInfoRepository>(),
                get<CustomerAddRepository>(),
                get<CustomerGetRepository>()
            )
        }


        //--------REPOSITORIES

        scoped<CustomerAddRepository> {
            // get() resolves lazily when the repository is first created, so the local sources can
            // be declared further down.
            ImplCustomerAddRepository(
                localSource = get()
            )
        }

        scoped<CustomerGetRepository> {
            ImplCustomerGetRepository(
                localSource = get()
            )
        }


        //--------DATA SOURCES

        scoped<CustomerGetLocalSource> {
            ImplCustomerGetLocalSource(
                oldDatabase = get()
            )
        }

        scoped<CustomerAddLocalSource> {
            ImplCustomerAddLocalSource(
                oldDataBase = get()
            )
        }

    }
}
