/*
 * Registers the domain layer with Koin. The executors used by use cases are singletons keyed by
 * Execution qualifiers, and the two interactors are singletons built from what get() resolves.
 * Both PostExecutionThread bindings have the same type, so the qualifier is the only thing that
 * tells the main-thread executor apart from the IO one.
 */
package com.melrerix.interactor.di

import com.melrerix.interactor.promovideos.IPromoVideosInteractor
import com.melrerix.interactor.promovideos.PromoVideosInteractor
import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.IOThread
import com.melrerix.interactor.usecase.base.executor.IOThreadPost
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import com.melrerix.interactor.usecase.base.executor.UiMainThread
import com.melrerix.interactor.vincodecheck.IVinCodeCheckInteractor
import com.melrerix.interactor.vincodecheck.VinCodeCheckInteractor
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Interactor DI module
 */
val domainModule: Module = module {

    //executor for UseCase
    //UI MAIN THREAD
    single<PostExecutionThread>(named(Execution.THREAD_MAIN)) { UiMainThread() }
    //BACKGROUND IO THREAD POST
    single<PostExecutionThread>(named(Execution.THREAD_IO)) { IOThreadPost() }

    //executor for UseCase
    //BACKGROUND IO THREAD
    single<ExecutionThread>(named(Execution.THREAD_IO)) { IOThread() }

    // get() resolves the constructor argument from definitions in the loaded modules when this
    // single is first created. That dependency is not declared here.
    single<IPromoVideosInteractor> { PromoVideosInteractor(get()) }

    // Like the promo interactor, this is a single instance shared by everything that injects it.
    single<IVinCodeCheckInteractor> { VinCodeCheckInteractor(get()) }

}
