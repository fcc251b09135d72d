package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Tells the controls that the main video started playing.
 */
public class EventOnVideoStarted {
}
