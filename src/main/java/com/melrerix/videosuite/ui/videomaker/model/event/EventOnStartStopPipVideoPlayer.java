package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Starts the picture-in-picture player on a file from a time position, or stops it.
 */
public class EventOnStartStopPipVideoPlayer {
    private final boolean start;
    private final String filePath;
    private final int seekTo;

    public EventOnStartStopPipVideoPlayer(boolean start, String filePath, int seekTo) {
        this.start = start;
        this.filePath = filePath;
        this.seekTo = seekTo;
    }

    public boolean isStart() {
        return start;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getSeekTo() {
        return seekTo;
    }
}
