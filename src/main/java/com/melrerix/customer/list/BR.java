/*
 * Ids of the data-binding variables used by this module's layouts; _all, with value 0, stands for
 * every variable.
 */
package com.melrerix.customer.list;

public class BR {
  public static final int _all = 0;

  public static final int customer = 6684672;

  public static final int handler = 6684673;

  public static final int model = 6684674;
}
