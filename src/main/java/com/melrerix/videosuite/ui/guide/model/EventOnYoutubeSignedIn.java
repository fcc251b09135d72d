package com.melrerix.videosuite.ui.guide.model;

/**
 * EventOnYoutubeSignedIn
 *
 */
public class EventOnYoutubeSignedIn {
    //empty
}
