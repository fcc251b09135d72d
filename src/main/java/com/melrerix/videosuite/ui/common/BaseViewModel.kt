/*
 * Holds one shared Rx CompositeDisposable per view model and disposes it when the view model is
 * cleared.
 */
package com.melrerix.videosuite.ui.common

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

abstract class BaseViewModel : ViewModel() {

    private var disposable: CompositeDisposable = CompositeDisposable()

    fun getSubscriptions(): CompositeDisposable {
        // A disposed container rejects new subscriptions, so after clearSubscriptions a fresh one
        // is created; callers should fetch it again rather than keep it.
        if (disposable.isDisposed) disposable = CompositeDisposable()
        return disposable
    }

    fun clearSubscriptions() {
        disposable.dispose()
    }

    override fun onCleared() {
        disposable.dispose()
    }
}
