package com.melrerix.video.maker.multiclip.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.melrerix.common.ui.base.BaseViewModel

/**
 * The multi-clip maker's model, as its binding and lifecycle adapter name it. Nothing opens the
 * multi-clip screen yet, so it holds no state.
 */
class VideoMakerMultiClipViewModel : BaseViewModel() {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStartView() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStopView() {
    }
}
