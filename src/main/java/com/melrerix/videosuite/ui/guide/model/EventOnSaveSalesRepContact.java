package com.melrerix.videosuite.ui.guide.model;

/**
 * EventOnSaveSalesRepContact
 *
 */
public class EventOnSaveSalesRepContact {
    //empty
}
