/*
 * Declares three boolean checks: auto-login, guide not yet shown, and an empty sellers list.
 */
package com.melrerix.data.repositories.splash;

public interface ISplashRepository {
    boolean isAutoLoginOn();

    boolean isGuideNotShown();

    boolean isSalesListEmpty();
}
