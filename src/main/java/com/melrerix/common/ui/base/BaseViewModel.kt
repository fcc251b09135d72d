package com.melrerix.common.ui.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * A view model that follows its screen's lifecycle; its subscriptions end with it.
 */
abstract class BaseViewModel : ViewModel(), LifecycleObserver {

    protected val subscriptions = CompositeDisposable()

    override fun onCleared() {
        subscriptions.clear()
        super.onCleared()
    }
}
