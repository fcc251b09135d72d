package com.melrerix.videosuite.ui.videomaker.model.event;

import java.util.ArrayList;

/**
 * Carries the playlist positions of the clips to be played muted; null for none.
 */
public class EventOnTurnOffVolumeForVideoPositions {
    private final ArrayList<Integer> videoPositions;

    public EventOnTurnOffVolumeForVideoPositions(ArrayList<Integer> videoPositions) {
        this.videoPositions = videoPositions;
    }

    public ArrayList<Integer> getVideoPositions() {
        return videoPositions;
    }
}
