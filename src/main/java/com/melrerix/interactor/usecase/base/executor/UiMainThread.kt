/*
 * Post-execution thread that delivers results on the Android main thread through RxAndroid's
 * scheduler.
 */
package com.melrerix.interactor.usecase.base.executor

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

class UiMainThread : PostExecutionThread {
    override val scheduler: Scheduler
        get() = AndroidSchedulers.mainThread()

}
