/*
 * Declares an empty public class that has no fields or methods.
 */
package com.melrerix.videosuite;

public class DataBindingTriggerClass {
}
