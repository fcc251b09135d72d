/*
 * Main-screen interactor contract that adds nothing to IBaseMainInteractor.
 */
package com.melrerix.interactor.main;

public interface IMainInteractor extends IBaseMainInteractor {
}
