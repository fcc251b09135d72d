/*
 * Holds this module's binding variable ids; the only one is _all, set to zero.
 */
package com.melrerix.video.upload;

public class BR {
  public static final int _all = 0;
}
