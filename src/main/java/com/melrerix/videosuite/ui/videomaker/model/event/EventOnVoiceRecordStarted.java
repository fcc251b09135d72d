package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Tells the controls that a voice-over recording started.
 */
public class EventOnVoiceRecordStarted {
}
