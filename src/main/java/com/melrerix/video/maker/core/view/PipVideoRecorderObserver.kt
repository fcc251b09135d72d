package com.melrerix.video.maker.core.view

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Lifecycle observer for the Picture-In-Picture video recorder view
 *
 * NOTE: You need call [PipVideoRecorderObserver.registerLifecycle]. See example below:
 * class MainActivity: AppCompatActivity() {
 *
 *      override fun onCreate(savedInstanceState: Bundle?) {
 *          ...
 *          super.onCreate(savedInstanceState)
 *          ...
 *          //setup observer
 *          PipVideoRecorderObserver.registerLifecycle(this.lifecycle)
 *          ...
 *      }
 * }
 * */
object PipVideoRecorderObserver : LifecycleObserver {

    /**
     * Only one handler is kept, so registering a new one replaces the previous one.
     */
    private var actionHandler: PipVideoRecorderHandler? = null

    internal fun registerActionHandler(handler: PipVideoRecorderHandler) {
        actionHandler = handler
    }

    fun registerLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    /**
     * The view starts before the recorder is initialised. With no handler registered, nothing
     * happens.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Log.d(PipVideoRecorderView::class.java.name, "onStart:")
        actionHandler?.onStartView()
        actionHandler?.onInitVideoRecorder()
    }

    /**
     * The view stops before the recorder is released, which is the reverse of onStart.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Log.d(PipVideoRecorderView::class.java.name, "onStop:")
        actionHandler?.onStopView()
        actionHandler?.onReleaseVideoRecorder()
    }

    /**
     * The handler is dropped when the lifecycle is destroyed, so the view is not kept alive.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Log.d(PipVideoRecorderView::class.java.name, "onDestroy:")
        actionHandler = null
    }
}
