/*
 * Event carrying only the video form id passed to its constructor.
 */
package com.melrerix.videosuite.ui.videoform.model.event;

public class EventOnStartUploadVideo {

    public String videoFormId;

    public EventOnStartUploadVideo(String videoFormId) {
        this.videoFormId = videoFormId;
    }
}
