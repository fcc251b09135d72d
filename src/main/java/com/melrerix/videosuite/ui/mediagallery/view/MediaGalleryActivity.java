/*
 * Hosts either the photo or the video gallery fragment, chosen by an int extra in the launch
 * intent, and shows a toolbar progress bar when a fragment asks for it. The fragments' presenters
 * set this activity's result and finish it, so callers get back one path or a list of paths under
 * the keys declared here. A missing or unknown fragment code shows a toast and closes the
 * activity.
 */
package com.melrerix.videosuite.ui.mediagallery.view;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.melrerix.commons.activity.BaseActivity;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;

/**
 * Activity for Media gallery: manage Photos or Videos
 */
public class MediaGalleryActivity
        extends BaseActivity
        implements IMediaGallery {

    /**
     * Int extra whose value must be EXTRA_KEY_GALLERY_PHOTO or EXTRA_KEY_GALLERY_VIDEO; anything
     * else is rejected in populateView.
     */
    public static final String EXTRA_KEY_LAUNCH_FRAGMENT = "key.launch.fragment";
    public static final int EXTRA_KEY_GALLERY_PHOTO = 1;
    public static final int EXTRA_KEY_GALLERY_VIDEO = 2;
    /**
     * Read as an int where 1 means single selection; any other value, or no value, means multiple
     * selection.
     */
    public static final String EXTRA_KEY_IS_SINGLE_FILE_SELECTION = "key.single.file.selection";
    /**
     * Filled by the video gallery with an ArrayList of path strings.
     */
    public static final String EXTRA_KEY_SELECTED_FILE_URLS = "key.selected.file.urls"; //list of selected files
    /**
     * Filled by the photo gallery with one path string.
     */
    public static final String EXTRA_KEY_SELECTED_FILE_URL = "key.selected.file.url"; //selected file

    /**
     * Stays null when the layout has no toolbar; the show and hide methods then do nothing.
     */
    private ProgressBar mProgressLoading;

    static {
        // Set once at class load so AppCompat can inflate vector drawables from resources on older
        // platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_media_gallery;
    }

    @Override
    protected void initPresenters() {

    }

    @Override
    protected void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // The progress bar sits inside the toolbar, so it is only looked up when the toolbar
            // exists.
            mProgressLoading = toolbar.findViewById(R.id.progress_bar);
        }
    }

    @Override
    protected void populateView(View layoutView) {
        int launchFragment = 0;
        boolean isSingleVideoSelection = false;

        Intent i = getIntent();

        if (i != null && i.getExtras() != null) {
            // Without extras the code stays 0 and falls to the default branch. For example, code 2
            // with a selection value of 1 opens the video gallery in single-file mode.
            launchFragment = i.getExtras().getInt(EXTRA_KEY_LAUNCH_FRAGMENT, 0);
            isSingleVideoSelection = i.getExtras().getInt(EXTRA_KEY_IS_SINGLE_FILE_SELECTION, 0) == 1;
        }


        switch (launchFragment) {
            case EXTRA_KEY_GALLERY_PHOTO:
                showPhotoGallery();
                break;

            case EXTRA_KEY_GALLERY_VIDEO:
                showVideoGallery(isSingleVideoSelection);
                break;

            default:
                Toast.makeText(this, "Wrong action: fragment code - " + launchFragment, Toast.LENGTH_SHORT)
                        .show();
                // No result is set on this path, so the caller receives the default cancelled
                // result.
                finish();
        }
    }

    @Override
    protected boolean isAdjustFontScaleToNormal() {
        return false;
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

    /**
     * Launch photo gallery
     */
    private void showPhotoGallery() {
        FragmentsHelper.showPhotoGalleryFragment(getSupportFragmentManager(), R.id.fragment_container);
    }

    /**
     * Launch videos gallery
     */
    private void showVideoGallery(boolean isSingleFileSelection) {
        Log.d("dvs_debug", "MediaGalleryActivity.showVideoGallery(): isSingleFileSelection - " + isSingleFileSelection);
        FragmentsHelper.showVideoGalleryFragment(getSupportFragmentManager(), R.id.fragment_container, isSingleFileSelection);
    }

    @Override
    public void showProgressLoading() {
        if (mProgressLoading == null) return;
        mProgressLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressLoading() {
        if (mProgressLoading == null) return;
        // GONE rather than INVISIBLE lets the bar give up its toolbar space while hidden.
        mProgressLoading.setVisibility(View.GONE);
    }
}
