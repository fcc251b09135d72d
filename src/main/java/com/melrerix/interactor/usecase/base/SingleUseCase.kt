package com.melrerix.interactor.usecase.base

import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread

import io.reactivex.Single
import io.reactivex.observers.DisposableSingleObserver

/**
 * Base for use cases that emit one result or one error. Subclasses build the Single and this class
 * applies the schedulers.
 */
abstract class SingleUseCase<Results, Params> (executionThread: ExecutionThread, postExecutionThread: PostExecutionThread)
    : BaseRxUseCase(executionThread, postExecutionThread) {

    abstract fun buildUseCaseObservable(params: Params): Single<Results>

    /**
     * Executes the current use case.
     *
     * @param observer [DisposableSingleObserver] which will be listening to the observable build
     * by [.buildUseCaseObservable] ()} method.
     * @param params Parameters (Optional) used to build/execute this use case.
     */
    fun execute(observer: DisposableSingleObserver<Results>, params: Params? = null) {
        // Work is subscribed on the execution scheduler, and the observer is called on the
        // post-execution scheduler.
        val observable = buildUseCaseObservable(params as Params)
                .subscribeOn(executionThreadScheduler)
                .observeOn(postExecutionThreadScheduler)

        // No Disposable is returned to the caller, so cancelling goes through what addToDisposable
        // tracks.
        addToDisposable(observable.subscribeWith(observer))
    }

    /**
     * Executes the current use case.
     *
     * @param params Parameters (Optional) used to build/execute this use case.
     */
    fun execute(params: Params? = null): Single<Results> {
        // Nothing is subscribed here; the caller subscribes and owns the disposal.
        return buildUseCaseObservable(params as Params)
                .subscribeOn(executionThreadScheduler)
                .observeOn(postExecutionThreadScheduler)
    }

}
