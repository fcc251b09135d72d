package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Tells the video maker that the picture-in-picture clips changed.
 */
public class EventOnPipVideosListUpdated {
}
