package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Asks the player to go on to the next clip.
 */
public class EventOnGotoNextClip {
}
