/*
 * Property ids for this module; only _all, numbered 0, is defined.
 */
package com.melrerix.picker.dealer;

public class BR {
  public static final int _all = 0;
}
