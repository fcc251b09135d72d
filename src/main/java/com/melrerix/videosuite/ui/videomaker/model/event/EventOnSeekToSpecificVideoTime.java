package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Asks the player to seek to a time of the whole video.
 */
public class EventOnSeekToSpecificVideoTime {
    private final int time;

    public EventOnSeekToSpecificVideoTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }
}
