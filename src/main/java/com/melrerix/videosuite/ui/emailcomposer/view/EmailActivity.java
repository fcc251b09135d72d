/*
 * Hosts the email composer fragment. The launch intent supplies a fragment code and a video form
 * id; only the composer code together with a non-empty id puts the fragment into the container,
 * and the id is what the presenter later returns in the result intent. Any other code shows a
 * toast and closes the activity.
 */
package com.melrerix.videosuite.ui.emailcomposer.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;

public class EmailActivity extends BaseActivity {

    public static final String EXTRA_KEY_LAUNCH_FRAGMENT = "key.launch.fragment";
    /**
     * Read from the launch intent here and written back into the result intent by the presenter
     * under the same key.
     */
    public static final String EXTRA_KEY_VIDEO_FORM_ID = "key.videoform.id";
    public static final int EXTRA_CODE_LAUNCH_FRAGMENT_EMAIL_COMPOSER = 0x01;

    static {
        // Runs once when the class loads, so vector drawables can be used from resources on all
        // supported versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void initPresenters() {

    }

    @Override
    protected void initToolbar() {
        //set Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) setSupportActionBar(toolbar);
    }

    @Override
    protected void populateView(View layoutView) {
        ButterKnife.bind(this);

        // Defaults to 0, so an intent without extras takes the default branch and the activity
        // finishes.
        int launchFragmentCode = 0;
        String videoFormId = "";

        //Get args, pass into activity
        Intent args = getIntent();
        if (args != null && args.getExtras() != null) {
            launchFragmentCode = args.getExtras().getInt(EXTRA_KEY_LAUNCH_FRAGMENT, 0);
            videoFormId = args.getExtras().getString(EXTRA_KEY_VIDEO_FORM_ID, "");
        }


        switch (launchFragmentCode) {
            case EXTRA_CODE_LAUNCH_FRAGMENT_EMAIL_COMPOSER:
                // An empty id shows a toast and returns without adding the fragment or finishing.
                if (TextUtils.isEmpty(videoFormId)) {
                    Toast.makeText(EmailActivity.this, "EmailActivity: Video form ID is empty", Toast.LENGTH_SHORT).show();
                    return;
                }
                showEmailComposerFragment(videoFormId);
                break;
            // Any code other than the composer code, for example 0 when the extra is missing, ends
            // the activity right after the toast.
            default:
                Toast.makeText(this, "Wrong action: fragment code - " + launchFragmentCode, Toast.LENGTH_SHORT).show();
                finish();
                break;
        }


    }

    private void showEmailComposerFragment(String videoFormId) {
        FragmentsHelper.showEmailComposerFragment(
                getSupportFragmentManager(),
                R.id.fragment_container,
                videoFormId);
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves menu handling to the fragment, which handles home and send
        // itself.
        return false;
    }

    @Override
    protected int getStartEnterAnimation() {
        // Start transitions slide in one direction and finish transitions in the other, so closing
        // reverses the opening motion.
        return R.anim.anim_activity_enter_slide_left;
    }

    @Override
    protected int getStartExitAnimation() {
        return R.anim.anim_activity_exit_slide_left;
    }

    @Override
    protected int getFinishEnterAnimation() {
        return R.anim.anim_activity_enter_slide_right;
    }

    @Override
    protected int getFinishExitAnimation() {
        return R.anim.anim_activity_exit_slide_right;
    }
}
