package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Tells the controls that a voice-over recording stopped.
 */
public class EventOnVoiceRecordStopped {
}
