/*
 * Exposes the video-type tooltip flag stored through PreferencesHelper as Rx sources, so the
 * preference is read or written only when a subscriber subscribes, not when the method is called.
 */
package com.melrerix.videotype.list.data.localsource

import com.melrerix.data.storage.PreferencesHelper

import io.reactivex.Completable
import io.reactivex.Single

internal class ImplVideoTypeListLocalSource(private val preferencesHelper: PreferencesHelper) :
        VideoTypeListLocalSource {

    override fun isTooltipsRequired(): Single<Boolean> = Single.create { emitter ->
        if (emitter.isDisposed) {
            return@create
        }
        emitter.onSuccess(preferencesHelper.isVideoTypeTooltipsRequired())
    }


    override fun setTooltipsRequired(required: Boolean): Completable = Completable.create { emitter ->
        if (emitter.isDisposed) {
            // If the subscriber has already disposed, the preference is left unwritten.
            return@create
        }
        preferencesHelper.setVideoTypeTooltipsRequired(required)
        emitter.onComplete()
    }

}
