/*
 * Builds a two-item preference screen in code and acts as the view half of a presenter pair. The
 * fragment owns the widgets and passes user and system callbacks on, and the presenter decides the
 * sign-in state. The presenter is made in onCreate, before onCreatePreferences creates the switch,
 * so setYoutubeLogin must cope with the switch not existing yet. Between onStart and onStop the
 * fragment is registered on the default EventBus, and each EventOnUpdateNetworkSettingsUI event
 * asks the presenter to refresh the screen on the main thread.
 */
package com.melrerix.videosuite.ui.networksettings.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.melrerix.commons.activity.IBaseActivity;
import com.melrerix.commons.fragment.BasePreferenceFragmentCompat;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.CustomPreferenceYoutubeTerms;
import com.melrerix.videosuite.ui.mainsettings.view.ExtraMainSettingsActivity;
import com.melrerix.videosuite.ui.networksettings.model.EventOnUpdateNetworkSettingsUI;
import com.melrerix.videosuite.ui.networksettings.presenter.INetworkSettings;
import com.melrerix.videosuite.ui.networksettings.presenter.NetworkSettingsPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Network settings: the YouTube channel sign-in switch (its summary names the signed-in channel)
 * and the YouTube terms links. Switch changes, activity results and permission results go to the
 * presenter, which pushes the login state back through setYoutubeLogin.
 */
public class NetworkSettingsFragment
        extends BasePreferenceFragmentCompat
        implements INetworkSettings.View, Preference.OnPreferenceChangeListener {

    //key of preference
    private static final String KEY_PREFERENCE_YOUTUBE = "key.preference.network.youtube";
    private static final String KEY_PREFERENCE_YOUTUBE_TERMS = "key.preference.network.youtube.terms";

    /**
     * Kept so setYoutubeLogin can update the switch; it is null until onCreatePreferences has run.
     */
    private SwitchPreferenceCompat mPreferenceYoutube;

    private INetworkSettings.Presenter mPresenter;

    public static NetworkSettingsFragment newInstance() {
        return new NetworkSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter reads the activity in its constructor, so it is made once attached.
        mPresenter = new NetworkSettingsPresenter(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Context context = getPreferenceManager().getContext();
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);

        mPreferenceYoutube = new SwitchPreferenceCompat(context);
        mPreferenceYoutube.setKey(KEY_PREFERENCE_YOUTUBE);
        // Not persistent, so the switch state is never read from or written to shared preferences;
        // what it shows comes only from setYoutubeLogin.
        mPreferenceYoutube.setPersistent(false);
        mPreferenceYoutube.setIconSpaceReserved(false);
        mPreferenceYoutube.setTitle(R.string.dialog_title_youtube);
        // Each toggle reaches onPreferenceChange before the switch changes state.
        mPreferenceYoutube.setOnPreferenceChangeListener(this);
        screen.addPreference(mPreferenceYoutube);

        CustomPreferenceYoutubeTerms terms = new CustomPreferenceYoutubeTerms(context, null);
        terms.setKey(KEY_PREFERENCE_YOUTUBE_TERMS);
        terms.setPersistent(false);
        // The terms item is display only and cannot be clicked as a preference.
        terms.setSelectable(false);
        screen.addPreference(terms);

        setPreferenceScreen(screen);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getActivity();
        // The title and back icon are set only when the host is the settings activity.
        if (activity instanceof ExtraMainSettingsActivity) {
            IBaseActivity baseActivity = (IBaseActivity) activity;
            baseActivity.setAppBarTitle(activity.getResources().getString(R.string.app_bar_title_network));
            baseActivity.setHomeAsUpIndicatorIcon(R.drawable.ic_arrow_back_24dp);
        }
    }

    @Override
    protected int getFragmentBackgroundColor() {
        return R.color.colorWindowBackground;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered before the presenter starts and unregistered after it stops, so update events
        // reach the fragment for the whole time the presenter is running.
        EventBus.getDefault().register(this);
        mPresenter.onStart();
    }

    @Override
    public void onStop() {
        mPresenter.onStop();
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The returned value decides the toggle: true lets the switch take newValue, and false
        // keeps its old state, so the presenter can refuse or hold back the change. Any other key
        // is refused.
        if (KEY_PREFERENCE_YOUTUBE.equals(preference.getKey()))
            return mPresenter.onYoutubeLoginChanged((Boolean) newValue);
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unfiltered, whatever its request code.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventOnUpdateNetworkSettingsUI event) {
        // Delivered on the main thread because of the subscription mode, so the presenter can
        // touch widgets from here.
        mPresenter.onUpdateUI();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void setYoutubeLogin(boolean isLogged, String channelName) {
        // Ignores calls that arrive before the switch has been created.
        if (mPreferenceYoutube == null) return;

        mPreferenceYoutube.setChecked(isLogged);
        // The summary shows the channel name only when signed in with a non-empty name, and
        // otherwise it is cleared; for example, (true, "") checks the switch but shows no summary.
        mPreferenceYoutube.setSummary(isLogged && !TextUtils.isEmpty(channelName) ? channelName : null);
    }
}
