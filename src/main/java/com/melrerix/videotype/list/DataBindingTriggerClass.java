/*
 * Declares an empty public class with no fields or methods.
 */
package com.melrerix.videotype.list;

public class DataBindingTriggerClass {
}
