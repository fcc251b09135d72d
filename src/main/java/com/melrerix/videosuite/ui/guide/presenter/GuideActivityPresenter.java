/*
 * Holds the guide screen's view only while bound; GuideActivity binds it in onStart and clears it
 * in onStop.
 */
package com.melrerix.videosuite.ui.guide.presenter;

/**
 * GuideActivityPresenter
 *
 */
public class GuideActivityPresenter implements IGuideActivity.Presenter {

    private IGuideActivity.View mView;

    @Override
    public void bindView(IGuideActivity.View view) {
        mView = view;
    }

    @Override
    public void unbindView() {
        mView = null;
    }
}
