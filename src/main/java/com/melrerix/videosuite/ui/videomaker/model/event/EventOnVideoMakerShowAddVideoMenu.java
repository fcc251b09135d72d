package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Asks the video maker to show the add-video menu.
 */
public class EventOnVideoMakerShowAddVideoMenu {
}
