package com.melrerix.common.ui.extension

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes for as long as the owner (a fragment's view) lives; null values are skipped.
 */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, action: (T) -> Unit) {
    val owner = (this as? Fragment)?.viewLifecycleOwner ?: this
    liveData.observe(owner, Observer { value -> value?.let(action) })
}
