package com.melrerix.videosuite.ui.videomaker.model.event;

/**
 * Asks the video maker to pick a picture-in-picture clip from the gallery.
 */
public class EventOnAddPipVideoFromGallery {
}
