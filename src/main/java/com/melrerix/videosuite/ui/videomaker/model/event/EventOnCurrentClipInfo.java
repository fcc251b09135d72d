package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Carries where the player is: clip position, time left in the clip, number of clips and the
 * time position in the whole video.
 */
public class EventOnCurrentClipInfo {
    private final int position;
    private final int remainTime;
    private final int clipsCount;
    private final int fullVideoTimePosition;

    public EventOnCurrentClipInfo(int position, int remainTime, int clipsCount, int fullVideoTimePosition) {
        this.position = position;
        this.remainTime = remainTime;
        this.clipsCount = clipsCount;
        this.fullVideoTimePosition = fullVideoTimePosition;
    }

    public int getPosition() {
        return position;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public int getClipsCount() {
        return clipsCount;
    }

    public int getFullVideoTimePosition() {
        return fullVideoTimePosition;
    }
}
