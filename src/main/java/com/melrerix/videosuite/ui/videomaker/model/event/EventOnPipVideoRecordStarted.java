package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Tells the controls that a picture-in-picture recording started.
 */
public class EventOnPipVideoRecordStarted {
}
