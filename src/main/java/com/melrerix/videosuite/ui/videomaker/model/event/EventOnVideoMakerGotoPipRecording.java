package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Asks the video maker to open picture-in-picture recording.
 */
public class EventOnVideoMakerGotoPipRecording {
}
