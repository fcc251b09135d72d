/*
 * Event carrying only the video form id passed to its constructor.
 */
package com.melrerix.videosuite.ui.videoform.model.event;

public class EventOnStartMergeAndUploadVideo {

    public String videoFormId;

    public EventOnStartMergeAndUploadVideo(String videoFormId) {
        this.videoFormId = videoFormId;
    }
}
