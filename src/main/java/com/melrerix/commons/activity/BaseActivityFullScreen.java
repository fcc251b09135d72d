package com.melrerix.commons.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * A {@link BaseActivity} shown full screen, without title or status bar.
 */
public abstract class BaseActivityFullScreen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    /**
     * A full screen activity has no toolbar.
     */
    @Override
    protected void initToolbar() {
    }
}
