/*
 * Activity with no logic of its own: it sets the layout's toolbar as action bar when there is one
 * and places the drawing fragment, given the target path from its launch intent, into the fragment
 * container.
 */
package com.melrerix.videosuite.ui.drawing.view;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;

/**
 * Hosts the signature drawing screen. The intent extra EXTRA_KEY_DRAWING_IMAGE_PATH names the PNG
 * to draw into; the drawing screen returns the same key with the saved file's path.
 */
public class DrawingActivity extends BaseActivity {

    public static final String EXTRA_KEY_DRAWING_IMAGE_PATH = "drawing.image.path";

    static {
        // Lets vector drawables from resources be used by AppCompat views on older platforms; as a
        // static block it takes effect before this class inflates any views, and the setting holds
        // for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_email;
    }

    @Override
    protected int getStartEnterAnimation() {
        // Opens sliding up and closes sliding down, with the system fades on the screen
        // underneath.
        return R.anim.anim_activity_enter_slide_up;
    }

    @Override
    protected int getStartExitAnimation() {
        return android.R.anim.fade_out;
    }

    @Override
    protected int getFinishEnterAnimation() {
        return android.R.anim.fade_in;
    }

    @Override
    protected int getFinishExitAnimation() {
        return R.anim.anim_activity_exit_slide_down;
    }

    @Override
    protected void initPresenters() {

    }

    @Override
    protected void initToolbar() {
        // The toolbar is optional in the layout; without it no action bar is set.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    protected void populateView(View layoutView) {
        // A recreated activity keeps the fragment it already shows.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null)
            return;

        // A missing intent or extra leaves the path null, and the fragment is still shown with
        // null.
        String outFilePath = null;
        Intent intent = getIntent();
        if (intent != null)
            outFilePath = intent.getStringExtra(EXTRA_KEY_DRAWING_IMAGE_PATH);

        FragmentsHelper.showDrawingFragment(
                getSupportFragmentManager(),
                R.id.fragment_container,
                outFilePath);
    }
}
