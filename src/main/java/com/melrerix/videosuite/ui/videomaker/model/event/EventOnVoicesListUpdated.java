package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Tells the video maker that the voice-over clips changed.
 */
public class EventOnVoicesListUpdated {
}
