/*
 * A base activity that fixes the start-up sequence for its subclasses. It is also the
 * IBaseActivity host that fragments use to set the app bar. Optional start transitions and a
 * forced normal font scale are applied before the layout is inflated. The four animation getters
 * default to 0, which keeps the system animation, and finish plays the finish pair after the
 * activity is finished.
 */
package com.melrerix.commons.activity;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's activities. onCreate inflates getLayoutResId(), then calls initPresenters(),
 * initToolbar() and populateView(layout) in that order, so presenters exist when the view is
 * populated. The start and finish animations are played when a subclass supplies them.
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseActivity {

    /**
     * Set in onCreate before any subclass hook runs, so initPresenters and populateView can use
     * it.
     */
    protected FragmentManager mFragmentManager;

    protected abstract int getLayoutResId();

    protected abstract void populateView(View layoutView);

    protected abstract void initToolbar();

    protected abstract void initPresenters();

    /**
     * @return true to show the texts at the normal font scale, whatever the system setting
     */
    protected abstract boolean isAdjustFontScaleToNormal();

    /**
     * Leaving both ids of a pair at 0 keeps the default window animation. A subclass overrides
     * these with animation resource ids.
     */
    protected int getStartEnterAnimation() {
        return 0;
    }

    protected int getStartExitAnimation() {
        return 0;
    }

    protected int getFinishEnterAnimation() {
        return 0;
    }

    protected int getFinishExitAnimation() {
        return 0;
    }

    /**
     * @return id of the view that hosts the fragments, 0 when there is none
     */
    public int getFragmentContainer() {
        // Activities that host fragments override this. A return of 0 tells callers there is no
        // container.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The transition runs when either animation of the pair is set. The other id may stay 0,
        // which means no animation on that side.
        if (getStartEnterAnimation() != 0 || getStartExitAnimation() != 0) {
            overridePendingTransition(getStartEnterAnimation(), getStartExitAnimation());
        }

        // This is done before inflation, so the layout's text sizes are computed with a font scale
        // of 1.0.
        if (isAdjustFontScaleToNormal()) {
            adjustFontScaleToNormal();
        }

        mFragmentManager = getSupportFragmentManager();

        // The layout is inflated without a parent, and setContentView(View) then gives the root
        // view match-parent layout parameters.
        View layoutView = getLayoutInflater().inflate(getLayoutResId(), null);
        setContentView(layoutView);

        // Presenters come first, so toolbar setup and populateView can already call them.
        initPresenters();
        initToolbar();
        populateView(layoutView);
    }

    @Override
    public void finish() {
        super.finish();
        // This has to follow super.finish(), because overridePendingTransition applies to the
        // transition that finish has just started.
        if (getFinishEnterAnimation() != 0 || getFinishExitAnimation() != 0) {
            overridePendingTransition(getFinishEnterAnimation(), getFinishExitAnimation());
        }
    }

    /**
     * The home-as-up button goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up button goes through onBackPressed, so fragment back stacks and any subclass
            // back handling apply to it as well.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setAppBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void setAppBarSubTitle(String subTitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subTitle);
        }
    }

    @Override
    public void setHomeAsUpIndicatorIcon(int iconResId) {
        ActionBar actionBar = getSupportActionBar();
        // An icon id of 0 leaves the action bar unchanged, as the interface promises.
        if (actionBar != null && iconResId != 0) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(iconResId);
        }
    }

    @Override
    public void setAppBarColor(int colorResId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The colour id is resolved against this activity and set as a flat background
            // drawable.
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, colorResId)));
        }
    }

    /**
     * Example: a system font scale of 1.3 is reset to 1.0 in this activity's Resources
     * configuration. When the scale is already 1.0, nothing is updated.
     */
    private void adjustFontScaleToNormal() {
        Configuration configuration = getResources().getConfiguration();
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        }
    }
}
