package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Tells the playlist that the video maker changes are cancelled.
 */
public class EventOnCancelVideoMakerChanges {
}
