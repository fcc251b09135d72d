/*
 * An empty public class with no fields, constructors or methods.
 */
package com.melrerix.video.upload;

public class DataBindingTriggerClass {
}
