package com.melrerix.videosuite.ui.videomaker.model.event;

import com.melrerix.interactor.pipvideorecorder.model.TempPipVideo;

/**
 * Carries the picture-in-picture clip the player is to be prepared with.
 */
public class EventOnInitPipVideoPlayer {
    private final TempPipVideo tempPipVideo;

    public EventOnInitPipVideoPlayer(TempPipVideo tempPipVideo) {
        this.tempPipVideo = tempPipVideo;
    }

    public TempPipVideo getTempPipVideo() {
        return tempPipVideo;
    }
}
