package com.melrerix.videosuite.ui

/**
 * The same one-time LiveData content as the common UI library's Event.
 */
typealias Event<T> = com.melrerix.common.ui.livedata.Event<T>
