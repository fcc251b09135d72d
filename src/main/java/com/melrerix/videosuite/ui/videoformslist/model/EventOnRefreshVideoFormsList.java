package com.melrerix.videosuite.ui.videoformslist.model;

/**
 * Event on refresh video form list
 */
public class EventOnRefreshVideoFormsList {
}
