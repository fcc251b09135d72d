/*
 * Contract between the guide activity and its presenter: the view exposes its fragment manager and
 * activity, and the presenter attaches to and detaches from one view.
 */
package com.melrerix.videosuite.ui.guide.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

/**
 * IGuideActivity
 *
 */
public interface IGuideActivity {

    //View interface
    interface View {
        FragmentManager getFm();

        Activity getActivity();
    }

    //Presenter interface
    interface Presenter {
        void bindView(View view);

        void unbindView();
    }
}
