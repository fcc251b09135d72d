package com.melrerix.interactor.usecase.base

import com.melrerix.interactor.usecase.base.executor.ExecutionThread
import com.melrerix.interactor.usecase.base.executor.PostExecutionThread
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Holds the schedulers that a use case works and delivers on, and the subscriptions it made itself.
 */
abstract class BaseRxUseCase(executionThread: ExecutionThread, postExecutionThread: PostExecutionThread) {

    protected val executionThreadScheduler: Scheduler = executionThread.scheduler

    protected val postExecutionThreadScheduler: Scheduler = postExecutionThread.scheduler

    private val disposables = CompositeDisposable()

    protected fun addToDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }
}
