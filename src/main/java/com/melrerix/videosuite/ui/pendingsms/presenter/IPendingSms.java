/*
 * Pairs the pending-SMS screen with its presenter: the presenter pushes forms and uses the View's
 * Activity, and the View forwards row taps.
 */
package com.melrerix.videosuite.ui.pendingsms.presenter;

import android.app.Activity;

import com.melrerix.data.database.model.DBVideoForm;

import java.util.ArrayList;

public interface IPendingSms {
    interface View {
        void populateList(ArrayList<DBVideoForm> videoFormsList);

        Activity getActivity();
    }

    interface Presenter {
        void bindView(View view);
        void unbindView();

        void onListItemSelected(DBVideoForm videoForm);
    }
}
