/*
 * Integer identifiers for the bindable names _all, model and stepsViewModel.
 */
package com.melrerix.video.type.thankyou;

public class BR {
  public static final int _all = 0;

  public static final int model = 6422528;

  public static final int stepsViewModel = 6422529;
}
