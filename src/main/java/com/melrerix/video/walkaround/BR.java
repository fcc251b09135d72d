/*
 * Binding variable IDs; the walkaround mapper's InnerBrLookup maps each back to the same name.
 */
package com.melrerix.video.walkaround;

public class BR {
  public static final int _all = 0;

  public static final int model = 6356992;

  public static final int stepsViewModel = 6356993;
}
