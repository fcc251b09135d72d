package com.melrerix.download.file;

/**
 * R is a generated class by Android Gradle Plugin containing
 * references to resources in /res directory
 */
public final class R {
    private R() {
    }
}
