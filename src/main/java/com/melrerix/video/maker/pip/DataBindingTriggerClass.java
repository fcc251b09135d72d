/*
 * Declares an empty public class with no fields or methods.
 */
package com.melrerix.video.maker.pip;

public class DataBindingTriggerClass { }
