/*
 * Execution thread backed by RxJava's shared I/O scheduler, read on each access.
 */
package com.melrerix.interactor.usecase.base.executor

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class IOThread : ExecutionThread {
    override val scheduler: Scheduler
        get() = Schedulers.io()

}
