/*
 * Holds the integer property ids: 0 for all properties, and one for model.
 */
package com.melrerix.video.maker.pip;

public class BR {
  public static final int _all = 0;

  public static final int model = 6291456;

}
