/*
 * Base for use cases streaming many Results values through an Observable built by the subclass.
 * Execution scheduling and result delivery follow the same scheme as the other base use cases.
 * Callers either pass a DisposableObserver, tracked through addToDisposable, or take the scheduled
 * Observable and subscribe themselves.
 */
package com.melrerix.interactor.usecase.base

import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

abstract class ObservableUseCase<Results, in Params>
constructor(executionThread: ExecutionThread,
            postExecutionThread: PostExecutionThread)
    : BaseRxUseCase(executionThread, postExecutionThread) {

    /**
     * subscribeWith returns the same observer it was given, so the DisposableObserver itself is
     * what addToDisposable receives.
     */
    fun execute(observer: DisposableObserver<Results>, params: Params? = null) {
        val observable = this.buildUseCaseObservable(params as Params)
                .subscribeOn(executionThreadScheduler)
                .observeOn(postExecutionThreadScheduler)
                .subscribeWith(observer)
        addToDisposable(observable)
    }

    /**
     * The returned Observable is cold: each subscription calls through the schedulers again, and
     * the caller keeps the Disposable.
     */
    fun execute(params: Params? = null): Observable<Results> {
        return this.buildUseCaseObservable(params as Params)
                .subscribeOn(executionThreadScheduler)
                .observeOn(postExecutionThreadScheduler)
    }

    /**
     * A use case that may run without params declares Params nullable.
     */
    abstract fun buildUseCaseObservable(params: Params): Observable<Results>
}
