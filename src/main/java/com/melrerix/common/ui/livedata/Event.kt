package com.melrerix.common.ui.livedata

/**
 * LiveData content that is handed out once: later reads get null.
 */
open class Event<out T>(private val content: T) {

    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null
        else {
            hasBeenHandled = true
            content
        }
}
