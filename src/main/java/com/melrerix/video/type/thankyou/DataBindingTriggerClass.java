/*
 * Declares an empty public class with no fields or methods.
 */
package com.melrerix.video.type.thankyou;

public class DataBindingTriggerClass {
}
