/*
 * Contract for the network settings screen: the presenter receives lifecycle, YouTube switch,
 * activity result and permission result callbacks, and drives a view that exposes its activity and
 * fragment and shows the YouTube login state.
 */
package com.melrerix.videosuite.ui.networksettings.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public interface INetworkSettings {
    interface Presenter {
        void onStart();

        void onStop();

        void onUpdateUI();

        boolean onYoutubeLoginChanged(boolean isChecked);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    interface View {
        Activity getActivity();

        Fragment getFragment();

        void setYoutubeLogin(boolean isLogged, String channelName);
    }
}
