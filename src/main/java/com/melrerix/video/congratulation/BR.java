/*
 * Binding variable ids, matched by setVariable and the mapper's name table.
 */
package com.melrerix.video.congratulation;

public class BR {
  public static final int _all = 0;

  public static final int model = 7077888;
}
