package com.melrerix.videosuite.ui.splash.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melrerix.interactor.splash.ISplashInteractor;
import com.melrerix.interactor.splash.SplashInteractor;
import com.melrerix.videosuite.ui.auth.view.AuthActivity;
import com.melrerix.videosuite.ui.guide.view.GuideActivity;

/**
 * The app's launcher. A logged-in dealer with auto-login on who has neither seen the guide nor
 * added a seller goes to the onboarding guide; everyone else to the login screen, which logs in by
 * itself from the stored login. The app-opening actions that services and notifications send
 * (OPEN_APP, OPEN_INVENTORY_LIST) open the app the same way.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ISplashInteractor interactor = new SplashInteractor(getApplicationContext());
        final boolean showGuide = interactor.isAutoLoginOn()
                && interactor.isGuideNotShown()
                && interactor.isSalesListEmpty();

        startActivity(new Intent(this, showGuide ? GuideActivity.class : AuthActivity.class));
        finish();
    }
}
