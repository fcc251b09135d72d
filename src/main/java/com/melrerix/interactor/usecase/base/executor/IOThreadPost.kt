/*
 * Delivers post-execution results on RxJava's I/O scheduler instead of a UI thread.
 */
package com.melrerix.interactor.usecase.base.executor

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class IOThreadPost : PostExecutionThread{
    override val scheduler: Scheduler
        get() = Schedulers.io()
}
