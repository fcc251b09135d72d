package com.melrerix.video.vehicleinfo;

/**
 * Empty class with no fields, constructors or methods.
 */
public class DataBindingTriggerClass {
}
