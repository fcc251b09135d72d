/*
 * A base fragment whose hooks run in a fixed order. initPresenters runs before inflation,
 * populateView runs on the inflated layout, and the app bar is applied in onViewCreated once the
 * fragment is attached to its host. The view that populateView returns is kept in mFrameView,
 * which is both the fragment's root and the view that is resized on tablets. Options menu support
 * is switched on in onCreate only when a menu resource is given.
 */
package com.melrerix.commons.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melrerix.commons.R;
import com.melrerix.commons.activity.IBaseActivity;
import com.melrerix.commons.helpers.BaseResourcesHelper;

/**
 * Base of the app's fragments. onCreateView calls initPresenters(), inflates getLayoutResId() and
 * hands it to populateView(); the app bar title, subtitle, home icon and options menu the
 * subclass supplies are applied to an {@link IBaseActivity} host. Zero or null means unset.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Package-private so that BaseFragmentDifferentOrientation can point it at the view inflated
     * after rotation, which resizeFrameView then sizes.
     */
    View mFrameView;

    protected abstract int getLayoutResId();

    protected abstract void initPresenters();

    protected abstract View populateView(View layoutView, Bundle savedInstanceState);

    protected int getAppBarTitle() {
        return 0;
    }

    /**
     * This is checked after getAppBarTitle, so a non-empty string wins over the resource title.
     */
    protected String getAppBarTitleString() {
        return null;
    }

    protected String getAppBarSubTitleString() {
        return null;
    }

    protected int getHomeAsUpIndicatorIcon() {
        return 0;
    }

    protected int getOptionsMenuResId() {
        return 0;
    }

    /**
     * @return true to keep the layout as wide as the shorter display side on tablets
     */
    protected boolean isTabletLandscapeAdaptive() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is never invoked, so a fragment
        // with no menu leaves the host's menu untouched.
        setHasOptionsMenu(getOptionsMenuResId() != 0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This runs before inflation, so presenters already exist when populateView binds to them.
        initPresenters();
        View layoutView = inflater.inflate(getLayoutResId(), container, false);
        // populateView may return a view other than the one inflated, for example a wrapper. Its
        // return value becomes the fragment's root view.
        mFrameView = populateView(layoutView, savedInstanceState);
        return mFrameView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyAppBar();
        // The view is resized only here, once it has layout params from its container.
        if (isTabletLandscapeAdaptive()) {
            resizeFrameView();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The width is recomputed after a configuration change because the display size may
        // differ. On a plain rotation the smaller of width and height stays the same.
        if (isTabletLandscapeAdaptive()) {
            resizeFrameView();
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Only this fragment's menu is shown.
        menu.clear();
        if (getOptionsMenuResId() != 0) {
            inflater.inflate(getOptionsMenuResId(), menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void applyAppBar() {
        Activity activity = getActivity();
        // When the host activity does not implement IBaseActivity, the app bar is left alone.
        if (!(activity instanceof IBaseActivity)) return;
        IBaseActivity host = (IBaseActivity) activity;

        // Example: getAppBarTitle returns a string id and getAppBarTitleString returns
        // "Inventory". The title is set twice and ends as "Inventory". A null or empty string
        // keeps the resource title.
        if (getAppBarTitle() != 0) {
            host.setAppBarTitle(getString(getAppBarTitle()));
        }
        if (!TextUtils.isEmpty(getAppBarTitleString())) {
            host.setAppBarTitle(getAppBarTitleString());
        }
        if (!TextUtils.isEmpty(getAppBarSubTitleString())) {
            host.setAppBarSubTitle(getAppBarSubTitleString());
        }
        // A value of 0 skips the call.
        if (getHomeAsUpIndicatorIcon() != 0) {
            host.setHomeAsUpIndicatorIcon(getHomeAsUpIndicatorIcon());
        }
    }

    /**
     * On tablets the layout is as wide as the shorter display side, centred.
     */
    private void resizeFrameView() {
        // Nothing happens on phones, where R.bool.is_tablet is false. Nothing happens either
        // before the view exists or while the fragment is detached.
        if (mFrameView == null || getActivity() == null || !getResources().getBoolean(R.bool.is_tablet)) return;

        int[] displaySize = BaseResourcesHelper.getDisplaySize(getActivity());
        // Example: a 1920×1200 display gives a width of 1200 in both orientations. The layout is
        // then a centred 1200-pixel column in landscape and full width in portrait.
        int width = Math.min(displaySize[0], displaySize[1]);
        ViewGroup.LayoutParams params = mFrameView.getLayoutParams();
        // Only LinearLayout and FrameLayout params carry gravity. Under any other parent the width
        // still changes, but the view is not centred.
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
        } else if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER_HORIZONTAL;
        }
        if (params != null) {
            params.width = width;
            // setLayoutParams requests a new layout pass with the changed width.
            mFrameView.setLayoutParams(params);
        }
    }
}
