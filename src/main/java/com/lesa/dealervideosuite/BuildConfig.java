/*
 * The build's constants, as the Android build would generate them for the manifest package.
 */
package com.lesa.dealervideosuite;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.lesa.dealervideosuite";
}
