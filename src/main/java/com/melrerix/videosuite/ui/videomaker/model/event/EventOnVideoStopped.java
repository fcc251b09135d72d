package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Tells the controls that the main video stopped playing.
 */
public class EventOnVideoStopped {
}
