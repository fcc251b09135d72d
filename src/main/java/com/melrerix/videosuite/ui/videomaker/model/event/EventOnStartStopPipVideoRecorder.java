package com.melrerix.videosuite.ui.videomaker.model.event;

import com.melrerix.videocamera.VideoCameraView;

/**
 * Starts or stops the picture-in-picture recorder on a camera view.
 */
public class EventOnStartStopPipVideoRecorder {
    private final boolean start;
    private final VideoCameraView videoCameraView;

    public EventOnStartStopPipVideoRecorder(boolean start, VideoCameraView videoCameraView) {
        this.start = start;
        this.videoCameraView = videoCameraView;
    }

    public boolean isStart() {
        return start;
    }

    public VideoCameraView getVideoCameraView() {
        return videoCameraView;
    }
}
