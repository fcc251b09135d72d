/*
 * Binding variable ids for this module; the mapper and the binding both match on the model id.
 */
package com.melrerix.video.vehicleinfo;

public class BR {
  public static final int _all = 0;

  public static final int model = 7208960;
}
