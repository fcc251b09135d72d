/*
 * Links the background-music screen and its presenter: the view forwards each preference change to
 * a Presenter handler, whose boolean it returns from its change listener, and the presenter pushes
 * state back through the View setters.
 */
package com.melrerix.videosuite.ui.backgroundmusic.presenter;

import android.app.Activity;

public interface IBackgroundMusicSettings {

    interface Presenter {
        void onStartView();

        void onStopView();

        boolean onSilenceChanged(boolean newValue);

        boolean onKeepOriginalAudioChanged(boolean newValue);

        boolean onBackgroundMusicLevelChanged(int volumeLevelValue);

        boolean onBackgroundMusicOneChanged(boolean newValue);

        boolean onBackgroundMusicTwoChanged(boolean newValue);

        boolean onBackgroundMusicThreeChanged(boolean newValue);

        boolean onBackgroundMusicFourChanged(boolean newValue);
    }


    interface View {

        void setSilence(boolean enabled);

        void setKeepOriginalAudio(boolean enabled);

        void setBackgroundMusicLevel(int volumeLevel);

        void setBackgroundMusicOne(boolean enabled);

        void setBackgroundMusicTwo(boolean enabled);

        void setBackgroundMusicThree(boolean enabled);

        void setBackgroundMusicFour(boolean enabled);

        void disableKeepOriginalAudio(boolean disabled);

        /**
         * The presenter uses this activity as the context for the MediaPlayer data source and for
         * error toasts, and checks it for null before a toast.
         */
        Activity getActivity();
    }

}
