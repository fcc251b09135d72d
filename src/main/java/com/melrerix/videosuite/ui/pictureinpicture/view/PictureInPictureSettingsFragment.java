/*
 * Preference screen for picture-in-picture: it inflates the on/off switch and the position
 * drop-down from XML, forwards their changes to a presenter, and lets the presenter write values
 * back through setPip and setPipPositionSummary. The presenter is created in onCreate and asked to
 * load the settings on every onStart. The preference lookups in onCreateView rely on the screen
 * already being inflated by onCreatePreferences, which the base preference fragment runs during
 * onCreate.
 */
package com.melrerix.videosuite.ui.pictureinpicture.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.DropDownPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.melrerix.commons.activity.IBaseActivity;
import com.melrerix.commons.fragment.BasePreferenceFragmentCompat;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.mainsettings.view.ExtraMainSettingsActivity;
import com.melrerix.videosuite.ui.pictureinpicture.presenter.IPictureInPictureSettings;
import com.melrerix.videosuite.ui.pictureinpicture.presenter.PictureInPicturePresenter;

public class PictureInPictureSettingsFragment
        extends BasePreferenceFragmentCompat
        implements IPictureInPictureSettings.View, Preference.OnPreferenceChangeListener {

    //key of preference
    private static final String KEY_PREFERENCE_PIP = "key.preference.pip";
    private static final String KEY_PREFERENCE_PIP_POSITION = "key.preference.pip.position";

    private SwitchPreferenceCompat mPreferencePip;
    private DropDownPreference mPreferencePipPosition;

    private IPictureInPictureSettings.Presenter mPresenter;

    public static PictureInPictureSettingsFragment newInstance() {
        return new PictureInPictureSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the presenter and its cached settings across configuration
        // changes.
        setRetainInstance(true);
        //for hide softkeyboard
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mPresenter = new PictureInPicturePresenter(this);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preference_picture_in_picture_settings, rootKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The casts throw ClassCastException if the XML declares other preference types for these
        // keys; a missing key gives null, which the checks below tolerate.
        mPreferencePip = (SwitchPreferenceCompat) getPreferenceScreen().findPreference(KEY_PREFERENCE_PIP);
        mPreferencePipPosition = (DropDownPreference) getPreferenceScreen().findPreference(KEY_PREFERENCE_PIP_POSITION);

        if (mPreferencePip != null) {
            mPreferencePip.setOnPreferenceChangeListener(this);
        }

        if (mPreferencePipPosition != null)
            mPreferencePipPosition.setOnPreferenceChangeListener(this);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getActivity();
        // Title and back icon are set only under this host; the cast assumes it also implements
        // IBaseActivity.
        if (activity instanceof ExtraMainSettingsActivity) {
            IBaseActivity baseActivity = (IBaseActivity) activity;

            //set title for app bar
            baseActivity.setAppBarTitle(activity.getResources().getString(R.string.app_bar_title_picture_in_picture));

            //set up button back
            baseActivity.setHomeAsUpIndicatorIcon(R.drawable.ic_arrow_back_24dp);
        }
    }

    @Override
    protected int getFragmentBackgroundColor() {
        return R.color.colorWindowBackground;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        switch (preference.getKey()) {
            case KEY_PREFERENCE_PIP:
                return mPresenter.onPipChanged((Boolean) newValue);
            case KEY_PREFERENCE_PIP_POSITION:
                // Drop-down entry values arrive as strings, so a value of "2" becomes index 2; a
                // non-numeric value throws NumberFormatException.
                return mPresenter.onPipPositionChanged(Integer.valueOf((String) newValue));
            default:
                Toast
                        .makeText(getActivity(), getResources().getString(R.string.message_feature_hasnot_been_implemented), Toast.LENGTH_SHORT)
                        .show();
                return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the stored settings each time the screen becomes visible, so the preferences
        // reflect the persisted state.
        mPresenter.onStartView();
    }

    @Override
    public void setPip(boolean isOn) {
        if (mPreferencePip != null)
            mPreferencePip.setChecked(isOn);
    }

    @Override
    public void setPipPositionSummary(int pipPositionIndex) {
        String[] pipPositionArray = getResources().getStringArray(R.array.preference_array_pip_position_names);
        // The index must lie within the names array, for example 0 to 3 when it holds four names,
        // or this throws ArrayIndexOutOfBoundsException.
        String summary = pipPositionArray[pipPositionIndex];

        if (mPreferencePipPosition != null)
            mPreferencePipPosition.setSummary(summary);
    }

    @Override
    public void onStop() {
        mPresenter.onStopView();
        super.onStop();
    }
}
