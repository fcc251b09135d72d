/*
 * Base for use cases producing a Maybe that may emit one Results value, complete empty, or fail.
 * The subclass builds it in buildUseCaseObservable, and execute attaches the execution and
 * post-execution schedulers. It then either subscribes the given observer and passes it to
 * addToDisposable, or returns the stream.
 */
package com.melrerix.interactor.usecase.base

import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import io.reactivex.Maybe
import io.reactivex.observers.DisposableMaybeObserver

abstract class MaybeUseCase<Results, in Params> constructor(executionThread: ExecutionThread,
                                                            postExecutionThread: PostExecutionThread)
    : BaseRxUseCase(executionThread, postExecutionThread) {

    fun execute(observer: DisposableMaybeObserver<Results>, params: Params? = null) {
        val observable = this.buildUseCaseObservable(params as Params)
                .subscribeOn(executionThreadScheduler)
                .observeOn(postExecutionThreadScheduler)
        addToDisposable(observable.subscribeWith(observer))
    }

    /**
     * Nothing runs until the caller subscribes to the returned Maybe, and disposing that
     * subscription is then the caller's job.
     */
    fun execute(params: Params? = null): Maybe<Results> {
        return this
                .buildUseCaseObservable(params as Params)
                .subscribeOn(executionThreadScheduler)
                .observeOn(postExecutionThreadScheduler)
    }

    abstract fun buildUseCaseObservable(params: Params): Maybe<Results>
}
