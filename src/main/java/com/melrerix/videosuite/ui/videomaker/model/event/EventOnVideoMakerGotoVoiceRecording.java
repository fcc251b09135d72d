package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Asks the video maker to open voice-over recording.
 */
public class EventOnVideoMakerGotoVoiceRecording {
}
