/*
 * Hosts the message template tag list as a fragment, and finishes at once if a caller starts it
 * with an unexpected launch code. Callers must put EXTRA_CODE_LAUNCH_FRAGMENT_MESSAGE_TAGS_LIST
 * under EXTRA_KEY_LAUNCH_FRAGMENT. The list presenter returns the selected tag's code in the
 * result under EXTRA_KEY_RESULT_SELECTED_TAG_CODE. The BaseActivity hooks supply the layout, the
 * slide and fade transition animations and the toolbar setup.
 */
package com.melrerix.videosuite.ui.messagetemplatetags.view;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;

public class MessageTagsActivity extends BaseActivity {

    public static final String EXTRA_KEY_LAUNCH_FRAGMENT = "key.launch.fragment";
    public static final String EXTRA_KEY_RESULT_SELECTED_TAG_CODE = "key.message.tag.code";

    public static final int EXTRA_CODE_LAUNCH_FRAGMENT_MESSAGE_TAGS_LIST = 1;

    static {
        // Runs once when the class loads and sets AppCompat's process-wide flag for loading vector
        // drawables from resources.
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
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The layout need not contain a toolbar; without one no support action bar is set.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    protected void populateView(View layoutView) {
        ButterKnife.bind(this);

        // A missing intent or missing extras leave the code at 0, which fails the check below; for
        // example, a launch with no extras shows "fragment code - 0" and finishes.
        int launchFragmentCode = 0;

        Intent intent = getIntent();

        if (intent != null && intent.getExtras() != null) {
            launchFragmentCode = intent.getExtras().getInt(EXTRA_KEY_LAUNCH_FRAGMENT, 0);
        }

        if (launchFragmentCode != EXTRA_CODE_LAUNCH_FRAGMENT_MESSAGE_TAGS_LIST) {
            Toast.makeText(
                    this,
                    "Wrong action: fragment code - " + launchFragmentCode,
                    Toast.LENGTH_SHORT
            ).show();

            finish();
        } else {
            showMessageTemplateTagsListFragment();
        }
    }

    private void showMessageTemplateTagsListFragment() {
        FragmentsHelper.showMessageTemplateTagsFragment(
                getSupportFragmentManager(),
                R.id.fragment_container
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false means no menu item, including home, is consumed here.
        return false;
    }
}
