/*
 * Marker event with no fields; the class alone identifies it.
 */
package com.melrerix.videosuite.ui.videoform.model.event;

public class EventOnShowCustomersList {
}
