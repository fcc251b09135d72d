/*
 * A preference screen that shows background-music settings and passes user edits to the presenter.
 * It inflates one of two preference XMLs depending on the host activity, looks up the switches and
 * seek bar by key, registers itself as their change listener, and routes each key to a presenter
 * handler. The presenter writes state back through the View setters, and each setter skips a
 * preference the inflated XML lacks. onStart loads and shows the settings, and onStop releases the
 * preview player.
 */
package com.melrerix.videosuite.ui.backgroundmusic.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.SeekBarPreference;
import androidx.preference.SwitchPreferenceCompat;

import com.melrerix.commons.activity.IBaseActivity;
import com.melrerix.commons.fragment.BasePreferenceFragmentCompat;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.backgroundmusic.presenter.BackgroundMusicSettingsPresenter;
import com.melrerix.videosuite.ui.backgroundmusic.presenter.IBackgroundMusicSettings;
import com.melrerix.videosuite.ui.guide.view.GuideActivity;
import com.melrerix.videosuite.ui.mainsettings.view.ExtraMainSettingsActivity;

public class BackgroundMusicSettingsFragment extends BasePreferenceFragmentCompat
        implements IBackgroundMusicSettings.View,
        Preference.OnPreferenceChangeListener {

    private static final String KEY_PREFERENCE_SILENCE = "key.preference.silence";
    private static final String KEY_PREFERENCE_ORIGINAL_AUDIO = "key.preference.original.audio";
    private static final String KEY_PREFERENCE_MUSIC_LEVEL = "key.preference.music.level";
    private static final String KEY_PREFERENCE_MUSIC_1 = "key.preference.music_1";
    private static final String KEY_PREFERENCE_MUSIC_2 = "key.preference.music_2";
    private static final String KEY_PREFERENCE_MUSIC_3 = "key.preference.music_3";
    private static final String KEY_PREFERENCE_MUSIC_4 = "key.preference.music_4";

    private SwitchPreferenceCompat mPreferenceSilence;
    private SwitchPreferenceCompat mPreferenceOriginalAudio;
    private SwitchPreferenceCompat mPreferenceMusicOne;
    private SwitchPreferenceCompat mPreferenceMusicTwo;
    private SwitchPreferenceCompat mPreferenceMusicThree;
    private SwitchPreferenceCompat mPreferenceMusicFour;
    private SeekBarPreference mPreferenceMusicLevel;
    private IBackgroundMusicSettings.Presenter mPresenter;

    public static BackgroundMusicSettingsFragment newInstance() {
        return new BackgroundMusicSettingsFragment();
    }


    // LifeCycle // ================================================================================
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment survives activity recreation without onCreate running again, so the
        // presenter and its player are created once per fragment instance.
        setRetainInstance(true);
        //hide keyboard on the show activity
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mPresenter = new BackgroundMusicSettingsPresenter(this);
    }


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        // Inside GuideActivity a separate preference XML is used; every lookup below tolerates
        // keys absent from it.
        if (!(getActivity() instanceof GuideActivity)) {
            setPreferencesFromResource(R.xml.preference_background_music_settings, rootKey);
        } else {
            setPreferencesFromResource(R.xml.preference_background_music_settings_guide, rootKey);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preference screen is already set here because PreferenceFragmentCompat calls
        // onCreatePreferences from onCreate; findPreference returns null for a key the XML does
        // not contain.
        mPreferenceSilence = (SwitchPreferenceCompat) getPreferenceScreen().findPreference(KEY_PREFERENCE_SILENCE);
        mPreferenceOriginalAudio = (SwitchPreferenceCompat) getPreferenceScreen().findPreference(KEY_PREFERENCE_ORIGINAL_AUDIO);
        mPreferenceMusicOne = (SwitchPreferenceCompat) getPreferenceScreen().findPreference(KEY_PREFERENCE_MUSIC_1);
        mPreferenceMusicTwo = (SwitchPreferenceCompat) getPreferenceScreen().findPreference(KEY_PREFERENCE_MUSIC_2);
        mPreferenceMusicThree = (SwitchPreferenceCompat) getPreferenceScreen().findPreference(KEY_PREFERENCE_MUSIC_3);
        mPreferenceMusicFour = (SwitchPreferenceCompat) getPreferenceScreen().findPreference(KEY_PREFERENCE_MUSIC_4);
        mPreferenceMusicLevel = (SeekBarPreference) getPreferenceScreen().findPreference(KEY_PREFERENCE_MUSIC_LEVEL);

        if (mPreferenceSilence != null)
            mPreferenceSilence.setOnPreferenceChangeListener(this);

        if (mPreferenceOriginalAudio != null)
            mPreferenceOriginalAudio.setOnPreferenceChangeListener(this);

        if (mPreferenceMusicOne != null)
            mPreferenceMusicOne.setOnPreferenceChangeListener(this);

        if (mPreferenceMusicTwo != null)
            mPreferenceMusicTwo.setOnPreferenceChangeListener(this);

        if (mPreferenceMusicThree != null)
            mPreferenceMusicThree.setOnPreferenceChangeListener(this);

        if (mPreferenceMusicFour != null)
            mPreferenceMusicFour.setOnPreferenceChangeListener(this);

        if (mPreferenceMusicLevel != null)
            mPreferenceMusicLevel.setOnPreferenceChangeListener(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Activity activity = getActivity();
        // The title and up icon are set only when hosted by ExtraMainSettingsActivity, which the
        // cast requires to implement IBaseActivity.
        if (activity instanceof ExtraMainSettingsActivity) {
            final IBaseActivity baseActivity = (IBaseActivity) activity;

            baseActivity.setAppBarTitle(
                    activity.getResources().getString(R.string.app_bar_title_background_music));

            baseActivity.setHomeAsUpIndicatorIcon(R.drawable.ic_arrow_back_24dp);
        }
    }


    // View - Presenter // =========================================================================

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The returned boolean decides whether the preference stores the new value. All presenter
        // handlers return true, so every edit is kept and fillView then adjusts the other
        // switches.
        final String preferenceKey = preference.getKey();
        switch (preferenceKey) {
            case KEY_PREFERENCE_SILENCE:
                return mPresenter.onSilenceChanged((Boolean) newValue);


            case KEY_PREFERENCE_ORIGINAL_AUDIO:
                return mPresenter.onKeepOriginalAudioChanged((Boolean) newValue);


            case KEY_PREFERENCE_MUSIC_LEVEL:
                // SeekBarPreference reports its value as an Integer, and the switches report a
                // Boolean.
                return mPresenter.onBackgroundMusicLevelChanged((Integer) newValue);


            case KEY_PREFERENCE_MUSIC_1:
                return mPresenter.onBackgroundMusicOneChanged((Boolean) newValue);


            case KEY_PREFERENCE_MUSIC_2:
                return mPresenter.onBackgroundMusicTwoChanged((Boolean) newValue);


            case KEY_PREFERENCE_MUSIC_3:
                return mPresenter.onBackgroundMusicThreeChanged((Boolean) newValue);

            case KEY_PREFERENCE_MUSIC_4:
                return mPresenter.onBackgroundMusicFourChanged((Boolean) newValue);


            // An unknown key shows a toast and falls through to return false, so the change is
            // rejected.
            default:
                Toast.makeText(
                        getActivity(),
                        getResources().getString(R.string.message_feature_hasnot_been_implemented),
                        Toast.LENGTH_SHORT).show();

                break;
        }

        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Settings are loaded on each start, after super.onStart.
        mPresenter.onStartView();
    }

    @Override
    public void onStop() {
        // The player is released before the fragment finishes stopping.
        mPresenter.onStopView();
        super.onStop();
    }

    /**
     * setChecked does not invoke OnPreferenceChangeListener, so the presenter's fillView can call
     * these setters without looping back into onPreferenceChange.
     */
    @Override
    public void setSilence(boolean enabled) {
        if (mPreferenceSilence != null)
            mPreferenceSilence.setChecked(enabled);
    }

    @Override
    public void setKeepOriginalAudio(boolean enabled) {
        if (mPreferenceOriginalAudio != null)
            mPreferenceOriginalAudio.setChecked(enabled);
    }

    @Override
    public void setBackgroundMusicLevel(int volumeLevel) {
        if (mPreferenceMusicLevel != null)
            mPreferenceMusicLevel.setValue(volumeLevel);
    }

    @Override
    public void setBackgroundMusicOne(boolean enabled) {
        if (mPreferenceMusicOne != null)
            mPreferenceMusicOne.setChecked(enabled);
    }

    @Override
    public void setBackgroundMusicTwo(boolean enabled) {
        if (mPreferenceMusicTwo != null)
            mPreferenceMusicTwo.setChecked(enabled);
    }

    @Override
    public void setBackgroundMusicThree(boolean enabled) {
        if (mPreferenceMusicThree != null)
            mPreferenceMusicThree.setChecked(enabled);
    }

    @Override
    public void setBackgroundMusicFour(boolean enabled) {
        if (mPreferenceMusicFour != null)
            mPreferenceMusicFour.setChecked(enabled);
    }

    @Override
    public void disableKeepOriginalAudio(boolean disable) {
        // Disabling also unchecks the switch, so a disabled keep-original-audio never shows as on.
        if (mPreferenceOriginalAudio == null) return;

        mPreferenceOriginalAudio.setEnabled(!disable);

        if (disable) {
            mPreferenceOriginalAudio.setChecked(false);
        }
    }

    @Override
    protected int getFragmentBackgroundColor() {
        return R.color.colorWindowBackground;
    }
}
