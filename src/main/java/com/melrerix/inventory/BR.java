/*
 * Binding variable ids; InnerBrLookup in DataBinderMapperImpl maps each back to its name.
 */
package com.melrerix.inventory;

public class BR {
  public static final int _all = 0;

  public static final int handler = 7012352;

  public static final int item = 7012355;

  public static final int model = 7012356;
}
