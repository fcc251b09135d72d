/*
 * Carries no data; an instance of this type serves purely as a signal.
 */
package com.melrerix.videosuite.ui.vehicleinformation.event;

public class EventOnVehicleInformationNext {
    public EventOnVehicleInformationNext() {
    }
}
