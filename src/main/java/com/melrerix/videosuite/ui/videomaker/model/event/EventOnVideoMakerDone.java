package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Tells the playlist that editing in the video maker is done.
 */
public class EventOnVideoMakerDone {
}
