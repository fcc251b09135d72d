/*
 * Main-screen interactor that inherits every operation from BaseMainInteractor and also builds a
 * MainRepository.
 */
package com.melrerix.interactor.main;

import android.content.Context;

import com.melrerix.data.repositories.main.IMainRepository;
import com.melrerix.data.repositories.main.MainRepository;

public class MainInteractor extends BaseMainInteractor implements IMainInteractor {

    /**
     * Shadows the inherited mRepository; the inherited methods keep using the base class's
     * repository, not this one.
     */
    private IMainRepository mRepository;

    public MainInteractor(Context appContext) {
        super(appContext);
        this.mRepository = new MainRepository(appContext);
    }



}
