/*
 * Rebuilds the fragment's layout in place on a configuration change instead of recreating the
 * fragment; this only happens when the host handles that change itself. onCreateView wraps the
 * base class's result in an extra frame that outlives every rebuild. onConfigurationChanged saves
 * subclass state, swaps in a fresh inflation of getLayoutResId() and restores that state.
 */
package com.melrerix.commons.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A {@link BaseFragment} whose layout differs by orientation. The layout sits in a frame of its
 * own; on rotation it is inflated again, and the state that saveStateForPopulateView() kept is
 * handed to restoreStateForPopulateView() after populateView(View).
 */
public abstract class BaseFragmentDifferentOrientation extends BaseFragment {

    private FrameLayout mOrientationFrame;

    protected abstract View populateView(View layoutView);

    protected abstract Bundle saveStateForPopulateView();

    protected abstract void restoreStateForPopulateView(Bundle savedState);

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {
        // savedInstanceState is dropped here. Subclasses carry their state across rebuilds through
        // the save and restore hooks instead.
        return populateView(layoutView);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class runs initPresenters here and sets mFrameView, the view that is later
        // resized on tablets.
        View layoutView = super.onCreateView(inflater, container, savedInstanceState);
        mOrientationFrame = new FrameLayout(inflater.getContext());
        mOrientationFrame.addView(layoutView);
        return mOrientationFrame;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Before onCreateView there is no frame to rebuild, so only the base handling runs.
        if (mOrientationFrame == null) {
            super.onConfigurationChanged(newConfig);
            return;
        }

        // State is read from the old views before they are removed.
        Bundle savedState = saveStateForPopulateView();
        mOrientationFrame.removeAllViews();
        // The layout is inflated against the frame to get its layout params but is not attached.
        // initPresenters is not called again, so the existing presenters are kept.
        View layoutView = LayoutInflater.from(requireContext()).inflate(getLayoutResId(), mOrientationFrame, false);
        mFrameView = populateView(layoutView);
        mOrientationFrame.addView(mFrameView);
        restoreStateForPopulateView(savedState);
        // Called last, so the base class resizes the new mFrameView on tablets rather than the
        // removed one.
        super.onConfigurationChanged(newConfig);
    }
}
