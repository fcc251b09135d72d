package com.melrerix.videosuite.ui.helpers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melrerix.commons.fragment.dialog.AlertDialogData;
import com.melrerix.commons.fragment.dialog.AlertDialogFragment;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.backgroundmusic.view.BackgroundMusicSettingsFragment;
import com.melrerix.videosuite.ui.customercontact.view.fragment.CustomerDetailsFragment;
import com.melrerix.videosuite.ui.customviews.FacebookShareDialog;
import com.melrerix.videosuite.ui.drawing.view.DrawingFragment;
import com.melrerix.videosuite.ui.emailcomposer.view.EmailComposerFragment;
import com.melrerix.videosuite.ui.guide.view.GuideContactInfoFragment;
import com.melrerix.videosuite.ui.guide.view.GuideWelcomeFragment;
import com.melrerix.videosuite.ui.guide.view.GuideYoutubeSignInFragment;
import com.melrerix.videosuite.ui.mediagallery.view.PhotoGalleryFragment;
import com.melrerix.videosuite.ui.mediagallery.view.VideoGalleryFragment;
import com.melrerix.videosuite.ui.messagetemplateeditor.view.MessageTemplateEditorFragment;
import com.melrerix.videosuite.ui.messagetemplateeditor.view.MessageTemplateSourceListFragment;
import com.melrerix.videosuite.ui.messagetemplateeditor.view.MessageTemplateTypeListFragment;
import com.melrerix.videosuite.ui.messagetemplatetags.view.MessageTemplateTagListFragment;
import com.melrerix.videosuite.ui.networksettings.view.NetworkSettingsFragment;
import com.melrerix.videosuite.ui.pendingsms.view.PendingSmsFragment;
import com.melrerix.videosuite.ui.pictureinpicture.view.PictureInPictureSettingsFragment;
import com.melrerix.videosuite.ui.sellercontact.view.AddSellerDetailsFragment;
import com.melrerix.videosuite.ui.sellercontact.view.SellerDetailsFragment;
import com.melrerix.videosuite.ui.vehicleinformation.view.VehicleInformationFragment;
import com.melrerix.videosuite.ui.vehiclemakes.view.VehicleMakesListFragment;
import com.melrerix.videosuite.ui.vehiclemodels.view.VehicleModelsListFragment;
import com.melrerix.videosuite.ui.videoform.view.dialog.EditValueDialog;
import com.melrerix.videosuite.ui.videoform.view.dialog.VehicleConditionPickerDialog;
import com.melrerix.videosuite.ui.videoform.view.dialog.VideoFormTypePickerDialog;
import com.melrerix.videosuite.ui.videoform.view.dialog.YearPickerDialog;
import com.melrerix.videosuite.ui.videoform.view.fragment.AgreementDocumentFragment;
import com.melrerix.videosuite.ui.videoform.view.fragment.AgreementEmailFragment;
import com.melrerix.videosuite.ui.videoform.view.fragment.CustomersListFragment;
import com.melrerix.videosuite.ui.videoform.view.fragment.FillEmailDialogFragment;
import com.melrerix.videosuite.ui.videoform.view.fragment.SellersListFragment;
import com.melrerix.videosuite.ui.videoform.view.fragment.VideoFormFragment;
import com.melrerix.videosuite.ui.videoinventory.view.InventoryListFragment;
import com.melrerix.videosuite.ui.videomaker.view.fragment.VideoMakerPipControlsFragment;
import com.melrerix.videosuite.ui.videomaker.view.fragment.VideoMakerPlaylistFragment;
import com.melrerix.videosuite.ui.videomaker.view.fragment.VideoMakerVideoControlsFragment;
import com.melrerix.videosuite.ui.videomaker.view.fragment.VideoMakerVoiceRecorderControlsFragment;

/**
 * This helper contains methods for placing fragments in specific containers and default animations
 */
public class BaseFragmentsHelper {

    private static final String TAG_ALERT_DIALOG = "fragment.alert.dialog";

    private static final String TAG_DIALOG_FORM_TYPE_PICKER = "fragment.picker.formtype";
    private static final String TAG_DIALOG_ENTER_VALUE = "fragment.enter.value";
    private static final String TAG_DIALOG_ENTER_EMAIL = "fragment.enter.email";
    private static final String TAG_DIALOG_YEAR_PICKER = "fragment.picker.year";
    private static final String TAG_DIALOG_VEHICLE_CONDITION_PICKER = "fragment.picker.vehicle.condition";
    private static final String TAG_DIALOG_FACEBOOK_SHARE = "fragment.facebook.share";


    private static final String TAG_FRAGMENT_VIDEO_FORM = "fragment.videoform";
    private static final String TAG_FRAGMENT_CUSTOMERS_LIST = "fragment.customers.list";
    private static final String TAG_FRAGMENT_CUSTOMER_DETAILS = "fragment.customer.details";
    private static final String TAG_FRAGMENT_SELLERS_LIST = "fragment.sellers.list";
    private static final String TAG_FRAGMENT_SELLER_DETAILS = "fragment.seller.details";
    /**
     * Public so other classes can look this fragment up by tag, for example when calling
     * removeFragmentFromBackStack.
     */
    public static final String TAG_FRAGMENT_ADD_SELLER_DETAILS = "fragment.add.seller.details";
    private static final String TAG_FRAGMENT_INVENTORY_LIST = "fragment.inventory.list";
    private static final String TAG_FRAGMENT_VEHICLE_MAKES_LIST = "fragment.vehicle.makes.list";
    private static final String TAG_FRAGMENT_VEHICLE_MODELS_LIST = "fragment.vehicle.models.list";

    private static final String TAG_FRAGMENT_VIDEO_MAKER_PLAYLIST = "fragment.videomaker.playlist";
    /**
     * Public so other classes can look up the current controls fragment by tag.
     */
    public static final String TAG_FRAGMENT_VIDEO_MAKER_VIDEO_CONTROLS = "fragment.videomaker.videocontrols";
    /**
     * The fragment stored under this tag is a VideoMakerVoiceRecorderControlsFragment, so look-ups
     * by this tag return that class.
     */
    public static final String TAG_FRAGMENT_VIDEO_MAKER_AUDIO_CONTROLS = "fragment.videomaker.audiocontrols";
    public static final String TAG_FRAGMENT_VIDEO_MAKER_PIP_CONTROLS = "fragment.videomaker.pipcontrols";

    private static final String TAG_FRAGMENT_PHOTO_GALLERY = "fragment.gallery.photo";
    private static final String TAG_FRAGMENT_VIDEO_GALLERY = "fragment.gallery.video";
    private static final String TAG_FRAGMENT_EMAIL_COMPOSER = "fragment.email.composer";

    private static final String TAG_FRAGMENT_MESSAGE_TEMPLATE_TYPE_LIST = "fragment.message.template.type.list";
    private static final String TAG_FRAGMENT_MESSAGE_TEMPLATE_SOURCE_LIST = "fragment.message.template.source.list";
    private static final String TAG_FRAGMENT_MESSAGE_TEMPLATE_EDITOR = "fragment.message.template.editor";
    private static final String TAG_FRAGMENT_MESSAGE_TEMPLATE_TAG_LIST = "fragment.message.template.tag.list";

    private static final String TAG_FRAGMENT_BACKGROUND_MUSIC_SETTINGS = "fragment.background.music.settings";
    private static final String TAG_FRAGMENT_PICTURE_IN_PICTURE_SETTINGS = "fragment.pip.settings";

    private static final String TAG_FRAGMENT_NETWORK_SETTINGS = "fragment.network.settings";


    private static final String TAG_FRAGMENT_GUIDE_WELCOME = "fragment.guide.welcome";
    private static final String TAG_FRAGMENT_GUIDE_CONTACT_INFO = "fragment.guide.contact.info";
    private static final String TAG_FRAGMENT_GUIDE_YOUTUBE_SIGNIN = "fragment.guide.youtube.signin";

    /**
     * Public so other classes can look up the agreement document fragment by tag.
     */
    public static final String TAG_FRAGMENT_AGREEMENT_DOC = "fragment.agreement.doc";
    private static final String TAG_FRAGMENT_DRAWING = "fragment.drawing";

    private static final String TAG_FRAGMENT_AGREEMENT_EMAIL = "fragment.agreement.email";
    private static final String TAG_FRAGMENT_VEHICLE_INFORMATION = "fragment.vehicle.information";

    private static final String TAG_FRAGMENT_SMS_LIST = "fragment.pending.sms";


    /**
     * Show default Alert dialog as DialogFragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param data            {@link AlertDialogData}
     */
    public static void showAlertDialog(@Nullable FragmentManager fragmentManager,
                                       @Nullable AlertDialogData data) {
        // A null manager makes this call a silent no-op.
        if (fragmentManager == null) {
            return;
        }

        // A style id of 0 means no style was chosen, so the app's alert theme is written into the
        // data object before the dialog is built. This changes the caller's object as a side
        // effect.
        if (data.getStyleResId() == 0) {
            data.setStyleResId(R.style.AppTheme_AlertDialog);
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Reordering is turned off here and in the screen transactions below, so operations and
        // their lifecycle callbacks run in the order they were added. setAllowOptimization is the
        // older name for setReorderingAllowed.
        ft.setAllowOptimization(false);

        // Only one alert is kept under TAG_ALERT_DIALOG. An alert still showing is removed before
        // the new one appears, so a second call replaces the first instead of stacking on top of
        // it.
        Fragment prev = fragmentManager.findFragmentByTag(TAG_ALERT_DIALOG);

        if (prev != null) {
            ft.remove(prev);
            // The removal is committed here on its own, and show() below opens and commits a
            // second transaction. Both are queued in order, so the old alert is removed before the
            // new one is added. When no previous alert exists, this transaction is never
            // committed.
            ft.commit();
        }

        DialogFragment newFragment = AlertDialogFragment.newInstance(data);
        // Back press and touches outside the dialog do not close it. It stays until it is
        // dismissed in code.
        newFragment.setCancelable(false);
        newFragment.show(fragmentManager, TAG_ALERT_DIALOG);


    }


    /**
     * Show Form Type Picker Dialog ({@link androidx.fragment.app.DialogFragment})
     *
     * @param fragmentManager       {@link FragmentManager}
     * @param selectedFormTypeName  A Type name, which checked in the Dialog
     * @param dialogCallbacksNotify The listener {@link VideoFormTypePickerDialog.CallbacksAdapter},
     *                              which notify from {@link VideoFormTypePickerDialog}
     */
    public static void showFormTypePickerDialog(
            @NonNull FragmentManager fragmentManager,
            @Nullable String selectedFormTypeName,
            @Nullable VideoFormTypePickerDialog.CallbacksAdapter dialogCallbacksNotify) {

        FragmentTransaction ft = fragmentManager.beginTransaction();

        //replace previous instance
        Fragment prevDialogFragment = fragmentManager.findFragmentByTag(TAG_DIALOG_FORM_TYPE_PICKER);
        if (prevDialogFragment != null) {
            ft.remove(prevDialogFragment);
        }
        // show(ft, tag) adds the dialog to this same transaction and commits it. Removing the
        // previous picker and adding the new one take effect together, so at most one dialog with
        // this tag exists afterwards.
        VideoFormTypePickerDialog.newInstance(
                selectedFormTypeName,
                dialogCallbacksNotify)
                .show(ft, TAG_DIALOG_FORM_TYPE_PICKER);

    }


    /**
     * Show Year Picker Dialog ({@link androidx.fragment.app.DialogFragment})
     *
     * @param fragmentManager       {@link FragmentManager}
     * @param selectedYear          A year, which will be selected in picker's dialog
     * @param dialogCallbacksNotify The listener {@link YearPickerDialog.CallbacksAdapter},
     *                              which notify from {@link YearPickerDialog}
     */
    public static void showYearPickerDialog(
            @NonNull FragmentManager fragmentManager,
            int selectedYear,
            @Nullable YearPickerDialog.CallbacksAdapter dialogCallbacksNotify) {

        FragmentTransaction ft = fragmentManager.beginTransaction();

        //replace previous instance
        Fragment prevDialogFragment = fragmentManager.findFragmentByTag(TAG_DIALOG_YEAR_PICKER);
        if (prevDialogFragment != null) {
            ft.remove(prevDialogFragment);
        }
        // Same single-transaction replace as the form type picker. The int year is passed
        // unchanged to the dialog.
        YearPickerDialog.newInstance(
                selectedYear,
                dialogCallbacksNotify)
                .show(ft, TAG_DIALOG_YEAR_PICKER);
    }

    /**
     * Show Vehicle Condition Picker Dialog ({@link androidx.fragment.app.DialogFragment})
     *
     * @param fragmentManager       {@link FragmentManager}
     * @param selectedCondition     A Condition, which will be selected in picker's dialog
     * @param dialogCallbacksNotify The listener {@link VehicleConditionPickerDialog.CallbacksAdapter},
     *                              which notify from {@link VehicleConditionPickerDialog}
     */
    public static void showVehicleConditionPickerDialog(
            @NonNull FragmentManager fragmentManager,
            @Nullable String selectedCondition,
            @Nullable VehicleConditionPickerDialog.CallbacksAdapter dialogCallbacksNotify) {

        FragmentTransaction ft = fragmentManager.beginTransaction();

        //replace previous instance
        Fragment prevDialogFragment = fragmentManager.findFragmentByTag(TAG_DIALOG_VEHICLE_CONDITION_PICKER);
        if (prevDialogFragment != null) {
            ft.remove(prevDialogFragment);
        }
        // Same single-transaction replace as the form type picker. A null condition is passed
        // through as is.
        VehicleConditionPickerDialog.newInstance(
                selectedCondition,
                dialogCallbacksNotify)
                .show(ft, TAG_DIALOG_VEHICLE_CONDITION_PICKER);
    }


    /**
     * Show Enter Value Dialog ({@link androidx.fragment.app.DialogFragment})
     *
     * @param fragmentManager    {@link FragmentManager}
     * @param dialogData         Data for {@link EditValueDialog}
     * @param dialogNotifyResult The listener {@link EditValueDialog.CallbacksAdapter},
     *                           which notify from {@link EditValueDialog}
     */
    public static void showEnterValueDialog(@NonNull FragmentManager fragmentManager,
                                            @NonNull EditValueDialog.DialogData dialogData,
                                            @Nullable EditValueDialog.CallbacksAdapter dialogNotifyResult) {
        FragmentTransaction ft = fragmentManager.beginTransaction();

        //replace previous instance
        Fragment prevDialogFragment = fragmentManager.findFragmentByTag(TAG_DIALOG_ENTER_VALUE);
        if (prevDialogFragment != null) {
            ft.remove(prevDialogFragment);
        }

        // Same single-transaction replace as the form type picker. Only the listener may be null
        // here; dialogData is required.
        EditValueDialog
                .newInstance(dialogData, dialogNotifyResult)
                .show(ft, TAG_DIALOG_ENTER_VALUE);
    }


    /**
     * Show Enter Email Dialog ({@link androidx.fragment.app.DialogFragment})
     *
     * @param fragmentManager       {@link FragmentManager}
     * @param dialogMessage         String message, which will be show in the dialog
     * @param dialogCallbacksNotify The listener {@link FillEmailDialogFragment.CallbacksAdapter},
     *                              which notify from {@link FillEmailDialogFragment}
     */
    public static void showEnterEmailDialog(@NonNull FragmentManager fragmentManager,
                                            @Nullable String dialogMessage,
                                            @Nullable FillEmailDialogFragment.CallbacksAdapter dialogCallbacksNotify) {
        FragmentTransaction ft = fragmentManager.beginTransaction();

        //replace previous instance
        Fragment prevDialogFragment = fragmentManager.findFragmentByTag(TAG_DIALOG_ENTER_EMAIL);
        if (prevDialogFragment != null) {
            ft.remove(prevDialogFragment);
        }
        // Same single-transaction replace as the form type picker. The message and listener are
        // passed unchanged.
        FillEmailDialogFragment
                .newInstance(
                        dialogMessage,
                        dialogCallbacksNotify)
                .show(ft, TAG_DIALOG_ENTER_EMAIL);

    }


    /**
     * Show Facebook Share Dialog ({@link androidx.fragment.app.DialogFragment})
     *
     * @param fragmentManager      {@link FragmentManager}
     * @param dialogMessage        Main text message for the {@link FacebookShareDialog}
     * @param messageThumbnailPath URL of the message thumbnail
     * @param dialogCallback       The listener {@link FacebookShareDialog.CallbacksAdapter},
     *                             which notify from {@link FacebookShareDialog}
     */
    public static void showFacebookShareDialog(@NonNull FragmentManager fragmentManager,
                                               @Nullable String dialogMessage,
                                               @Nullable String messageThumbnailPath,
                                               @Nullable FacebookShareDialog.CallbacksAdapter dialogCallback) {

        FragmentTransaction ft = fragmentManager.beginTransaction();

        //replace previous instance
        Fragment prevDialogFragment = fragmentManager.findFragmentByTag(TAG_DIALOG_FACEBOOK_SHARE);
        if (prevDialogFragment != null) {
            ft.remove(prevDialogFragment);
        }
        // Same single-transaction replace as the form type picker. The thumbnail path is passed as
        // given; no check is made that it exists.
        FacebookShareDialog
                .newInstance(dialogMessage,
                        messageThumbnailPath,
                        dialogCallback)
                .show(ft, TAG_DIALOG_FACEBOOK_SHARE);

    }


    /**
     * Show The Video Form Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     * @param isOpenInventory Passed to {@link VideoFormFragment#newInstance}
     */
    public static void showVideoFormFragment(@NonNull FragmentManager fragmentManager,
                                             int containerId,
                                             boolean isOpenInventory) {

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        // With no back-stack entry the replaced fragment is destroyed, and Back does not return to
        // it. The flag is passed unchanged to the form.
        ft
                .replace(containerId,
                        VideoFormFragment.newInstance(isOpenInventory),
                        TAG_FRAGMENT_VIDEO_FORM)
                .commit();
    }


    /**
     * Show the Customers List Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     * @param addToBackStack  `true` - add the transaction to the backstack
     */
    public static void showCustomersListFragment(@NonNull FragmentManager fragmentManager,
                                                 int containerId,
                                                 boolean addToBackStack) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);
        // setCustomAnimations applies only to operations added after it, so it must stay before
        // replace(). With a back-stack entry all four animations are used: enter and exit play
        // now, and the two pop animations play when Back reverses the entry.
        if (addToBackStack) {
            ft.setCustomAnimations(
                    R.anim.anim_fragment_enter_slide_left,
                    R.anim.anim_fragment_exit_slide_right,
                    R.anim.anim_fragment_pop_enter_slide_right,
                    R.anim.anim_fragment_pop_exit_slide_left
            );
            // The entry is named with the same string as the fragment tag, so the entry can also
            // be found by that name with popBackStack(String, int).
            ft.addToBackStack(TAG_FRAGMENT_CUSTOMERS_LIST);
        } else {
            // Without a back-stack entry the new fragment appears with no animation (0) while the
            // old one still plays its exit animation. The pop animations set here are never used,
            // because nothing can pop this transaction.
            ft.setCustomAnimations(
                    0,
                    R.anim.anim_fragment_exit_slide_right,
                    R.anim.anim_fragment_pop_enter_slide_right,
                    0
            );
        }

        // replace() removes every fragment currently added to containerId and adds the new one.
        // commit() schedules the change asynchronously and throws IllegalStateException if the
        // host's state has already been saved.
        ft
                .replace(containerId,
                        CustomersListFragment.newInstance(),
                        TAG_FRAGMENT_CUSTOMERS_LIST)
                .commit();
    }


    /**
     * Show The Customer Details Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     * @param actionId        Create or Edit
     */
    public static void showCustomerDetailsFragment(@NonNull FragmentManager fragmentManager,
                                                   int containerId,
                                                   int actionId) {
        // Always pushed on the back stack with all four animations, so Back reverses it. actionId
        // is passed unchanged to the fragment.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);
        ft.setCustomAnimations(
                R.anim.anim_fragment_enter_slide_left,
                R.anim.anim_fragment_exit_slide_right,
                R.anim.anim_fragment_pop_enter_slide_right,
                R.anim.anim_fragment_pop_exit_slide_left
        );

        ft.addToBackStack(TAG_FRAGMENT_CUSTOMER_DETAILS);
        ft
                .replace(containerId,
                        CustomerDetailsFragment.newInstance(actionId),
                        TAG_FRAGMENT_CUSTOMER_DETAILS)
                .commit();
    }


    /**
     * Show The Sellers List Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     * @param addToBackStack  `true` - add the transaction to the backstack
     */
    public static void showSellersListFragment(@NonNull FragmentManager fragmentManager,
                                               int containerId,
                                               boolean addToBackStack) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);
        // Same rule as the customers list: only a back-stacked call gets an enter animation, and
        // only it can be undone with Back.
        if (addToBackStack) {
            ft.setCustomAnimations(
                    R.anim.anim_fragment_enter_slide_left,
                    R.anim.anim_fragment_exit_slide_right,
                    R.anim.anim_fragment_pop_enter_slide_right,
                    R.anim.anim_fragment_pop_exit_slide_left
            );
            ft.addToBackStack(TAG_FRAGMENT_SELLERS_LIST);
        } else {
            ft.setCustomAnimations(
                    0,
                    R.anim.anim_fragment_exit_slide_right,
                    R.anim.anim_fragment_pop_enter_slide_right,
                    0
            );
        }

        ft
                .replace(containerId,
                        SellersListFragment.newInstance(),
                        TAG_FRAGMENT_SELLERS_LIST)
                .commit();
    }


    /**
     * Show The Seller Details Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     * @param actionId        Create or Edit
     */
    public static void showSellerDetailsFragment(@NonNull FragmentManager fragmentManager,
                                                 int containerId,
                                                 int actionId) {
        // Always pushed on the back stack with all four animations, so Back reverses it. actionId
        // is passed unchanged to the fragment.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);
        ft.setCustomAnimations(
                R.anim.anim_fragment_enter_slide_left,
                R.anim.anim_fragment_exit_slide_right,
                R.anim.anim_fragment_pop_enter_slide_right,
                R.anim.anim_fragment_pop_exit_slide_left
        );

        ft.addToBackStack(TAG_FRAGMENT_SELLER_DETAILS);
        ft
                .replace(containerId,
                        SellerDetailsFragment.newInstance(actionId),
                        TAG_FRAGMENT_SELLER_DETAILS)
                .commit();
    }


    /**
     * Show The Add Seller Details Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     * @param actionId        Create or Edit
     * @param addToBackStack  `true` - add the transaction to the backstack
     */
    public static void showAddSellerDetailsFragment(@NonNull FragmentManager fragmentManager,
                                                    int containerId,
                                                    int actionId,
                                                    boolean addToBackStack) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);
        ft.setCustomAnimations(
                R.anim.anim_fragment_enter_slide_left,
                R.anim.anim_fragment_exit_slide_right,
                R.anim.anim_fragment_pop_enter_slide_right,
                R.anim.anim_fragment_pop_exit_slide_left
        );

        // This branch decides both whether a back-stack entry is recorded and which animations
        // apply. Without the entry, the new screen appears with no enter animation, and Back does
        // not return to the replaced one.
        if (addToBackStack) {
            ft.setCustomAnimations(
                    R.anim.anim_fragment_enter_slide_left,
                    R.anim.anim_fragment_exit_slide_right,
                    R.anim.anim_fragment_pop_enter_slide_right,
                    R.anim.anim_fragment_pop_exit_slide_left
            );
            ft.addToBackStack(TAG_FRAGMENT_ADD_SELLER_DETAILS);
        } else {
            ft.setCustomAnimations(
                    0,
                    R.anim.anim_fragment_exit_slide_right,
                    R.anim.anim_fragment_pop_enter_slide_right,
                    0
            );
        }

        // actionId is passed unchanged to the fragment; the documented values are create or edit.
        ft
                .replace(containerId,
                        AddSellerDetailsFragment.newInstance(actionId),
                        TAG_FRAGMENT_ADD_SELLER_DETAILS)
                .commit();
    }


    /**
     * Show the Inventory List Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     * @param addToBackStack  `true` - add the transaction to the backstack
     */
    public static void showInventoryListFragment(@NonNull FragmentManager fragmentManager,
                                                 int containerId,
                                                 boolean addToBackStack) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);
        // Same rule as the customers list: only a back-stacked call gets an enter animation, and
        // only it can be undone with Back.
        if (addToBackStack) {
            ft.setCustomAnimations(
                    R.anim.anim_fragment_enter_slide_left,
                    R.anim.anim_fragment_exit_slide_right,
                    R.anim.anim_fragment_pop_enter_slide_right,
                    R.anim.anim_fragment_pop_exit_slide_left
            );
            ft.addToBackStack(TAG_FRAGMENT_INVENTORY_LIST);
        } else {
            ft.setCustomAnimations(
                    0,
                    R.anim.anim_fragment_exit_slide_right,
                    R.anim.anim_fragment_pop_enter_slide_right,
                    0
            );
        }

        ft
                .replace(containerId,
                        InventoryListFragment.newInstance(),
                        TAG_FRAGMENT_INVENTORY_LIST)
                .commit();
    }


    /**
     * Show the Vehicle Makes List Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     */
    public static void showVehicleMakesListFragment(@NonNull FragmentManager fragmentManager,
                                                    int containerId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);
        // Each call pushes its own back-stack entry, so repeated calls stack up and Back unwinds
        // them one at a time.
        ft.setCustomAnimations(
                R.anim.anim_fragment_enter_slide_left,
                R.anim.anim_fragment_exit_slide_right,
                R.anim.anim_fragment_pop_enter_slide_right,
                R.anim.anim_fragment_pop_exit_slide_left
        );
        ft.addToBackStack(TAG_FRAGMENT_VEHICLE_MAKES_LIST);


        ft
                .replace(containerId,
                        VehicleMakesListFragment.newInstance(),
                        TAG_FRAGMENT_VEHICLE_MAKES_LIST)
                .commit();
    }


    /**
     * Show the Vehicle Models List Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     */
    public static void showVehicleModelsListFragment(@NonNull FragmentManager fragmentManager,
                                                     int containerId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);
        // Each call pushes its own back-stack entry, so repeated calls stack up and Back unwinds
        // them one at a time.
        ft.setCustomAnimations(
                R.anim.anim_fragment_enter_slide_left,
                R.anim.anim_fragment_exit_slide_right,
                R.anim.anim_fragment_pop_enter_slide_right,
                R.anim.anim_fragment_pop_exit_slide_left
        );
        ft.addToBackStack(TAG_FRAGMENT_VEHICLE_MODELS_LIST);

        ft
                .replace(containerId,
                        VehicleModelsListFragment.newInstance(),
                        TAG_FRAGMENT_VEHICLE_MODELS_LIST)
                .commit();
    }


    /**
     * Show the VideoMaker Playlist Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     */
    public static void showVideoMakerPlaylistFragment(@NonNull FragmentManager fragmentManager,
                                                      int containerId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        // No animation and no back-stack entry: the playlist simply takes over the container, and
        // Back does not restore the previous fragment.
        ft
                .replace(containerId,
                        VideoMakerPlaylistFragment.newInstance(),
                        TAG_FRAGMENT_VIDEO_MAKER_PLAYLIST)
                .commit();
    }


    /**
     * Show the VideoMaker Video Controls Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     */
    public static void showVideoMakerVideoControlsFragment(@NonNull FragmentManager fragmentManager,
                                                           int containerId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        // No animation and no back-stack entry, unlike the audio and PiP controls, which are
        // pushed on the back stack.
        ft
                .replace(containerId,
                        VideoMakerVideoControlsFragment.newInstance(),
                        TAG_FRAGMENT_VIDEO_MAKER_VIDEO_CONTROLS)
                .commit();
    }


    /**
     * Show the VideoMaker Audio Controls Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     */
    public static void showVideoMakerAudioControlsFragment(@NonNull FragmentManager fragmentManager,
                                                           int containerId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        // The audio controls are pushed on the back stack, so Back reverses this replace and
        // restores the fragment that was in the container before.
        ft.setCustomAnimations(
                R.anim.anim_fragment_enter_slide_left,
                R.anim.anim_fragment_exit_slide_right,
                R.anim.anim_fragment_pop_enter_slide_right,
                R.anim.anim_fragment_pop_exit_slide_left
        );
        ft.addToBackStack(TAG_FRAGMENT_VIDEO_MAKER_AUDIO_CONTROLS);


        ft
                .replace(containerId,
                        VideoMakerVoiceRecorderControlsFragment.newInstance(),
                        TAG_FRAGMENT_VIDEO_MAKER_AUDIO_CONTROLS)
                .commit();
    }


    /**
     * Show the VideoMaker Pip Controls Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     */
    public static void showVideoMakerPipControlsFragment(@NonNull FragmentManager fragmentManager,
                                                         int containerId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        // The PiP controls are pushed on the back stack, so Back reverses this replace and
        // restores the fragment that was in the container before.
        ft.setCustomAnimations(
                R.anim.anim_fragment_enter_slide_left,
                R.anim.anim_fragment_exit_slide_right,
                R.anim.anim_fragment_pop_enter_slide_right,
                R.anim.anim_fragment_pop_exit_slide_left
        );
        ft.addToBackStack(TAG_FRAGMENT_VIDEO_MAKER_PIP_CONTROLS);


        ft
                .replace(containerId,
                        VideoMakerPipControlsFragment.newInstance(),
                        TAG_FRAGMENT_VIDEO_MAKER_PIP_CONTROLS)
                .commit();
    }


    /**
     * Show the PhotoGallery Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     */
    public static void showPhotoGalleryFragment(@NonNull FragmentManager fragmentManager,
                                                int containerId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        ft
                .replace(containerId,
                        PhotoGalleryFragment.newInstance(),
                        TAG_FRAGMENT_PHOTO_GALLERY)
                .commit();
    }


    /**
     * Show the VideoGallery Fragment
     *
     * @param fragmentManager    {@link FragmentManager}
     * @param containerId        Id of container for opening the fragment
     * @param singleFileSelector `true` - only one file can selected in the gallery
     */
    public static void showVideoGalleryFragment(@NonNull FragmentManager fragmentManager,
                                                int containerId,
                                                boolean singleFileSelector) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        // The flag is passed unchanged. The gallery replaces the container contents with no
        // animation and no back-stack entry.
        ft
                .replace(containerId,
                        VideoGalleryFragment.newInstance(singleFileSelector),
                        TAG_FRAGMENT_VIDEO_GALLERY)
                .commit();
    }


    /**
     * Show the EmailComposer Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     * @param videoFormId     Video Form ID
     */
    public static void showEmailComposerFragment(@NonNull FragmentManager fragmentManager,
                                                 int containerId,
                                                 String videoFormId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        // videoFormId is passed unchanged and is not checked for null here.
        ft
                .replace(containerId,
                        EmailComposerFragment.newInstance(videoFormId),
                        TAG_FRAGMENT_EMAIL_COMPOSER)
                .commit();
    }


    /**
     * Show the Message Template Types Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     */
    public static void showMessageTemplateTypesFragment(@NonNull FragmentManager fragmentManager,
                                                        int containerId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        ft
                .replace(containerId,
                        MessageTemplateTypeListFragment.newInstance(),
                        TAG_FRAGMENT_MESSAGE_TEMPLATE_TYPE_LIST)
                .commit();
    }


    /**
     * Show Message Template Event Source
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     */
    public static void showMessageTemplateSourcesFragment(@NonNull FragmentManager fragmentManager,
                                                          int containerId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        ft.setCustomAnimations(
                R.anim.anim_fragment_enter_slide_left,
                R.anim.anim_fragment_exit_slide_right,
                R.anim.anim_fragment_pop_enter_slide_right,
                R.anim.anim_fragment_pop_exit_slide_left
        );
        // Pushed on the back stack, so Back reverses this replace and restores the previous
        // template screen.
        ft.addToBackStack(TAG_FRAGMENT_MESSAGE_TEMPLATE_SOURCE_LIST);

        ft
                .replace(containerId,
                        MessageTemplateSourceListFragment.newInstance(),
                        TAG_FRAGMENT_MESSAGE_TEMPLATE_SOURCE_LIST)
                .commit();
    }


    /**
     * Show Message Template Editor
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     */
    public static void showMessageTemplateEditorFragment(@NonNull FragmentManager fragmentManager,
                                                         int containerId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        ft.setCustomAnimations(
                R.anim.anim_fragment_enter_slide_left,
                R.anim.anim_fragment_exit_slide_right,
                R.anim.anim_fragment_pop_enter_slide_right,
                R.anim.anim_fragment_pop_exit_slide_left
        );
        // Pushed on the back stack, so Back reverses this replace and restores the previous
        // template screen.
        ft.addToBackStack(TAG_FRAGMENT_MESSAGE_TEMPLATE_EDITOR);

        ft
                .replace(containerId,
                        MessageTemplateEditorFragment.newInstance(),
                        TAG_FRAGMENT_MESSAGE_TEMPLATE_EDITOR)
                .commit();
    }


    /**
     * Show Message Template Tags
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     */
    public static void showMessageTemplateTagsFragment(@NonNull FragmentManager fragmentManager,
                                                       int containerId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        // No animation and no back-stack entry: the tag list replaces the container contents for
        // good.
        ft.replace(containerId,
                MessageTemplateTagListFragment.newInstance(),
                TAG_FRAGMENT_MESSAGE_TEMPLATE_TAG_LIST)
                .commit();
    }


    /**
     * Show Background Music Settings
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     */
    public static void showBackgroundMusicSettingsFragment(@NonNull FragmentManager fragmentManager,
                                                           int containerId){

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        ft
                .replace(containerId,
                        BackgroundMusicSettingsFragment.newInstance(),
                        TAG_FRAGMENT_BACKGROUND_MUSIC_SETTINGS)
                .commit();
    }

    /**
     * Shows the picture-in-picture settings in containerId, with no animation and no back-stack
     * entry.
     */
    public static void showPictureInPictureSettingsFragment(@NonNull FragmentManager fragmentManager,
                                                            int containerId){
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        ft
                .replace(containerId,
                        PictureInPictureSettingsFragment.newInstance(),
                        TAG_FRAGMENT_PICTURE_IN_PICTURE_SETTINGS)
                .commit();
    }


    /**
     * Shows the network settings in containerId, with no animation and no back-stack entry.
     */
    public static void showNetworkSetingsFragment(@NonNull FragmentManager fragmentManager,
                                                  int containerId){
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        ft
                .replace(containerId,
                        NetworkSettingsFragment.newInstance(),
                        TAG_FRAGMENT_NETWORK_SETTINGS)
                .commit();
    }



    /**
     * Reuses TAG_FRAGMENT_BACKGROUND_MUSIC_SETTINGS for both the tag and the back-stack name, so a
     * look-up by that tag finds whichever of the two variants is present. This differs from
     * showBackgroundMusicSettingsFragment only by its animations and back-stack entry.
     */
    public static void showBackgroundMusicSettingsGuideFragment(@NonNull FragmentManager fragmentManager,
                                                           int containerId){

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        ft.setCustomAnimations(
                R.anim.anim_fragment_enter_slide_left,
                R.anim.anim_fragment_exit_slide_right,
                R.anim.anim_fragment_pop_enter_slide_right,
                R.anim.anim_fragment_pop_exit_slide_left
        );
        // Pushed on the back stack, so Back reverses this replace and restores what was in the
        // container.
        ft.addToBackStack(TAG_FRAGMENT_BACKGROUND_MUSIC_SETTINGS);


        ft
                .replace(containerId,
                        BackgroundMusicSettingsFragment.newInstance(),
                        TAG_FRAGMENT_BACKGROUND_MUSIC_SETTINGS)
                .commit();
    }


    /**
     * Show Guide Welcome Screen
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     */
    public static void showGuideWelcomeFragment(@NonNull FragmentManager fragmentManager,
                                                int containerId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        // Exit and pop-enter animations only, with no back-stack entry. The welcome screen appears
        // without an enter animation and replaces the container contents for good.
        ft.setCustomAnimations(
                0,
                R.anim.anim_fragment_exit_slide_right,
                R.anim.anim_fragment_pop_enter_slide_right,
                0
        );

        ft
                .replace(containerId,
                        GuideWelcomeFragment.newInstance(),
                        TAG_FRAGMENT_GUIDE_WELCOME)
                .commit();
    }


    /**
     * Show Guide Contact Info Screen
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     */
    public static void showGuideContactInfoFragment(@NonNull FragmentManager fragmentManager,
                                                    int containerId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        // Pushed on the back stack, so Back reverses this replace and restores the previous guide
        // screen.
        ft.setCustomAnimations(
                R.anim.anim_fragment_enter_slide_left,
                R.anim.anim_fragment_exit_slide_right,
                R.anim.anim_fragment_pop_enter_slide_right,
                R.anim.anim_fragment_pop_exit_slide_left
        );
        ft.addToBackStack(TAG_FRAGMENT_GUIDE_CONTACT_INFO);

        ft
                .replace(containerId,
                        GuideContactInfoFragment.newInstance(),
                        TAG_FRAGMENT_GUIDE_CONTACT_INFO)
                .commit();
    }


    /**
     * Show Guide YouTube Sign In Screen
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     */
    public static void showGuideYoutubeSignInFragment(@NonNull FragmentManager fragmentManager,
                                                      int containerId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        // Pushed on the back stack, so Back reverses this replace and restores the previous guide
        // screen.
        ft.setCustomAnimations(
                R.anim.anim_fragment_enter_slide_left,
                R.anim.anim_fragment_exit_slide_right,
                R.anim.anim_fragment_pop_enter_slide_right,
                R.anim.anim_fragment_pop_exit_slide_left
        );
        ft.addToBackStack(TAG_FRAGMENT_GUIDE_YOUTUBE_SIGNIN);

        ft
                .replace(containerId,
                        GuideYoutubeSignInFragment.newInstance(),
                        TAG_FRAGMENT_GUIDE_YOUTUBE_SIGNIN)
                .commit();
    }


    /**
     * Show Document Agreement Screen
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     * @param addToBackStack  `true` - add prev. fragment to the backstack
     */
    public static void showAgreementDocumentFragment(@NonNull FragmentManager fragmentManager,
                                                     int containerId,
                                                     boolean addToBackStack) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);
        if (addToBackStack) {
            ft.setCustomAnimations(
                    R.anim.anim_fragment_enter_slide_left,
                    R.anim.anim_fragment_exit_slide_right,
                    R.anim.anim_fragment_pop_enter_slide_right,
                    R.anim.anim_fragment_pop_exit_slide_left
            );
            // addToBackStack records the whole replace transaction, so Back removes the agreement
            // document and restores the fragment it replaced.
            ft.addToBackStack(TAG_FRAGMENT_AGREEMENT_DOC);
        } else {
            // Without a back-stack entry only the outgoing fragment animates, and the replaced
            // fragment is destroyed.
            ft.setCustomAnimations(
                    0,
                    R.anim.anim_fragment_exit_slide_right,
                    R.anim.anim_fragment_pop_enter_slide_right,
                    0
            );
        }

        ft.replace(containerId,
                AgreementDocumentFragment.newInstance(),
                TAG_FRAGMENT_AGREEMENT_DOC)
                .commit();
    }


    /**
     * Show Drawing Sign Screen
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     * @param outFilePath     Path to output file, which will be saved on the device
     */
    public static void showDrawingFragment(@NonNull FragmentManager fragmentManager,
                                           int containerId,
                                           String outFilePath) {

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        // outFilePath is passed unchanged to the drawing screen. No back-stack entry is recorded.
        ft.replace(containerId,
                DrawingFragment.newInstance(outFilePath),
                TAG_FRAGMENT_DRAWING)
                .commit();
    }


    /**
     * Show Agreement Email Screen
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     * @param addToBackStack  `true` - add prev. fragment to the backstack
     */
    public static void showAgreementEmailFragment(@NonNull FragmentManager fragmentManager,
                                                  int containerId,
                                                  boolean addToBackStack) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        if (addToBackStack) {
            ft.setCustomAnimations(
                    R.anim.anim_fragment_enter_slide_left,
                    R.anim.anim_fragment_exit_slide_right,
                    R.anim.anim_fragment_pop_enter_slide_right,
                    R.anim.anim_fragment_pop_exit_slide_left
            );
            // addToBackStack records the whole replace transaction, so Back removes the email
            // screen and restores the fragment it replaced.
            ft.addToBackStack(TAG_FRAGMENT_AGREEMENT_EMAIL);
        } else {
            ft.setCustomAnimations(
                    0,
                    R.anim.anim_fragment_exit_slide_right,
                    R.anim.anim_fragment_pop_enter_slide_right,
                    0
            );
        }

        ft
                .replace(containerId,
                        AgreementEmailFragment.newInstance(),
                        TAG_FRAGMENT_AGREEMENT_EMAIL)
                .commit();
    }


    /**
     * Show Vehicle Information Screen
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     */
    public static void showVehickeInformationFragment(@NonNull FragmentManager fragmentManager,
                                                      int containerId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        // Exit and pop-enter animations only, with no back-stack entry. The screen appears without
        // an enter animation, and Back does not return to the replaced fragment.
        ft.setCustomAnimations(
                0,
                R.anim.anim_fragment_exit_slide_right,
                R.anim.anim_fragment_pop_enter_slide_right,
                0
        );

        ft
                .replace(containerId,
                        VehicleInformationFragment.newInstance(),
                        TAG_FRAGMENT_VEHICLE_INFORMATION)
                .commit();
    }

    /**
     * Remove Fragment from the backstack by TAG
     *
     * @param fragmentManager {@link FragmentManager}
     * @param fragmentTag     TAG for removing Fragment from the backstack
     */
    public static void removeFragmentFromBackStack(@NonNull FragmentManager fragmentManager,
                                                   String fragmentTag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // If no fragment carries this tag, nothing is committed and the back stack is not popped.
        // An unknown or already removed tag therefore leaves the screen unchanged.
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment != null) {
            // The removal goes in its own transaction, separate from the back-stack pop below, so
            // the fragment is taken out even if it was never added to the back stack.
            ft.remove(fragment);
        } else {
            return;
        }

        ft.commit();
        // popBackStack() pops whatever entry is on top of the back stack, not the entry named by
        // fragmentTag. It lines up with the tag only when the tagged fragment's transaction is the
        // top entry. The removal commit above and this pop are both queued and later run on the
        // main thread, in that order.
        fragmentManager.popBackStack();

    }

    /**
     * Show The Pending Sms Fragment
     *
     * @param fragmentManager {@link FragmentManager}
     * @param containerId     Id of container for opening the fragment
     */
    public static void showPendingSmsFragment(@NonNull FragmentManager fragmentManager,
                                              int containerId) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setAllowOptimization(false);

        // No animation and no back-stack entry, so Back does not restore the replaced fragment.
        ft.replace(containerId,
                PendingSmsFragment.newInstance(),
                TAG_FRAGMENT_SMS_LIST)
                .commit();
    }


}
