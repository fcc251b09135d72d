/*
 * Base for use cases whose subclass builds a Completable in buildUseCaseObservable. Both execute
 * overloads subscribe on the execution scheduler and deliver on the post-execution scheduler. One
 * subscribes the given observer and hands the result to addToDisposable; the other returns the
 * stream unsubscribed.
 */
package com.melrerix.interactor.usecase.base

import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import io.reactivex.Completable
import io.reactivex.observers.DisposableCompletableObserver

abstract class CompletableUseCase<in Params> constructor(executionThread: ExecutionThread,
                                                         postExecutionThread: PostExecutionThread)
    : BaseRxUseCase(executionThread, postExecutionThread) {

    fun execute(observer: DisposableCompletableObserver, params: Params? = null) {
        // A null default is passed on as Params. The stream is built on the calling thread, and
        // only its subscription moves to the execution scheduler.
        val observable = this.buildUseCaseObservable(params as Params)
                .subscribeOn(executionThreadScheduler)
                .observeOn(postExecutionThreadScheduler)
        addToDisposable(observable.subscribeWith(observer))
    }

    fun execute(params: Params? = null): Completable {
        return this
                .buildUseCaseObservable(params as Params)
                .subscribeOn(executionThreadScheduler)
                .observeOn(postExecutionThreadScheduler)
    }

    abstract fun buildUseCaseObservable(params: Params): Completable
}
