package com.melrerix.videosuite.ui.guide.model;

/**
 * EventOnSalesRepContactSaved
 *
 */
public class EventOnSalesRepContactSaved {
    //empty
}
