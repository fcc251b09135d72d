/*
 * Runs the main settings screen as a preference fragment built from an XML resource, with a
 * presenter behind it. In onCreate it creates the presenter, and the base class then inflates the
 * preference tree. In onCreateView it finds each preference by key and attaches this fragment as
 * change or click listener. User edits go to the presenter, which decides whether to accept them,
 * and the presenter writes state back through the View setter methods. Every setter and listener
 * hookup checks for null, so a key missing from the XML only leaves that row inert.
 */
package com.melrerix.videosuite.ui.mainsettings.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.melrerix.commons.activity.IBaseActivity;
import com.melrerix.commons.fragment.BasePreferenceFragmentCompat;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.CustomPreferenceCategory;
import com.melrerix.videosuite.ui.customviews.CustomPreferenceItemEditEmail;
import com.melrerix.videosuite.ui.customviews.CustomPreferenceItemEnterValue;
import com.melrerix.videosuite.ui.customviews.CustomPreferenceItemSelection;
import com.melrerix.videosuite.ui.mainsettings.presenter.IMainSettings;
import com.melrerix.videosuite.ui.mainsettings.presenter.MainSettingsPresenter;
import com.melrerix.videosuite.utils.UiConstants;

/**
 * A {@link BasePreferenceFragmentCompat} subclass.
 * Use the {@link MainSettingsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainSettingsFragment extends BasePreferenceFragmentCompat
        implements IMainSettings.View
        ,Preference.OnPreferenceChangeListener
        , Preference.OnPreferenceClickListener {

    /**
     * These keys must equal the android:key values in the preference XML, because findPreference
     * and both switch statements match on them; a key that is not found leaves its field null.
     */
    private static final String KEY_PREFERENCE_CATEGORY_LOGGED_IN = "key.preference.category.loggedin";
    private static final String KEY_PREFERENCE_AUTO_LOGIN = "key.preference.auto.login";
    private static final String KEY_PREFERENCE_AUTO_WATERMARKING = "key.preference.auto.watermarking";
    private static final String KEY_PREFERENCE_EXTRACT_PHOTOS = "key.extract.photos";
    private static final String KEY_PREFERENCE_STORE_VIDEO_GALLERY = "key.store.video.gallery";
    private static final String KEY_USE_NATIVE_SMS = "key.use.native.sms";
    private static final String KEY_PREFERENCE_EMAIL_SIGNED_FORM = "key.preference.signed.email";
    private static final String KEY_PREFERENCE_VOICEOVER_RECORDING = "key.preference.voiceover.recording";
    private static final String KEY_PREFERENCE_VIDEO_QUALITY = "key.preference.video.quality";
    private static final String KEY_PREFERENCE_BACKGROUND_MUSIC = "key.preference.background.music";
    private static final String KEY_PREFERENCE_VIDEO_TRANSITION = "key.preference.video.transition";
    private static final String KEY_PREFERENCE_PICTURE_IN_PICTURE = "key.preference.pip";
    private static final String KEY_PREFERENCE_SELLERS_CONTACTS = "key.preference.sellers.contacts";
    private static final String KEY_PREFERENCE_CUSTOMERS_CONTACTS = "key.preference.customers.contacts";
    private static final String KEY_PREFERENCE_MESSAGES_TEMPLATES = "key.preference.change.message.templates";
    private static final String KEY_PREFERENCE_NETWORK = "key.preference.network";


    /**
     * The argument Bundle is empty, since the fragment reads no arguments and takes its state from
     * the presenter.
     */
    public static MainSettingsFragment newInstance() {
        Bundle args = new Bundle();

        MainSettingsFragment fragment = new MainSettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //logged in group
    private CustomPreferenceCategory mCategoryLoggedIn;

    /**
     * Preference fields stay null until onCreateView runs, and stay null for good if their key is
     * absent, which is why every use below checks for null first.
     */
    private SwitchPreferenceCompat mPreferenceStoreVidsGallery;
    private SwitchPreferenceCompat mPreferenceUseNativeSMS;
    private CustomPreferenceItemEditEmail mPreferenceEmailSignedForm;

    //video settings
    private SwitchPreferenceCompat mPreferenceAutoWatermarking;
    private CustomPreferenceItemEnterValue mPreferenceVideoQuality;
    private CustomPreferenceItemSelection mPreferenceVideoTransition;
    private SwitchPreferenceCompat mPreferenceVoiceOverRecording;
    private CustomPreferenceItemSelection mPreferenceBackgroundMusic;

    private CustomPreferenceItemSelection mPreferencePictureInPicture;
    private SwitchPreferenceCompat mPreferenceAutoLogin;
    private SwitchPreferenceCompat mPreferenceExtractPhotos;
    private CustomPreferenceItemSelection mPreferenceSellersContacts;
    private CustomPreferenceItemSelection mPreferenceCustomersContacts;
    private CustomPreferenceItemSelection mPreferenceMessageTemplates;
    private CustomPreferenceItemSelection mPreferenceNetwork;


    /**
     * Created once in onCreate. Because the instance is retained, the same presenter stays with
     * the fragment across configuration changes.
     */
    private IMainSettings.Presenter mPresenter;


    public MainSettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the presenter here, before onStart, because onStart forwards to it. Super must run
     * first so the preference base class can set up the screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment is not destroyed on configuration changes, so onCreate and the
        // presenter are not recreated, though onCreateView still runs again.
        setRetainInstance(true);

        // Keeps the soft keyboard closed when the screen opens, even though the screen contains an
        // email entry row.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mPresenter = new MainSettingsPresenter(this);
    }

    @Override
    protected int getFragmentBackgroundColor() {
        return R.color.colorWindowBackground;
    }


    /**
     * Called by the preference base class during onCreate, so the screen already exists when
     * onCreateView looks up its items.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preference_main_settings, rootKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The lookup comes before super.onCreateView, which works because the tree was inflated in
        // onCreatePreferences. Each cast assumes the XML declares that key with the matching
        // class; a different type would throw ClassCastException.
        mCategoryLoggedIn = (CustomPreferenceCategory) getPreferenceScreen().findPreference(KEY_PREFERENCE_CATEGORY_LOGGED_IN);
        mPreferenceAutoLogin = (SwitchPreferenceCompat) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_AUTO_LOGIN);
        mPreferenceAutoWatermarking = (SwitchPreferenceCompat) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_AUTO_WATERMARKING);
        mPreferenceVoiceOverRecording = (SwitchPreferenceCompat) getPreferenceScreen().findPreference(KEY_PREFERENCE_VOICEOVER_RECORDING);
        mPreferenceStoreVidsGallery = (SwitchPreferenceCompat) getPreferenceScreen().findPreference(KEY_PREFERENCE_STORE_VIDEO_GALLERY);
        mPreferenceUseNativeSMS = (SwitchPreferenceCompat) getPreferenceScreen().findPreference(KEY_USE_NATIVE_SMS);
        mPreferenceExtractPhotos = (SwitchPreferenceCompat) getPreferenceScreen().findPreference(KEY_PREFERENCE_EXTRACT_PHOTOS);
        mPreferenceVideoQuality = (CustomPreferenceItemEnterValue) getPreferenceScreen().findPreference(KEY_PREFERENCE_VIDEO_QUALITY);
        mPreferenceBackgroundMusic = (CustomPreferenceItemSelection) getPreferenceScreen().findPreference(KEY_PREFERENCE_BACKGROUND_MUSIC);
        mPreferenceVideoTransition = (CustomPreferenceItemSelection) getPreferenceScreen().findPreference(KEY_PREFERENCE_VIDEO_TRANSITION);
        mPreferencePictureInPicture = (CustomPreferenceItemSelection) getPreferenceScreen().findPreference(KEY_PREFERENCE_PICTURE_IN_PICTURE);
        mPreferenceSellersContacts = (CustomPreferenceItemSelection) getPreferenceScreen().findPreference(KEY_PREFERENCE_SELLERS_CONTACTS);
        mPreferenceCustomersContacts = (CustomPreferenceItemSelection) getPreferenceScreen().findPreference(KEY_PREFERENCE_CUSTOMERS_CONTACTS);
        mPreferenceMessageTemplates = (CustomPreferenceItemSelection) getPreferenceScreen().findPreference(KEY_PREFERENCE_MESSAGES_TEMPLATES);
        mPreferenceNetwork = (CustomPreferenceItemSelection) getPreferenceScreen().findPreference(KEY_PREFERENCE_NETWORK);
        mPreferenceEmailSignedForm = (CustomPreferenceItemEditEmail) getPreferenceScreen().findPreference(KEY_PREFERENCE_EMAIL_SIGNED_FORM);

        // Switches and the email row get change listeners, so onPreferenceChange can accept or
        // veto a new value. Selection and value rows get click listeners instead.
        if (mPreferenceAutoLogin != null) {
            mPreferenceAutoLogin.setOnPreferenceChangeListener(this);
        }

        if (mPreferenceAutoWatermarking != null) {
            mPreferenceAutoWatermarking.setOnPreferenceChangeListener(this);
        }

        // The voice-over switch is disabled so the user cannot toggle it. It still gets a
        // listener, and setVoiceOverRecording can still set its checked state.
        if (mPreferenceVoiceOverRecording != null) {
            mPreferenceVoiceOverRecording.setEnabled(false);
            mPreferenceVoiceOverRecording.setOnPreferenceChangeListener(this);
        }

        if (mPreferenceEmailSignedForm != null) {
            mPreferenceEmailSignedForm.setOnPreferenceChangeListener(this);
        }

        if (mPreferenceStoreVidsGallery != null) {
            mPreferenceStoreVidsGallery.setOnPreferenceChangeListener(this);
        }

        if (mPreferenceUseNativeSMS != null) {
            mPreferenceUseNativeSMS.setOnPreferenceChangeListener(this);
        }

        if (mPreferenceExtractPhotos != null) {
            mPreferenceExtractPhotos.setOnPreferenceChangeListener(this);
        }

        // Rows that open another screen or dialog use click listeners. Their values are not stored
        // by the preference itself.
        if (mPreferenceVideoQuality != null) {
            mPreferenceVideoQuality.setOnPreferenceClickListener(this);
        }

        // Background music and picture-in-picture are marked read-only. Clicking either one opens
        // the warning dialog rather than a selection.
        if (mPreferenceBackgroundMusic != null) {
            mPreferenceBackgroundMusic.setOnPreferenceClickListener(this);
            mPreferenceBackgroundMusic.setReadOnly(true);
        }

        if (mPreferenceVideoTransition != null) {
            mPreferenceVideoTransition.setOnPreferenceClickListener(this);
        }
        if (mPreferencePictureInPicture != null) {
            mPreferencePictureInPicture.setOnPreferenceClickListener(this);
            mPreferencePictureInPicture.setReadOnly(true);
        }


        if (mPreferenceNetwork != null) {
            mPreferenceNetwork.setOnPreferenceClickListener(this);
        }

        if (mPreferenceSellersContacts != null) {
            mPreferenceSellersContacts.setOnPreferenceClickListener(this);
        }

        if (mPreferenceCustomersContacts !=null) {
            mPreferenceCustomersContacts.setOnPreferenceClickListener(this);
        }

        if (mPreferenceMessageTemplates != null) {
            mPreferenceMessageTemplates.setOnPreferenceClickListener(this);
        }


        // The base class builds the list view from the preferences found above, so the listeners
        // are attached before any row is shown.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The home icon is changed only when the host activity implements IBaseActivity; any other
     * host keeps its default icon.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //show close icon instead of back icon
        final FragmentActivity activity = getActivity();
        if (activity instanceof IBaseActivity) {
            ((IBaseActivity) activity).setHomeAsUpIndicatorIcon(R.drawable.ic_close_24dp);
        }
    }

    /**
     * The return value decides whether androidx saves the new value: true keeps it, and false
     * leaves the stored value and widget unchanged. Each case hands that decision to the
     * presenter.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Switch rows deliver a Boolean and the email row delivers a String, which is what the
        // casts below rely on.
        switch (preference.getKey()) {
            case KEY_PREFERENCE_AUTO_LOGIN:
                return mPresenter.onAutoLoginChanged((Boolean) newValue);

            case KEY_PREFERENCE_AUTO_WATERMARKING:
                return mPresenter.onAutoWatermarkingChanged((Boolean) newValue);

            case KEY_PREFERENCE_VOICEOVER_RECORDING:
                return mPresenter.onVoiceOverRecordingChanged((Boolean) newValue);

            case KEY_PREFERENCE_STORE_VIDEO_GALLERY:
                return  mPresenter.onStoreVidsGalleryChanged((Boolean) newValue);

            case KEY_USE_NATIVE_SMS:
                return mPresenter.onUseNativeSMSChanged((Boolean) newValue);

            case KEY_PREFERENCE_EXTRACT_PHOTOS:
                return mPresenter.onExtractPhotosChanged((Boolean) newValue);

            // The presenter can reject a typed address by returning false, which leaves the
            // previous email in place.
            case KEY_PREFERENCE_EMAIL_SIGNED_FORM:
                return mPresenter.onEmailSignedFormChanged((String) newValue);

        }//switch


        // Reached only for a key with no case above, meaning a preference that had this listener
        // attached without a handler here. It shows a short toast and rejects the change.
        Toast.makeText(getActivity(), getResources().getString(R.string.message_feature_hasnot_been_implemented),
                Toast.LENGTH_SHORT).show();

        return false;
    }

    /**
     * Returning true tells androidx the click was handled, so the preference's own default click
     * action does not run.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (preference.getKey()) {
            case KEY_PREFERENCE_VIDEO_QUALITY:
                mPresenter.onSelectVideoQuality();
                return true;
            case KEY_PREFERENCE_VIDEO_TRANSITION:
                mPresenter.onSelectVideoTransition();
                return true;

            // Both read-only rows share one warning dialog and do not involve the presenter.
            case KEY_PREFERENCE_BACKGROUND_MUSIC:
                showWarningOptionUnavailable();
                return true ;

            case KEY_PREFERENCE_PICTURE_IN_PICTURE:
                showWarningOptionUnavailable();
                return true;

            case KEY_PREFERENCE_SELLERS_CONTACTS:
                mPresenter.onSelectSellersContacts();
                return  true;

            case KEY_PREFERENCE_CUSTOMERS_CONTACTS:
                mPresenter.onSelectCustomersContacts();
                return true;

            case KEY_PREFERENCE_MESSAGES_TEMPLATES:
                mPresenter.onSelectMessageTemplates();
                return true;

            case KEY_PREFERENCE_NETWORK:
                mPresenter.onSelectNetwork();
                return true;

        }//switch

        // Same fallback as in onPreferenceChange: an unlisted key shows the toast and returns
        // false, so default click handling still runs.
        Toast.makeText(getActivity(), getResources().getString(R.string.message_feature_hasnot_been_implemented),
                Toast.LENGTH_SHORT).show();

        return false;
    }

    /**
     * Exposes this fragment through the View interface.
     */
    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Forwards onStart to the presenter on every start, including a return from another screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
    }

    /**
     * Puts the user name into the category title, using the format string resource.
     */
    @Override
    public void setLoggedInUserName(String userName) {
        if (mCategoryLoggedIn !=null){
            // The name is wrapped in single quotes before formatting, so a user name of guest is
            // passed to the format as 'guest'.
            mCategoryLoggedIn.setTitle(String.format(
                    getResources().getString(R.string.message_you_are_logged_in_as)
                    , "'" + userName + "'"));
        }
    }


    /**
     * setChecked changes only the widget and the stored value. It does not call the change
     * listener, so the presenter is not called back from here.
     */
    @Override
    public void setAutoLogin(boolean isOn) {
        if (mPreferenceAutoLogin !=null)
            mPreferenceAutoLogin.setChecked(isOn);
    }

    @Override
    public void setAutoWatermarking(boolean isOn) {
        if (mPreferenceAutoWatermarking != null) {
            mPreferenceAutoWatermarking.setChecked(isOn);
        }
    }

    @Override
    public void setVoiceOverRecording(boolean isOn) {
        if (mPreferenceVoiceOverRecording !=null){
            mPreferenceVoiceOverRecording.setChecked(isOn);
        }
    }

    /**
     * Sets the switch state and the summary text shown while the switch is on.
     */
    @Override
    public void setExtractPhotos(boolean isOn, int numPhotos) {
        if (mPreferenceExtractPhotos !=null){
            mPreferenceExtractPhotos.setChecked(isOn);
            // numPhotos fills the placeholder in the resource string; for example, 5 gives that
            // message with 5 in place of the number.
            mPreferenceExtractPhotos.setSummaryOn(String.format(
                    getString(R.string.message_number_of_photos), numPhotos)
            );
        }
    }

    /**
     * Fills the email row through the custom item's setValue, without passing through
     * onPreferenceChange.
     */
    @Override
    public void setEmailSignedForm(String email) {
        if (mPreferenceEmailSignedForm !=null){
            mPreferenceEmailSignedForm.setValue(email);
        }
    }


    /*** PERMISSIONS ***/

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage request code is handled, and any other code is ignored. A cancelled
        // request returns empty arrays, which the length check treats as not granted. Only the
        // first result is checked.
        switch (requestCode) {
            case UiConstants.CODE_REQUEST_STORAGE_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //permission is granted, store videos in the gallery

                    mPreferenceStoreVidsGallery.setChecked(true);
                    // The presenter is called directly because setChecked above does not fire
                    // onPreferenceChange. Without this call, the presenter would not learn of the
                    // change. A denial leaves the switch as it was.
                    mPresenter.onStoreVidsGalleryChanged(true);
                }
            }
        }//switch
    }

    /**
     * Warns that the option is managed on the web dashboard. The positive button opens that page
     * with ACTION_VIEW in whatever app handles it, and both buttons close the dialog.
     */
    private void showWarningOptionUnavailable(){
        // Uses the host activity as context and the app's alert dialog style.
        new MaterialAlertDialogBuilder(getActivity(), R.style.AppTheme_AlertDialog)
                            .setTitle(R.string.dialog_title_warning)
                            .setMessage(R.string.message_option_available_in_web)
                            .setPositiveButton("Desktop Dashboard",
                                    (dialog, which) -> {
                                        // Handle positive button click
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        // The dialog is closed after startActivity, so it is gone
                                        // when the user comes back from the browser.
                                        intent.setData(Uri.parse("https://dashboard.example/"));
                                        startActivity(intent);
                                        dialog.dismiss();
                                    })
                            .setNegativeButton(R.string.button_cancel,
                                    (dialog, which) -> dialog.dismiss())
                            .show();
    }

}//class
