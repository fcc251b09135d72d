package com.melrerix.home.core;

/**
 * BR is a generated class by data binding library that contains
 * all the resource IDs used in layout files
 */
public class BR {
    /**
     * Zero is the data binding id meaning all bindable properties at once.
     */
    public static final int _all = 0;
}
