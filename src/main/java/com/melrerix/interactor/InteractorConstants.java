package com.melrerix.interactor;

/**
 * Constants belong to Interactor layer
 */

public class InteractorConstants {

    /**
     * Log tags for debug and error output in the interactor layer.
     */
    public static final String LOG_TAG_DEBUG = "dvs_debug";
    public static final String LOG_TAG_ERROR = "dvs_error";

}
