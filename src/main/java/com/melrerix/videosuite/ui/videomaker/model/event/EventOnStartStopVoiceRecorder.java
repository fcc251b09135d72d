package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Asks the voice-over recorder to start or stop.
 */
public class EventOnStartStopVoiceRecorder {
}
