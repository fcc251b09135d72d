package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Tells the controls that a picture-in-picture recording stopped.
 */
public class EventOnPipVideoRecordStopped {
}
