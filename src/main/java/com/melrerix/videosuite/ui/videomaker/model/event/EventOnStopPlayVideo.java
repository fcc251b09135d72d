package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Asks the player to pause the video.
 */
public class EventOnStopPlayVideo {
}
