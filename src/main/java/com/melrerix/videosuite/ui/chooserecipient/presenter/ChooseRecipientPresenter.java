/*
 * Drives the recipient step of a video form: the recipient is filled in from a device contact,
 * from a previously saved customer in the local database, or typed by hand. Buttons start a picker
 * with startActivityForResult under a request code. The host screen must forward
 * onRequestPermissionsResult and onActivityResult here, and those route by request code to contact
 * queries or a database lookup that end in View.updateForm. Once checkFields passes,
 * updateVideoForm hands the contact to the shared VideoFormInteractor singleton, which also holds
 * the dealer id and the customer list. On success the activity finishes with RESULT_OK.
 */
package com.melrerix.videosuite.ui.chooserecipient.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.melrerix.commons.fragment.dialog.AlertDialogData;
import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBCustomerContact;
import com.melrerix.interactor.customercontact.model.CustomerContact;
import com.melrerix.interactor.videoform.IVideoFormInteractor;
import com.melrerix.interactor.videoform.VideoFormInteractor;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.chooserecipient.view.ChoosePreviousCustomerActivity;
import com.melrerix.videosuite.ui.congratulation.view.CongratulationActivity;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.helpers.PermissionsHelper;
import com.melrerix.videosuite.utils.CheckFields;
import com.melrerix.videosuite.utils.UiConstants;

import java.util.ArrayList;
import java.util.List;

public class ChooseRecipientPresenter implements IChooseRecipient.Presenter {
    /**
     * Not final and never reassigned; every UI call, Toast and activity launch goes through this
     * view's getActivity().
     */
    private IChooseRecipient.View mView;
    /**
     * Taken from the view's activity in the constructor, so that activity must already be
     * available when the presenter is built.
     */
    private final ContentResolver mContentResolver;
    /**
     * Shared singleton, so form data written here is seen by other screens that use the same
     * interactor.
     */
    private final VideoFormInteractor mVideoFormInteractor;

    public ChooseRecipientPresenter(IChooseRecipient.View view) {
        mView = view;
        mContentResolver = mView.getActivity().getContentResolver();
        mVideoFormInteractor = VideoFormInteractor.getInstance(App.getAppContext());
    }

    /**
     * Recipient - show Address book button was pressed
     */

    @Override
    public void showAddressBook() {
        //check Permission
        if (!PermissionsHelper.isContactsPermissionGranted(mView.getActivity())) {
            // Stops without opening the picker; the address book opens only when
            // onRequestPermissionsResult gets a grant for this request code.
            PermissionsHelper.requestContactsPermission(mView.getActivity(), UiConstants.CODE_REQUEST_READ_CONTACTS_PERMISSION);
            return;
        }

        // Contacts.CONTENT_URI makes the picker return a contact URI whose last path segment is
        // the contact id used by getContactDetails.
        Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        mView.getActivity().startActivityForResult(contactIntent, UiConstants.CODE_REQUEST_PICK_CONTACT);
    }

    /**
     * Recipient - show Previous Customer button was pressed
     */

    @Override
    public void showPreviousCustomers() {
        // Previous customers come back under a separate request code, so onActivityResult can tell
        // them from address-book picks.
        Intent intent = new Intent(mView.getActivity(), ChoosePreviousCustomerActivity.class);
        mView.getActivity().startActivityForResult(intent, UiConstants.CODE_REQUEST_PICK_CONTACT_FOR_RECIPIENT);
    }

    /**
     * Callback: onRequestPermissionResult
     *
     * @param requestCode  - request code
     * @param permissions  - permissions
     * @param grantResults - results
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the contacts-permission request is handled; other request codes fall through with
        // no action.
        switch (requestCode) {
            case UiConstants.CODE_REQUEST_READ_CONTACTS_PERMISSION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Calling showAddressBook again now passes its permission check and launches
                    // the contact picker.
                    showAddressBook();
                } else {
                    Toast.makeText(mView.getActivity(), "Require Contacts Permission to use Address Book", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Callback: onActivityResult
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each of the three blocks below checks its own request code and RESULT_OK, so a cancelled
        // or unknown result changes nothing.
        if (requestCode == UiConstants.CODE_REQUEST_PICK_CONTACT_FOR_RECIPIENT && resultCode == Activity.RESULT_OK) {
            // The customer picker returns the id under "CustomerID"; -1 is used when the extra is
            // absent.
            int customerId = data.getIntExtra("CustomerID", -1);
            // Customer rows are looked up by dealer and customer id together, so the dealer comes
            // from the current form data.
            int dealerId = mVideoFormInteractor.getVideoFormData().getDealerId();

            //load customer contact from DB
            DBCustomerContact dbCustomerContact = DBHelper.getInstance(App.getAppContext()).selectCustomerContact(dealerId, customerId);

            // The saved customer has no address fields, so region, city and country are passed as
            // empty strings, as are the last two fields.
            CustomerContact customerContact = new CustomerContact(dbCustomerContact.getId(),
                    dbCustomerContact.getFirstName(),
                    dbCustomerContact.getLastName(),
                    "",
                    "",
                    "",
                    dbCustomerContact.getPhone(),
                    dbCustomerContact.getEmail(),
                    "",
                    "");

            //update view
            mView.updateForm(customerContact);
        }

        //Contact picked from the address book or edited
        if ((requestCode == UiConstants.CODE_REQUEST_PICK_CONTACT || requestCode == UiConstants.CODE_REQUEST_EDIT_CONTACT) && resultCode == Activity.RESULT_OK) {
            // Get the URI and query the content provider for the contact details
            Uri contactUri = data.getData();

            // This path serves both the first pick and a return from the contact editor, so an
            // edited contact is read again from the provider.
            getContactDetails(contactUri);
        }

        if (requestCode == UiConstants.CODE_REQUEST_VIDEO_EDIT && resultCode == Activity.RESULT_OK) {
            // Reaching CongratulationActivity depends on the video edit screen returning
            // RESULT_OK.
            Intent intent = new Intent(mView.getActivity(), CongratulationActivity.class);
            mView.getActivity().startActivity(intent);
        }
    }

    /**
     * @return <code>true</code> if all fields checked successfully or display error message and return <code>false</code>
     */
    @Override
    public boolean checkFields(String firstName, String lastName, String phone, String email) {
        // Check first name
        if (TextUtils.isEmpty(firstName)) {
            // Checks run in a fixed order and stop at the first failure, so the user sees only one
            // message at a time.
            Toast.makeText(mView.getActivity(), "Please enter first name", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Check last name
        if (TextUtils.isEmpty(lastName)) {
            Toast.makeText(mView.getActivity(), "Please enter last name", Toast.LENGTH_SHORT).show();
            return false;
        }

        //if Phone and Email are both empty show alert
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)) {
            // At least one contact channel is needed; for example, first "Ann", last "Lee", phone
            // "" and email "" fails here.
            Toast.makeText(mView.getActivity(), "Must enter an email address or phone number", Toast.LENGTH_SHORT).show();
            return false;
        }

        //Check phone, if it's not empty
        if (!TextUtils.isEmpty(phone) && !CheckFields.phone(phone).isValid()) {
            Toast.makeText(mView.getActivity(), "Phone number invalid", Toast.LENGTH_SHORT).show();
            return false;
        }

        //Check email, if it's not empty
        if (!TextUtils.isEmpty(email) && !CheckFields.email(email).isValid()) {
            Toast.makeText(mView.getActivity(), "Email Address invalid", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Builds a contact with no id and blank address fields; the interactor decides asynchronously
     * through the callback whether the update succeeded.
     */
    @Override
    public void updateVideoForm(String firstName, String lastName, String phone, String email) {
        //Create CustomerContact object
        CustomerContact customerContact = new CustomerContact(firstName, lastName, "", "", "", phone, email, "", "");

        //update form data
        mVideoFormInteractor.updateFormData(customerContact, new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
            // Closing with RESULT_OK tells the calling screen that the form now holds a recipient.
            @Override
            public void onSuccess() {
                //Set result Ok
                mView.getActivity().setResult(Activity.RESULT_OK);
                //finish activity
                mView.getActivity().finish();
            }

            @Override
            public void onFail(String errMessage) {
                // On failure the activity stays open, so the user can correct the fields and
                // retry.
                Toast.makeText(mView.getActivity(), errMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean isInventoryVideoStillDownloading() {
        return mVideoFormInteractor.isInventoryVideoDownloadInProgress();
    }

    @Override
    public void cancelInventoryVideoDownloading() {
        mVideoFormInteractor.cancelInventoryVideoDownloading();
    }

    /**
     * Reads name, address, email and phone as separate provider queries, all keyed by the picked
     * contact's id.
     */
    private void getContactDetails(Uri contactUri) {
        //Get The Id For The Contact
        String id = contactUri.getLastPathSegment();
        // A null from a lookup means the contact has no row of that kind; empty strings replace
        // missing name and address parts below.
        String[] fullName = getContactName(id);

        String[] regionCityCountry = getContactAddress(id);
        String email = getContactEmail(id);
        String phone = getContactPhone(id);

        // This only warns: the form is still filled, and checkFields blocks saving later if both
        // stay empty.
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
            Toast.makeText(mView.getActivity(), "You must enter a phone number or email address for contact", Toast.LENGTH_SHORT).show();
        }

        //Create CustomerContact object
        CustomerContact customerContact = new CustomerContact(fullName != null ? fullName[0] : "",
                fullName != null ? fullName[1] : "",
                regionCityCountry != null ? regionCityCountry[0] : "",
                regionCityCountry != null ? regionCityCountry[1] : "",
                regionCityCountry != null ? regionCityCountry[2] : "",
                phone,
                email,
                "",
                "");

        //Update form view
        mView.updateForm(customerContact);
    }

    /**
     * Load contact name
     */

    private String[] getContactName(String id) {
        // Reads the StructuredName row of the contact from the generic Data table by filtering on
        // its MIME type.
        Cursor cursor = mContentResolver.query(

                Data.CONTENT_URI, // URI
                null, //projection fields
                Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE + " = ?", // Where
                new String[]{id, StructuredName.CONTENT_ITEM_TYPE}, // where params
                null // sort order
        );

        // Only the first matching row is used; the cursor is closed on both paths before
        // returning.
        if (cursor != null && cursor.moveToFirst()) {
            String firstName = cursor.getString(cursor.getColumnIndex(StructuredName.GIVEN_NAME));
            String lastName = cursor.getString(cursor.getColumnIndex(StructuredName.FAMILY_NAME));

            cursor.close();

            return new String[]{firstName, lastName};
        }

        if (cursor != null) {
            cursor.close();
        }

        return null;
    }

    /**
     * Load contact address
     */

    private String[] getContactAddress(String id) {
        // Only region, city and country are taken from the first postal address; street fields are
        // not read.
        Cursor cursor = mContentResolver.query(

                CommonDataKinds.StructuredPostal.CONTENT_URI, // URI
                null, //projection fields
                CommonDataKinds.StructuredPostal.CONTACT_ID + " = ?", // Where
                new String[]{id}, // where params
                null // sort order
        );

        if (cursor != null && cursor.moveToFirst()) {
            String region = cursor.getString(cursor.getColumnIndex(CommonDataKinds.StructuredPostal.REGION));
            String city = cursor.getString(cursor.getColumnIndex(CommonDataKinds.StructuredPostal.CITY));
            String country = cursor.getString(cursor.getColumnIndex(CommonDataKinds.StructuredPostal.COUNTRY));

            cursor.close();

            return new String[]{region, city, country};
        }

        if (cursor != null) {
            cursor.close();
        }

        return null;
    }

    /**
     * Load Contacts's email
     */
    private String getContactEmail(String id) {
        // The first email row of the contact is returned, whatever its type.
        Cursor cursor = mContentResolver.query(
                CommonDataKinds.Email.CONTENT_URI,
                new String[]{CommonDataKinds.Email.DATA},
                CommonDataKinds.Email.CONTACT_ID + " = ?",
                new String[]{id},
                null
        );

        if (cursor != null && cursor.moveToFirst()) {
            String email = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Email.DATA));
            cursor.close();
            return email;
        }

        if (cursor != null) {
            cursor.close();
        }

        return null;
    }

    /**
     * Load Contacts's phone
     */

    private String getContactPhone(String id) {
        // Only numbers of the mobile type match, so a contact with only home or work numbers
        // yields null.
        Cursor cursor = mContentResolver.query(
                CommonDataKinds.Phone.CONTENT_URI,
                new String[]{CommonDataKinds.Phone.NUMBER},
                CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + CommonDataKinds.Phone.TYPE + " = " + CommonDataKinds.Phone.TYPE_MOBILE,
                new String[]{id},
                null
        );

        if (cursor != null && cursor.moveToFirst()) {
            String phone = cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER));
            cursor.close();
            return phone;
        }

        if (cursor != null) {
            cursor.close();
        }

        return null;
    }

    /**
     * Show dialog for editing contact when email and phone is empty
     */

    private void showEditContactDialog(final Uri contactUri, int message) {

        // Guards against a detached view, since the dialog needs the activity's resources and
        // fragment manager.
        if (mView == null || mView.getActivity() == null) {
            return;
        }

        Resources resources = mView.getActivity().getResources();

        AlertDialogData data = new AlertDialogData(
                resources.getString(R.string.dialog_title_error),
                resources.getString(message),
                resources.getString(R.string.button_ok),
                resources.getString(R.string.button_cancel),
                new AlertDialogData.AlertDialogListenerAdapter() {
                    @Override
                    public void onPositiveButtonClick() {
                        //open contact for editing

                        Intent intent = new Intent(Intent.ACTION_EDIT);
                        // The "finishActivityOnSaveCompleted" extra asks the contacts editor to
                        // close after saving, so the result returns under
                        // CODE_REQUEST_EDIT_CONTACT and is re-read in onActivityResult.
                        intent.setDataAndType(contactUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE);

                        //close activity when contact saved
                        intent.putExtra("finishActivityOnSaveCompleted", true);

                        ((Fragment) mView).startActivityForResult(intent, UiConstants.CODE_REQUEST_EDIT_CONTACT);
                    }
                });

        // The positive button casts mView to Fragment, so this dialog path assumes the view is a
        // Fragment.
        FragmentsHelper.showAlertDialog(mView.getFm(), data);
    }

    /**
     * @return customers list
     */

    @Override
    public List<String> getCustomerList() {
        // Names are listed in the interactor's list order, which lets a list position be passed
        // back to getCustomerByIdx.
        List<CustomerContact> customerContactList = mVideoFormInteractor.getCustomersContactList();
        List<String> namesList = new ArrayList<>();
        for (CustomerContact customerContact : customerContactList) {
            namesList.add(customerContact.getFullName());
        }

        return namesList;
    }

    /**
     * @return customer by list index
     */
    @Override
    public CustomerContact getCustomerByIdx(int idx) {
        // idx must be a position in the list getCustomerList was built from; an index outside it
        // makes List.get throw.
        return mVideoFormInteractor.getCustomersContactList().get(idx);
    }

}
