package com.melrerix.videosuite.ui.helpers;

/**
 * The app's fragment helper; every call is in {@link BaseFragmentsHelper}.
 */
public class FragmentsHelper extends BaseFragmentsHelper {
}
