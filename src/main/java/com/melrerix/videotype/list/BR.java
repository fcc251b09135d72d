/*
 * Integer ids for bindable variables: the catch-all id and the model's id.
 */
package com.melrerix.videotype.list;

public class BR {
  public static final int _all = 0;

  public static final int model = 7733248;
}
