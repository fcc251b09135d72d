package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Carries the path of a clip just recorded with the camera.
 */
public class EventOnAddVideoFromCamera {
    public final String fileUrl;

    public EventOnAddVideoFromCamera(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
