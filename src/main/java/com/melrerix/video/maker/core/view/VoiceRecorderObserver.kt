package com.melrerix.video.maker.core.view

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * To use this observer you have to make three steps:
 * <p/>
 * 1. Pass an implementation of the {@link VoiceRecorderHandler} to {@link VoiceRecorderObserver#registerActionHandler(VoiceRecorderHandler)}
 *
 * 2. Insert the view to the parent layout file
 *
 * 3. Pass the instance of a lifecycle to call {@link VoiceRecorderHandler#onStartView()} and @{@link VoiceRecorderHandler#onStopView()}
 *      {@link VoiceRecorderObserver#registerLifecycle(Lifecycle)}
 *
 */
internal object VoiceRecorderObserver : LifecycleObserver {

    /**
     * Only one handler is held, so registering another view replaces the previous one.
     */
    private var actionHandler: VoiceRecorderHandler? = null

    private var handlerLifecycle: Lifecycle? = null

    internal fun registerActionHandler(handler: VoiceRecorderHandler) {
        actionHandler = handler
    }

    fun registerLifecycle(lifecycle: Lifecycle) {
        handlerLifecycle = lifecycle
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.d(VoiceRecorderView::class.java.name, "onStart:")
        actionHandler?.onStartView()
        actionHandler?.onInitRecorder()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Log.d(VoiceRecorderView::class.java.name, "onStop:")
        // Must run before onReleaseRecorder(), because stopRecord() only acts in RECORDING and
        // release resets the state to STOPPED.
        actionHandler?.onStopView()
        actionHandler?.onReleaseRecorder()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        if (owner.lifecycle === handlerLifecycle) {
            actionHandler = null
            handlerLifecycle = null
        }
    }
}
