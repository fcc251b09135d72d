package com.melrerix.videosuite.ui.guide.model;

/**
 * EventOnCreateSalesRep
 *
 */
public class EventOnCreateSalesRep {
    //empty
}
