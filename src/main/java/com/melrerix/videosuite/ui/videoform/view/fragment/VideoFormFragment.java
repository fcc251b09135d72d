/*
 * Shows one video form as a preference screen whose layout depends on the form's type, with all
 * data and actions going through an IVideoFormFragment.Presenter. onCreatePreferences builds the
 * presenter and inflates one of six preference XML files. onCreateView then looks up each known
 * key, keeps whatever items it finds (a given layout may lack any of them), and wires click and
 * change listeners, or read-only states when the presenter reports the form as view-only. Taps and
 * toggles are routed by key to presenter calls, and the presenter pushes values back through the
 * setter methods, which skip missing items. The options menu and bottom sheets offer save, share,
 * send, merge, upload, edit and clip actions, all delegated to the presenter.
 */
package com.melrerix.videosuite.ui.videoform.view.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import com.kennyc.bottomsheet.BottomSheet;
import com.kennyc.bottomsheet.BottomSheetListener;
import com.melrerix.commons.activity.IBaseActivity;
import com.melrerix.commons.fragment.BasePreferenceFragmentCompat;
import com.melrerix.commons.fragment.dialog.AlertDialogData;
import com.melrerix.data.database.model.DBVideoFormStatus;
import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.CustomPreferenceCategory;
import com.melrerix.videosuite.ui.customviews.CustomPreferenceItemEnterValue;
import com.melrerix.videosuite.ui.customviews.CustomPreferenceItemSelection;
import com.melrerix.videosuite.ui.customviews.CustomPreferenceItemVehicle;
import com.melrerix.videosuite.ui.customviews.CustomPreferenceLink;
import com.melrerix.videosuite.ui.customviews.CustomPreferenceMultilineText;
import com.melrerix.videosuite.ui.customviews.CustomPreferenceVideoPreview;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.videoform.presenter.IVideoFormFragment;
import com.melrerix.videosuite.ui.videoform.presenter.VideoFormFragmentPresenter;

/**
 * Acts as a passive view. It holds no form data of its own beyond the preference items and the
 * presenter, and it answers both click and change events for every item it wires.
 */
public class VideoFormFragment extends BasePreferenceFragmentCompat implements
        Preference.OnPreferenceClickListener,
        Preference.OnPreferenceChangeListener,
        IVideoFormFragment.View {

    /**
     * Keys passed to findPreference. Each must equal the key of an item in the preference XML
     * files, or that item is not found. The SMS-notify and video-preview keys below are private to
     * this fragment; the rest are public.
     */
    public static final String KEY_PREFERENCE_PROPERTY_PRICE = "key.preference.property.price";
    public static final String KEY_PREFERENCE_PROPERTY_BEDS = "key.preference.property.beds";
    public static final String KEY_PREFERENCE_PROPERTY_BATHS = "key.preference.property.baths";
    public static final String KEY_PREFERENCE_PROPERTY_APPROX = "key.preference.property.approx";
    public static final String KEY_PREFERENCE_PROPERTY_LOT_SIZE = "key.preference.property.lotsize";
    public static final String KEY_PREFERENCE_PROPERTY_YEAR_BUILT =
            "key.preference.property.yearbuilt";
    public static final String KEY_PREFERENCE_PROPERTY_TYPE = "key.preference.property.type";
    public static final String KEY_PREFERENCE_PROPERTY_MLS = "key.preference.property.mls";
    public static final String KEY_PREFERENCE_PROPERTY_DESCRIPTION =
            "key.preference.property.description";
    public static final String KEY_PREFERENCE_PROMO_VIDEOS_ORDERING =
            "key.preference.videos.ordering";
    public static final String KEY_PREFERENCE_VEHICLE_MAKE = "key.preference.vehicle.make";
    public static final String KEY_PREFERENCE_VEHICLE_MODEL = "key.preference.vehicle.model";
    public static final String KEY_PREFERENCE_VEHICLE_VIN = "key.preference.vehicle.vin";
    public static final String KEY_PREFERENCE_VEHICLE_YEAR = "key.preference.vehicle.year";
    public static final String KEY_PREFERENCE_VEHICLE_CONDITION =
            "key.preference.vehicle.condition";
    public static final String KEY_PREFERENCE_RECIPIENT = "key.preference.video.recipient";
    public static final String KEY_PREFERENCE_SENDER = "key.preference.video.sender";
    public static final String KEY_PREFERENCE_SEO_CITIES = "key.preference.seo.cities";
    public static final String KEY_PREFERENCE_VEHICLE_INVENTORY =
            "key.preference.vehicle.inventory.list";
    private static final String KEY_PREFERENCE_SMS_NOTIFY = "key.preference.sms.notify";
    private static final String KEY_PREFERENCE_VIDEO_PREVIEW = "key.preference.video.preview";
    public static final String KEY_PREFERENCE_PROMO_TITLE = "key.preference.promo.title";
    public static final String KEY_PREFERENCE_PROMO_SHORTDESC = "key.preference.promo.shortdesc";
    public static final String KEY_PREFERENCE_PROMO_SHARE_DEALERWEB =
            "key.preference.share.dealerweb";
    public static final String KEY_PREFERENCE_PROMO_DEALERWEB_EXPIRATION =
            "key.preference.dealerweb.expiration";
    /**
     * This is an argument key, not a preference key. It holds the open-inventory flag as a byte, 1
     * for open and 0 otherwise, which onResume reads and then clears.
     */
    private static final String KEY_ARG_IS_OPEN_INVENTORY = "key.is.open.inventory";
    public static final String KEY_PREFERENCE_RELEASE_SIGNED = "key.preference.release.signed";
    public static final String KEY_PREFERENCE_CATEGORY_SEND_FROM =
            "key.preference.category.send.from";
    public static final String KEY_PREFERENCE_CATEGORY_SEND_TO =
            "key.preference.category.send.to";
    public static final String KEY_PREFERENCE_CATEGORY_PROPERTY_DESCRIPTION =
            "key.preference.category.property.description";
    public static final String KEY_PREFERENCE_CATEGORY_SEO =
            "key.preference.category.seo";
    /**
     * Preference items resolved in onCreateView. Each stays null when the inflated layout lacks
     * its key, which is why nearly every use checks for null first.
     */
    private CustomPreferenceItemSelection mPrefInventorySelection;
    private CustomPreferenceItemEnterValue mPrefVehicleYear;
    private CustomPreferenceItemEnterValue mPrefVehicleCondition;
    private CustomPreferenceItemVehicle mPrefVehicleMake;
    private CustomPreferenceItemVehicle mPrefVehicleModel;
    private CustomPreferenceItemVehicle mPrefVehicleVin;
    private CustomPreferenceItemSelection mPrefRecipientSelection;
    private CustomPreferenceItemSelection mPrefSenderSelection;
    private CustomPreferenceItemEnterValue mPrefSeoCities;
    private SwitchPreferenceCompat mPrefSmsNotifySwitcher;
    private SwitchPreferenceCompat mPrefReleaseSignedSwitcher;
    private CustomPreferenceVideoPreview mPrefVideoPreview;
    private CustomPreferenceMultilineText mPrefPromoTitle;
    private CustomPreferenceMultilineText mPrefPromoShortDesc;
    private SwitchPreferenceCompat mPrefPromoShareDealerWeb;
    private CustomPreferenceItemEnterValue mPrefDealerWebExpiration;
    private CustomPreferenceItemEnterValue mPrefPropertyPrice;
    private CustomPreferenceItemEnterValue mPrefPropertyBeds;
    private CustomPreferenceItemEnterValue mPrefPropertyBaths;
    private CustomPreferenceItemEnterValue mPrefPropertyApprox;
    private CustomPreferenceItemEnterValue mPrefPropertyLotSize;
    private CustomPreferenceItemEnterValue mPrefPropertyYearBuilt;
    private CustomPreferenceItemEnterValue mPrefPropertyType;
    private CustomPreferenceItemEnterValue mPrefPropertyMls;
    private CustomPreferenceLink mPrefPromoVideosOrdering;
    private CustomPreferenceMultilineText mPrefPropertyDescription;
    private CustomPreferenceCategory mPrefCategorySendFrom;
    private CustomPreferenceCategory mPrefCategorySendTo;
    private CustomPreferenceCategory mPrefCategoryPropertyDescription;
    private CustomPreferenceCategory mPrefCategorySeo;

    /**
     * Created in onCreatePreferences, ahead of onCreateView and of every lifecycle method and
     * setter that uses it.
     */
    private IVideoFormFragment.Presenter mPresenter;

    /**
     * Create new instance.
     *
     * @param isOpenInventory should inventory list be open at the start
     * @return fragment instance
     */
    public static VideoFormFragment newInstance(boolean isOpenInventory) {

        // The flag is stored as a byte and onResume compares it with 1. Bundle.getByte returns 0
        // when the key is missing, so a fragment built without this argument treats the list as
        // closed.
        Bundle args = new Bundle();
        args.putByte(KEY_ARG_IS_OPEN_INVENTORY, (byte) (isOpenInventory ? 1 : 0));

        VideoFormFragment fragment = new VideoFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getFragmentBackgroundColor() {
        return R.color.colorWindowBackground;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setHasOptionsMenu makes the framework call onCreateOptionsMenu for this fragment.
        // setRetainInstance keeps this same instance across configuration changes.
        setHasOptionsMenu(true);
        setRetainInstance(true);
        // Keeps the soft keyboard hidden when the window gains focus, so it does not cover the
        // form on entry.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        // The presenter is built here because PreferenceFragmentCompat calls onCreatePreferences
        // from its onCreate, before onCreateView. getFormTypeId is needed right away to choose the
        // layout.
        mPresenter = new VideoFormFragmentPresenter(this);

        int type = mPresenter.getFormTypeId();

        // Each form type maps to its own preference XML, and any other type id falls to the
        // no-type layout. This choice decides which keys exist, and so which fields stay non-null
        // in onCreateView.
        switch (type) {

            case DBVideoFormType.VIDEO_FORM_TYPE_WALK_AROUND:
                setPreferencesFromResource(R.xml.preference_video_form_vehicle_walk_around, rootKey);
                break;

            case DBVideoFormType.VIDEO_FORM_TYPE_PURCHASE_TESTIMONIAL:
                setPreferencesFromResource(R.xml.preference_video_form_vehicle_purchase, rootKey);
                break;

            case DBVideoFormType.VIDEO_FORM_TYPE_THANK_YOU:
                setPreferencesFromResource(R.xml.preference_video_form_thank_you, rootKey);
                break;

            case DBVideoFormType.VIDEO_FORM_TYPE_SERVICE_TESTIMONIAL:
                setPreferencesFromResource(R.xml.preference_video_form_vehicle_service, rootKey);
                break;

            case DBVideoFormType.VIDEO_FORM_TYPE_PROMOTIONAL:
                setPreferencesFromResource(R.xml.preference_video_form_promotional, rootKey);
                break;

            default:
                setPreferencesFromResource(R.xml.preference_video_form_no_type, rootKey);
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // These lookups can run before super.onCreateView because the preference screen already
        // exists from onCreatePreferences. A key absent from the chosen XML yields null.
        mPrefVideoPreview = (CustomPreferenceVideoPreview) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_VIDEO_PREVIEW);
        mPrefSmsNotifySwitcher = (SwitchPreferenceCompat) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_SMS_NOTIFY);
        // No cast is needed where the generic findPreference infers the field's type; the casted
        // lookups behave the same way.
        mPrefInventorySelection = getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_VEHICLE_INVENTORY);

        mPrefVehicleYear = (CustomPreferenceItemEnterValue) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_VEHICLE_YEAR);

        mPrefVehicleCondition = (CustomPreferenceItemEnterValue) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_VEHICLE_CONDITION);

        mPrefVehicleMake = getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_VEHICLE_MAKE);
        mPrefVehicleModel = getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_VEHICLE_MODEL);
        mPrefVehicleVin = getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_VEHICLE_VIN);
        mPrefRecipientSelection = getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_RECIPIENT);
        mPrefSenderSelection = getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_SENDER);
        mPrefReleaseSignedSwitcher = (SwitchPreferenceCompat) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_RELEASE_SIGNED);
        mPrefSeoCities = (CustomPreferenceItemEnterValue) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_SEO_CITIES);
        mPrefPromoTitle = (CustomPreferenceMultilineText) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_PROMO_TITLE);
        mPrefPromoShortDesc = (CustomPreferenceMultilineText) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_PROMO_SHORTDESC);
        mPrefPromoShareDealerWeb = (SwitchPreferenceCompat) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_PROMO_SHARE_DEALERWEB);
        mPrefDealerWebExpiration = (CustomPreferenceItemEnterValue) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_PROMO_DEALERWEB_EXPIRATION);
        mPrefPromoVideosOrdering = (CustomPreferenceLink) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_PROMO_VIDEOS_ORDERING);
        mPrefCategorySendFrom = (CustomPreferenceCategory) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_CATEGORY_SEND_FROM);
        mPrefCategorySendTo = (CustomPreferenceCategory) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_CATEGORY_SEND_TO);

        mPrefPropertyPrice = (CustomPreferenceItemEnterValue) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_PROPERTY_PRICE);
        mPrefPropertyBeds = (CustomPreferenceItemEnterValue) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_PROPERTY_BEDS);
        mPrefPropertyBaths = (CustomPreferenceItemEnterValue) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_PROPERTY_BATHS);
        mPrefPropertyApprox = (CustomPreferenceItemEnterValue) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_PROPERTY_APPROX);
        mPrefPropertyLotSize = (CustomPreferenceItemEnterValue) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_PROPERTY_LOT_SIZE);
        mPrefPropertyYearBuilt = (CustomPreferenceItemEnterValue) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_PROPERTY_YEAR_BUILT);
        mPrefPropertyType = (CustomPreferenceItemEnterValue) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_PROPERTY_TYPE);
        mPrefPropertyMls = (CustomPreferenceItemEnterValue) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_PROPERTY_MLS);
        mPrefPropertyDescription = (CustomPreferenceMultilineText) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_PROPERTY_DESCRIPTION);
        mPrefCategoryPropertyDescription = (CustomPreferenceCategory) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_CATEGORY_PROPERTY_DESCRIPTION);
        mPrefCategorySeo = (CustomPreferenceCategory) getPreferenceScreen()
                .findPreference(KEY_PREFERENCE_CATEGORY_SEO);


        //set listeners
        if (mPrefVideoPreview != null)
            mPrefVideoPreview.setOnPreferenceClickListener(this);

        // Both switches get a change listener in every mode; onPreferenceChange decides per key
        // what happens with the new value.
        if (mPrefSmsNotifySwitcher != null)
            mPrefSmsNotifySwitcher.setOnPreferenceChangeListener(this);

        if (mPrefReleaseSignedSwitcher != null)
            mPrefReleaseSignedSwitcher.setOnPreferenceChangeListener(this);

        // On editable forms a tap opens the inventory list. View-only forms hide the item
        // entirely.
        if (mPrefInventorySelection != null) {
            if (!mPresenter.isFormViewOnly())
                mPrefInventorySelection.setOnPreferenceClickListener(this);
            else
                mPrefInventorySelection.setVisible(false);
        }

        // In view-only mode, year and condition just get no click listener, so tapping them does
        // nothing. They are not marked read-only.
        if (mPrefVehicleYear != null && !mPresenter.isFormViewOnly())
            mPrefVehicleYear.setOnPreferenceClickListener(this);

        if (mPrefVehicleCondition != null && !mPresenter.isFormViewOnly())
            mPrefVehicleCondition.setOnPreferenceClickListener(this);

        // Make, model and VIN each have two entry points. Tapping the row calls the presenter's
        // change method, while the icon opens a list or, for VIN, a scanner. In view-only mode
        // both are skipped and the item is set read-only.
        if (mPrefVehicleMake != null) {
            if (!mPresenter.isFormViewOnly()) {
                mPrefVehicleMake.setOnPreferenceClickListener(this);
                mPrefVehicleMake.setIconClickListener(() -> mPresenter.onShowVehicleMakesList());
            } else {
                mPrefVehicleMake.setReadonly(true);
            }
        }

        if (mPrefVehicleModel != null) {
            if (!mPresenter.isFormViewOnly()) {
                mPrefVehicleModel.setOnPreferenceClickListener(this);
                mPrefVehicleModel.setIconClickListener(() -> mPresenter.onShowVehicleModelsList());
            } else {
                mPrefVehicleModel.setReadonly(true);
            }
        }

        if (mPrefVehicleVin != null) {
            if (!mPresenter.isFormViewOnly()) {
                mPrefVehicleVin.setOnPreferenceClickListener(this);
                mPrefVehicleVin.setIconClickListener(() -> mPresenter.onShowVehicleVinScanner());
            } else {
                mPrefVehicleVin.setReadonly(true);
            }
        }

        // These selection items use setReadOnly, which is spelled differently from setReadonly on
        // the vehicle and text items.
        if (mPrefRecipientSelection != null) {
            if (!mPresenter.isFormViewOnly())
                mPrefRecipientSelection.setOnPreferenceClickListener(this);
            else
                mPrefRecipientSelection.setReadOnly(true);
        }

        if (mPrefSenderSelection != null) {
            if (!mPresenter.isFormViewOnly()) {
                mPrefSenderSelection.setOnPreferenceClickListener(this);
            } else
                mPrefSenderSelection.setReadOnly(true);
        }

        if (mPrefSeoCities != null && !mPresenter.isFormViewOnly())
            mPrefSeoCities.setOnPreferenceClickListener(this);

        // The read-only flag is set in both modes, so it is explicitly false on editable forms.
        // The change listener that forwards typed text to the presenter is added only when
        // editing.
        if (mPrefPromoTitle != null) {
            mPrefPromoTitle.setReadonly(mPresenter.isFormViewOnly());
            if (!mPresenter.isFormViewOnly())
                mPrefPromoTitle.setOnPreferenceChangeListener(this);
        }

        if (mPrefPromoShortDesc != null) {
            mPrefPromoShortDesc.setReadonly(mPresenter.isFormViewOnly());
            if (!mPresenter.isFormViewOnly())
                mPrefPromoShortDesc.setOnPreferenceChangeListener(this);
        }

        // Attached in every mode, so the presenter's setPromoShareDealerWeb answer decides whether
        // a toggle is accepted, even on a view-only form.
        if (mPrefPromoShareDealerWeb != null)
            mPrefPromoShareDealerWeb.setOnPreferenceChangeListener(this);

        if (mPrefDealerWebExpiration != null && !mPresenter.isFormViewOnly())
            mPrefDealerWebExpiration.setOnPreferenceClickListener(this);

        // The ordering link is visible and clickable only on view-only forms; editable forms hide
        // it. setPromoShareDealerWeb later narrows this further to forms that also share to the
        // dealer web.
        if (mPrefPromoVideosOrdering != null) {
            if (mPresenter.isFormViewOnly()) {
                mPrefPromoVideosOrdering.setOnPreferenceClickListener(this);
                mPrefPromoVideosOrdering.setVisible(true);
            } else {
                mPrefPromoVideosOrdering.setVisible(false);
            }
        }

        // In view-only mode the property values are disabled, since onPreferenceClick handles none
        // of their keys anyway. The description text is set read-only instead.
        if (mPrefPropertyPrice != null && mPresenter.isFormViewOnly()) {
            mPrefPropertyPrice.setEnabled(false);
        }

        if (mPrefPropertyBeds != null && mPresenter.isFormViewOnly()) {
            mPrefPropertyBeds.setEnabled(false);
        }

        if (mPrefPropertyBaths != null && mPresenter.isFormViewOnly()) {
            mPrefPropertyBaths.setEnabled(false);
        }

        if (mPrefPropertyApprox != null && mPresenter.isFormViewOnly()) {
            mPrefPropertyApprox.setEnabled(false);
        }

        if (mPrefPropertyLotSize != null && mPresenter.isFormViewOnly()) {
            mPrefPropertyLotSize.setEnabled(false);
        }

        if (mPrefPropertyYearBuilt != null && mPresenter.isFormViewOnly()) {
            mPrefPropertyYearBuilt.setEnabled(false);
        }

        if (mPrefPropertyType != null && mPresenter.isFormViewOnly()) {
            mPrefPropertyType.setEnabled(false);
        }

        if (mPrefPropertyMls != null && mPresenter.isFormViewOnly()) {
            mPrefPropertyMls.setEnabled(false);
        }

        if (mPrefPropertyDescription != null && mPresenter.isFormViewOnly()) {
            mPrefPropertyDescription.setReadonly(true);
        }

        // The parent builds the list view from the preferences configured above.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Title and close icon are applied only when the host implements IBaseActivity; any other
        // host keeps its own app bar.
        FragmentActivity activity = getActivity();
        if (activity instanceof IBaseActivity) {
            ((IBaseActivity) activity).setAppBarTitle(mPresenter.getVideoFormName());
            ((IBaseActivity) activity).setHomeAsUpIndicatorIcon(R.drawable.ic_close_24dp);
        }

    }

    /**
     * onStartView runs after the fragment has started and onStopView runs before it stops, so the
     * presenter's active span sits inside the fragment's started span.
     */
    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStartView();
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle args = getArguments();
        if (args != null) {

            // A value of 1 means the caller asked for the inventory list at start; a missing key
            // reads as 0.
            boolean isOpenInventory =
                    ((byte) (args.getByte(KEY_ARG_IS_OPEN_INVENTORY)) == 1);

            // The flag is cleared in the arguments before the list opens, so later resumes, such
            // as returning from the list, do not open it again.
            if (isOpenInventory) {

                //reset flag
                args.putByte(KEY_ARG_IS_OPEN_INVENTORY, (byte) 0);

                mPresenter.onShowVehicleInventoryList();
            }
        }
    }

    @Override
    public void onStop() {
        mPresenter.onStopView();
        super.onStop();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        // Dispatches by key. Returning true marks the click as handled. Any unlisted key, such as
        // a property field, returns false so default click handling applies.
        String key = preference.getKey();

        switch (key) {

            case KEY_PREFERENCE_VIDEO_PREVIEW:
                mPresenter.onTapVideoPreview();
                break;

            case KEY_PREFERENCE_VEHICLE_YEAR:
                mPresenter.onChangeVehicleYear();
                break;

            case KEY_PREFERENCE_VEHICLE_CONDITION:
                mPresenter.onChangeVehicleCondition();
                break;

            case KEY_PREFERENCE_VEHICLE_MAKE:
                mPresenter.onChangeVehicleMake();
                break;

            case KEY_PREFERENCE_VEHICLE_MODEL:
                mPresenter.onChangeVehicleModel();
                break;

            case KEY_PREFERENCE_VEHICLE_VIN:
                mPresenter.onChangeVehicleVIN();
                break;

            case KEY_PREFERENCE_RECIPIENT:
                mPresenter.onChangeRecipient();
                break;

            case KEY_PREFERENCE_SENDER:
                mPresenter.onChangeSender();
                break;

            case KEY_PREFERENCE_SEO_CITIES:
                mPresenter.onChangeSeoCities();
                break;

            // Reached both from a tap on the inventory item and from onResume when the fragment
            // was created with the open flag.
            case KEY_PREFERENCE_VEHICLE_INVENTORY:
                mPresenter.onShowVehicleInventoryList();
                break;

            case KEY_PREFERENCE_PROMO_DEALERWEB_EXPIRATION:
                mPresenter.onChangeDealerWebExpiration();
                break;

            case KEY_PREFERENCE_PROMO_VIDEOS_ORDERING:
                mPresenter.onChangePromoVideoOrdering();
                break;

            default:
                return false;
        }

        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        // Returning true lets the preference store the new value, and false rejects it. The SMS
        // and dealer-web switches return the presenter's answer, so the presenter can veto a
        // toggle. Title and short description are always accepted after being forwarded. Switch
        // values arrive as Boolean and text values as String.
        String key = preference.getKey();

        switch (key) {

            case KEY_PREFERENCE_SMS_NOTIFY:
                return mPresenter.onChangeSmsNotify((Boolean) newValue);

            case KEY_PREFERENCE_PROMO_TITLE:
                mPresenter.setPromoTitle((String) newValue);
                break;

            case KEY_PREFERENCE_PROMO_SHORTDESC:
                mPresenter.setPromoDescription((String) newValue);
                break;

            case KEY_PREFERENCE_PROMO_SHARE_DEALERWEB:
                return mPresenter.setPromoShareDealerWeb((Boolean) newValue);

            default:
                return false;
        }

        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Editable forms get only the save menu. View-only forms get a menu chosen by upload
        // status, then have their share and send items adjusted.
        if (!mPresenter.isFormViewOnly()) {

            //Set form menu
            inflater.inflate(R.menu.menu_video_form, menu);
        } else {
            //Set view menu

            final int formTypeId = mPresenter.getFormTypeId();
            final boolean isButtonShareVisible = mPresenter.isShareButtonVisible();
            final int formStatusId = mPresenter.getFormStatusId();


            // The status picks which action menu appears. The two sent states and the uploaded
            // state show the send menu, not-uploaded shows upload, not-merged shows merge, and any
            // other status inflates nothing. The default sits mid-switch, but every case breaks,
            // so the order has no effect.
            switch (formStatusId) {

                case DBVideoFormStatus.VIDEO_FORM_EMAIL_AND_SMS_SENT:
                case DBVideoFormStatus.VIDEO_FORM_UPLOADED:
                    inflater.inflate(R.menu.menu_view_videoform_send, menu);
                    break;

                default:
                    break;

                case DBVideoFormStatus.VIDEO_FORM_NOT_UPLOADED:
                    inflater.inflate(R.menu.menu_view_videoform_upload, menu);
                    break;

                case DBVideoFormStatus.VIDEO_FORM_EMAIL_SENT:
                    inflater.inflate(R.menu.menu_view_videoform_send, menu);
                    break;

                case DBVideoFormStatus.VIDEO_FORM_STATUS_NOT_MERGED:
                    inflater.inflate(R.menu.menu_view_videoform_merge, menu);
                    break;
            }

            // findItem returns null when the inflated menu lacks the item, including when no menu
            // was inflated at all, hence the checks.
            MenuItem itemShare = menu.findItem(R.id.action_share);
            if (itemShare != null) {
                itemShare.setVisible(isButtonShareVisible);
            }

            //Do not allow sending walk-around and "Thank You" forms
            MenuItem itemSend = menu.findItem(R.id.action_send);

            // For example, a walk-around form with uploaded status gets the send menu inflated and
            // then has its send item hidden here, while a purchase-testimonial form keeps it
            // visible.
            switch (formTypeId) {

                case DBVideoFormType.VIDEO_FORM_TYPE_WALK_AROUND:
                case DBVideoFormType.VIDEO_FORM_TYPE_THANK_YOU:
                    if (itemSend != null) {
                        itemSend.setVisible(false);
                    }
                    break;

                default:
                    if (itemSend != null) {
                        itemSend.setVisible(true);
                    }

            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each action id hands off to the presenter and consumes the event. Other ids, such as the
        // home button, go to the parent.
        switch (item.getItemId()) {

            case R.id.action_save_video_form:
                mPresenter.onActionDone();
                return true;

            case R.id.action_share:
                mPresenter.onActionShare();
                return true;

            case R.id.action_send:
                mPresenter.onActionReSend();
                return true;

            case R.id.action_merge:
                mPresenter.onActionMergeAndUpload();
                return true;

            case R.id.action_upload:
                mPresenter.onActionUpload();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded unchanged to the presenter; this fragment reads no request codes itself.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns the host activity's manager rather than this fragment's child manager.
     */
    @Override
    public FragmentManager getFm() {
        return getActivity().getSupportFragmentManager();
    }

    /**
     * The presenter drives these setters, and each returns early when the current layout lacks its
     * item. setChecked does not pass through onPreferenceChange, so this call does not loop back
     * into the presenter.
     */
    @Override
    public void setSmsNotifyOn(boolean isNotifyOn) {
        if (mPrefSmsNotifySwitcher == null) return;

        mPrefSmsNotifySwitcher.setChecked(isNotifyOn);
    }

    @Override
    public void setReleaseSignedOn(boolean isSignedOn) {
        if (mPrefReleaseSignedSwitcher == null) return;

        mPrefReleaseSignedSwitcher.setChecked(isSignedOn);
    }

    /**
     * In view-only mode an empty or null year also passes a placeholder string to setDefaultValue.
     * Make, model, VIN and condition repeat this pattern with their own strings.
     */
    @Override
    public void setYear(String value) {
        if (mPrefVehicleYear == null) return;

        mPrefVehicleYear.setValue(value);

        if (mPresenter.isFormViewOnly() && TextUtils.isEmpty(value)) {
            mPrefVehicleYear.setDefaultValue(getResources().getString(R.string.preference_item_no_year));
        }
    }

    @Override
    public void setMake(String value) {
        if (mPrefVehicleMake == null) return;

        mPrefVehicleMake.setValue(value);

        if (mPresenter.isFormViewOnly() && TextUtils.isEmpty(value)) {
            mPrefVehicleMake.setDefaultValue(getResources().getString(R.string.preference_item_no_make));
        }
    }

    @Override
    public void setModel(String value) {
        if (mPrefVehicleModel == null) return;

        mPrefVehicleModel.setValue(value);

        if (mPresenter.isFormViewOnly() && TextUtils.isEmpty(value)) {
            mPrefVehicleModel.setDefaultValue(getResources().getString(R.string.preference_item_no_model));
        }
    }

    @Override
    public void setVin(String value) {
        if (mPrefVehicleVin == null) return;

        mPrefVehicleVin.setValue(value);

        if (mPresenter.isFormViewOnly() && TextUtils.isEmpty(value)) {
            mPrefVehicleVin.setDefaultValue(getResources().getString(R.string.preference_item_no_vin));
        }
    }

    @Override
    public void setCondition(String value) {
        if (mPrefVehicleCondition == null) return;

        mPrefVehicleCondition.setValue(value);

        if (mPresenter.isFormViewOnly() && TextUtils.isEmpty(value)) {
            mPrefVehicleCondition.setDefaultValue(
                    getResources().getString(R.string.preference_item_no_condition));
        }
    }

    /**
     * In view-only mode, both the cities item and its SEO category hide when the value is empty or
     * null, so no empty section shows. The category check does not depend on the item check, so
     * the category is updated even if only the category was found.
     */
    @Override
    public void setSeoCities(String value) {
        if (mPrefSeoCities != null) {
            mPrefSeoCities.setValue(value);
            if (mPresenter.isFormViewOnly()) {
                mPrefSeoCities.setVisible(!TextUtils.isEmpty(value));
            }
        }

        if (mPrefCategorySeo != null && mPresenter.isFormViewOnly()) {
            mPrefCategorySeo.setVisible(!TextUtils.isEmpty(value));
        }

    }

    /**
     * Unlike the property fields, promo text stays visible even when empty.
     */
    @Override
    public void setPromoTitle(String value) {
        if (mPrefPromoTitle == null) return;

        mPrefPromoTitle.setValue(value);
    }

    @Override
    public void setPromoShortDesc(String value) {
        if (mPrefPromoShortDesc == null) return;

        mPrefPromoShortDesc.setValue(value);
    }

    /**
     * Dealer-web sharing also controls the five vehicle items and the ordering link, but only in
     * layouts that contain the expiration item. That block uses those fields without null checks,
     * so such a layout must define all of them.
     */
    @Override
    public void setPromoShareDealerWeb(boolean isShare) {
        if (mPrefPromoShareDealerWeb == null) return;
        mPrefPromoShareDealerWeb.setChecked(isShare);

        if (mPrefDealerWebExpiration != null) {
            mPrefDealerWebExpiration.setVisible(isShare);

            mPrefVehicleYear.setVisible(isShare);
            mPrefVehicleMake.setVisible(isShare);
            mPrefVehicleModel.setVisible(isShare);
            mPrefVehicleVin.setVisible(isShare);
            mPrefVehicleCondition.setVisible(isShare);

            // The ordering link shows only when sharing is on and the form is view-only. For
            // example, a view-only form with isShare false hides it, even though onCreateView had
            // made it visible.
            if (isShare && mPresenter.isFormViewOnly()) {
                mPrefPromoVideosOrdering.setVisible(true);
            } else {
                mPrefPromoVideosOrdering.setVisible(false);
            }

        }

    }

    /**
     * No view-only handling here; the expiration row's visibility is set by setPromoShareDealerWeb
     * instead.
     */
    @Override
    public void setPromoDealerWebExpiration(String expDate) {
        if (mPrefDealerWebExpiration != null) {
            mPrefDealerWebExpiration.setValue(expDate);
        }
    }


    /**
     * Shows the chosen person's full name in the selection row; its visibility is set separately
     * by setRecipientVisibility.
     */
    @Override
    public void setRecipientFullName(String fullName) {
        if (mPrefRecipientSelection == null) return;

        mPrefRecipientSelection.setValue(fullName);
    }

    @Override
    public void setSenderFullName(String fullName) {
        if (mPrefSenderSelection == null) return;

        mPrefSenderSelection.setValue(fullName);
    }

    /**
     * Marks the make item as in error; how that is drawn is left to the item itself.
     */
    @Override
    public void showMakeError() {
        if (mPrefVehicleMake == null) return;

        mPrefVehicleMake.setError();
    }

    /**
     * This is the only setter without a null guard, so it requires the preview item to be present
     * in any layout the presenter calls it for.
     */
    @Override
    public void setVideoPreview(String preview) {
        mPrefVideoPreview.setValue(preview);
    }

    /**
     * Property setters store the value and, in view-only mode, hide the row when the value is
     * empty or null. For example, a form with no lot size shows no lot-size row. Editable forms
     * keep every row visible for input.
     */
    @Override
    public void setPropertyPrice(String propertyPrice) {
        if (mPrefPropertyPrice == null) return;

        mPrefPropertyPrice.setValue(propertyPrice);

        if (mPresenter.isFormViewOnly()) {
            mPrefPropertyPrice.setVisible(!TextUtils.isEmpty(propertyPrice));
        }
    }

    @Override
    public void setPropertyBeds(String propertyBeds) {
        if (mPrefPropertyBeds == null) return;

        mPrefPropertyBeds.setValue(propertyBeds);

        if (mPresenter.isFormViewOnly()) {
            mPrefPropertyBeds.setVisible(!TextUtils.isEmpty(propertyBeds));
        }
    }

    @Override
    public void setPropertyBaths(String propertyBaths) {
        if (mPrefPropertyBaths == null) return;

        mPrefPropertyBaths.setValue(propertyBaths);

        if (mPresenter.isFormViewOnly()) {
            mPrefPropertyBaths.setVisible(!TextUtils.isEmpty(propertyBaths));
        }
    }

    @Override
    public void setPropertyApprox(String propertyApprox) {
        if (mPrefPropertyApprox == null) return;

        mPrefPropertyApprox.setValue(propertyApprox);

        if (mPresenter.isFormViewOnly()) {
            mPrefPropertyApprox.setVisible(!TextUtils.isEmpty(propertyApprox));
        }
    }

    @Override
    public void setPropertyLotSize(String propertyLotSize) {
        if (mPrefPropertyLotSize == null) return;

        mPrefPropertyLotSize.setValue(propertyLotSize);

        if (mPresenter.isFormViewOnly()) {
            mPrefPropertyLotSize.setVisible(!TextUtils.isEmpty(propertyLotSize));
        }
    }

    @Override
    public void setPropertyYearBuilt(String propertyYearBuilt) {
        if (mPrefPropertyYearBuilt == null) return;

        mPrefPropertyYearBuilt.setValue(propertyYearBuilt);

        if (mPresenter.isFormViewOnly()) {
            mPrefPropertyYearBuilt.setVisible(!TextUtils.isEmpty(propertyYearBuilt));
        }
    }

    @Override
    public void setPropertyType(String propertyType) {
        if (mPrefPropertyType == null) return;

        mPrefPropertyType.setValue(propertyType);

        if (mPresenter.isFormViewOnly()) {
            mPrefPropertyType.setVisible(!TextUtils.isEmpty(propertyType));
        }
    }

    @Override
    public void setPropertyMLS(String propertyMLS) {
        if (mPrefPropertyMls == null) return;

        mPrefPropertyMls.setValue(propertyMLS);

        if (mPresenter.isFormViewOnly()) {
            mPrefPropertyMls.setVisible(!TextUtils.isEmpty(propertyMLS));
        }
    }

    /**
     * Also hides the surrounding category together with the text, so no empty header is left on a
     * view-only form.
     */
    @Override
    public void setPropertyDescription(String propertyDescription) {
        if (mPrefPropertyDescription == null) return;

        mPrefPropertyDescription.setValue(propertyDescription);

        if (mPresenter.isFormViewOnly()) {
            mPrefPropertyDescription.setVisible(!TextUtils.isEmpty(propertyDescription));
            mPrefCategoryPropertyDescription.setVisible(!TextUtils.isEmpty(propertyDescription));
        }
    }

    /**
     * Hiding also unchecks the switch, so a notification choice cannot stay on while the user
     * cannot see it. Showing it leaves the checked state as it was.
     */
    @Override
    public void setSmsNotifyVisibility(boolean isVisible) {
        if (mPrefSmsNotifySwitcher == null) return;

        mPrefSmsNotifySwitcher.setVisible(isVisible);

        if (!isVisible) mPrefSmsNotifySwitcher.setChecked(false);
    }

    /**
     * The category follows the item only when both exist. If the item is missing, the method
     * returns before touching the category.
     */
    @Override
    public void setSenderVisibility(boolean isVisible) {
        if (mPrefSenderSelection == null) return;

        mPrefSenderSelection.setVisible(isVisible);

        if (mPrefCategorySendFrom == null) return;

        mPrefCategorySendFrom.setVisible(isVisible);
    }

    @Override
    public void setRecipientVisibility(boolean isVisible) {
        if (mPrefRecipientSelection == null) return;

        mPrefRecipientSelection.setVisible(isVisible);

        if (mPrefCategorySendTo == null) return;

        mPrefCategorySendTo.setVisible(isVisible);
    }

    /**
     * Lets the presenter reach this fragment as a plain Fragment.
     */
    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * Wraps the link in a plain-text send intent and opens the system chooser, titled with the
     * share label, so the user picks the target app.
     */
    @Override
    public void shareVideoUrl(String url) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.label_share_video)));
    }

    /**
     * Returns without showing anything when the fragment has no activity, since the sheet needs
     * one as its context.
     */
    @Override
    public void showUploadMenu() {

        if (getActivity() == null)
            return;

        new BottomSheet.Builder(getActivity(), R.style.AppTheme_BottomSheetMenu)
                .setSheet(R.menu.menu_videoform_upload)
                .setTitle(R.string.dialog_title_video)
                .setListener(new BottomSheetListener() {

                    @Override
                    public void onSheetShown(BottomSheet bottomSheet) {
                        //do nothing
                    }

                    @Override
                    public void onSheetItemSelected(BottomSheet bottomSheet,
                                                    MenuItem menuItem) {
                        // Upload and edit go to the presenter. Any other id is ignored, and so are
                        // the shown and dismissed events.
                        switch (menuItem.getItemId()) {
                            case R.id.action_upload:
                                mPresenter.onActionUpload();
                                break;

                            case R.id.action_edit:
                                mPresenter.onActionEditVideo();
                                break;

                            default:
                                break;
                        }
                    }

                    @Override
                    public void onSheetDismissed(BottomSheet bottomSheet,
                                                 int i) {
                        //do nothing
                    }
                })
                .show();
    }

    /**
     * Offers picking a clip from the gallery or capturing one with the camera; the choice goes to
     * the presenter and a dismissal does nothing.
     */
    @Override
    public void showAddClipsMenuDialog() {

        new BottomSheet.Builder(getActivity(), R.style.AppTheme_BottomSheetMenu)
                .setSheet(R.menu.menu_add_video)
                .setTitle(R.string.dialog_title_add_clips)
                .setListener(new BottomSheetListener() {

                    @Override
                    public void onSheetShown(BottomSheet bottomSheet) {
                        //do nothing
                    }

                    @Override
                    public void onSheetItemSelected(BottomSheet bottomSheet,
                                                    MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.action_select_from_gallery:
                                mPresenter.onSelectVideoFromGallery();
                                break;

                            case R.id.action_capture_video:
                                mPresenter.onCaptureVideo();
                                break;

                            default:
                                break;
                        }
                    }

                    @Override
                    public void onSheetDismissed(BottomSheet bottomSheet,
                                                 int i) {
                        //do nothing
                    }
                })
                .show();

    }

    @Override
    public void showErrorDialog(String message) {
        // A null or empty message shows no dialog at all.
        if (TextUtils.isEmpty(message)) return;

        Resources res = getActivity().getResources();

        // Takes an empty title, the message and an OK button label; the two remaining arguments
        // are passed as null.
        AlertDialogData alertDialogData = new AlertDialogData(
                "",
                message,
                res.getString(R.string.button_ok),
                null,
                null);

        // Shown through FragmentsHelper using the manager from getFragmentManager rather than
        // getFm.
        FragmentsHelper.showAlertDialog(getFragmentManager(), alertDialogData);
    }
}
