/*
 * Holds the property ids that the module's binding code switches on.
 */
package com.melrerix.video.send;

public class BR {
  public static final int _all = 0;

  public static final int model = 7405568;
}
