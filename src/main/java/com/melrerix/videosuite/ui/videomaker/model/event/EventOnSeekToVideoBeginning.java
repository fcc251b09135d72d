package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Asks the player to seek to the start of the playlist.
 */
public class EventOnSeekToVideoBeginning {
}
