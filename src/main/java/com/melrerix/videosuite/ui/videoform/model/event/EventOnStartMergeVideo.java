/*
 * Event carrying only the video form id passed to its constructor.
 */
package com.melrerix.videosuite.ui.videoform.model.event;

public class EventOnStartMergeVideo {
    public String videoFormId;

    public EventOnStartMergeVideo(String videoFormId) {
        this.videoFormId = videoFormId;
    }
}
