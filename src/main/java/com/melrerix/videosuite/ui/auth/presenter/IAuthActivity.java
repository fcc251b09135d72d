package com.melrerix.videosuite.ui.auth.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.melrerix.data.database.model.DBDealerInfo;

import io.reactivex.Single;

/**
 * Contract between IAuthView implementation and Presenter
 *
 */
public interface IAuthActivity {

    /**
     * Methods that an Activity View must implement
     */
    interface View {
        Activity getActivity();
        FragmentManager getFm();
        void lockControls();
        void unlockControls();
        String getLogin();
        String getPassword();
        void clearPassword();
        void setLoginError();
        void setPasswordError();
    }

    /**
     * Methods that a Presenter must implement
     */
    interface Presenter {
        Single<DBDealerInfo> getDealerInfoLocal();
        void onLogin();
    }
}
