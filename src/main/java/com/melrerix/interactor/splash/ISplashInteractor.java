/*
 * Declares three synchronous boolean queries, each answered directly without callbacks or streams.
 */
package com.melrerix.interactor.splash;

public interface ISplashInteractor {

    boolean isGuideNotShown();

    boolean isSalesListEmpty();

    boolean isAutoLoginOn();
}
