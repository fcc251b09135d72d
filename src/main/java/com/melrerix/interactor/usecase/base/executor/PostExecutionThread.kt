/*
 * Abstraction over the RxJava scheduler on which results are observed.
 */
package com.melrerix.interactor.usecase.base.executor

import io.reactivex.Scheduler

interface PostExecutionThread {
    val scheduler: Scheduler
}
