package com.melrerix.videosuite.ui.splash.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melrerix.videosuite.ui.auth.view.AuthActivity;

/**
 * The app's launcher: opens the login screen, which logs in by itself when its stored login
 * allows. The app-opening actions that services and notifications send come here too.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, AuthActivity.class));
        finish();
    }
}
