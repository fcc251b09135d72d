/*
 * Event holding only the video form id given at construction.
 */
package com.melrerix.videosuite.ui.videoform.model.event;

public class EventOnStartSendEmail {

    public String videoFormId;

    public EventOnStartSendEmail(String videoFormId) {
        this.videoFormId = videoFormId;
    }
}
