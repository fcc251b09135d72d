/*
 * Routes lifecycle events to the view model. ON_START calls onStartView and ON_STOP calls
 * onStopView. Every other event, and every onAny pass, does nothing.
 */
package com.melrerix.video.maker.multiclip.view;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class VideoMakerMultiClipViewModel_LifecycleAdapter implements GeneratedAdapter {
    final VideoMakerMultiClipViewModel mReceiver;

    VideoMakerMultiClipViewModel_LifecycleAdapter(VideoMakerMultiClipViewModel receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            // With a logger, the method runs only if approveCall allows it for this name and call
            // type 1; without a logger it always runs.
            if (!hasLogger || logger.approveCall("onStartView", 1)) {
                mReceiver.onStartView();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStopView", 1)) {
                mReceiver.onStopView();
            }
        }
    }
}
