/*
 * Abstraction over the RxJava scheduler on which work runs.
 */
package com.melrerix.interactor.usecase.base.executor

import io.reactivex.Scheduler

interface ExecutionThread {
    val scheduler: Scheduler
}
