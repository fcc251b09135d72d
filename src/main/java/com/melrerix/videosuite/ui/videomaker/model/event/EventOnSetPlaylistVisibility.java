package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Shows or hides the playlist.
 */
public class EventOnSetPlaylistVisibility {
    public final boolean isVisible;

    public EventOnSetPlaylistVisibility(boolean isVisible) {
        this.isVisible = isVisible;
    }
}
