/*
 * Backs a customer contact list screen that can be hosted by three different activities, and the
 * host decides what choosing a contact does. The list comes from VideoFormInteractor, deletions go
 * through the list interactor, and add and edit requests are posted as EventBus events. Picking
 * from the address book goes through a permission check, then the system contact picker, then
 * onActivityResult and getContactDetails. getContactDetails reads the name, postal address, email
 * and mobile phone through the ContentResolver and passes the result to updateVideoForm. A contact
 * with neither email nor mobile phone opens the contacts editor instead, and the editor's result
 * comes back through the same onActivityResult path, so the check runs again.
 */
package com.melrerix.videosuite.ui.videoform.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.melrerix.commons.fragment.dialog.AlertDialogData;
import com.melrerix.interactor.customercontact.model.CustomerContact;
import com.melrerix.interactor.customercontactlist.CustomerContactListInteractor;
import com.melrerix.interactor.customercontactlist.ICustomerContactListInteractor;
import com.melrerix.interactor.videoform.IVideoFormInteractor;
import com.melrerix.interactor.videoform.VideoFormInteractor;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.chooserecipient.view.ChoosePreviousCustomerActivity;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.helpers.PermissionsHelper;
import com.melrerix.videosuite.ui.mainsettings.view.ExtraMainSettingsActivity;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnAddCustomer;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnEditCustomerDetails;
import com.melrerix.videosuite.ui.videoform.view.VideoFormActivity;
import com.melrerix.videosuite.utils.UiConstants;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class CustomersListPresenter implements ICustomersList.Presenter {

    private ICustomersList.View mView;
    private VideoFormInteractor mVideoFormInteractor;
    private ContentResolver mContentResolver;
    private ICustomerContactListInteractor mListInteractor;

    /**
     * The content resolver is taken from the view's activity here, so the view must already be
     * attached to an activity when the presenter is built, or getActivity() returns null and this
     * line throws.
     */
    public CustomersListPresenter(ICustomersList.View view) {
        mView = view;
        mContentResolver = view.getActivity().getContentResolver();
        mVideoFormInteractor = VideoFormInteractor.getInstance(App.getAppContext());
        mListInteractor = new CustomerContactListInteractor(App.getAppContext());
    }

    @Override
    public void onViewCreated() {
        mView.updateList();

        // The address-book option is shown only for VideoFormActivity, the one host where
        // selecting a contact updates the video form.
        if (mView.getActivity() instanceof VideoFormActivity) {
            // allow selecting a customer from the address book
            mView.showLayoutSelectFromAddressBook();
        }
    }

    @Override
    public ArrayList<CustomerContact> getCustomersList() {
        return mVideoFormInteractor.getCustomersContactList();
    }

    @Override
    public void onAddCustomerContact() {
        EventBus.getDefault().post(new EventOnAddCustomer());
    }

    @Override
    public void onEditCustomerContact(CustomerContact contact) {


        // A null contact is ignored, so no id is cached and no event is posted.
        if (contact == null) {
            return;
        }

        // The id is stored in the interactor before the event is posted, so it is already in place
        // when the event is delivered.
        mVideoFormInteractor.cacheSelectedCustomerId(contact.getId());
        EventBus.getDefault().post(new EventOnEditCustomerDetails());
    }

    @Override
    public void onCustomerContactSelected(CustomerContact contact) {

        Activity activity = mView.getActivity();

        // The action depends on the host activity, and any other host type does nothing.
        // VideoFormActivity fills the form, ChoosePreviousCustomerActivity returns the id to its
        // caller, and ExtraMainSettingsActivity opens the editor.
        if (activity instanceof VideoFormActivity) {
            //update customer details on Video Form

            updateVideoForm(contact);

        } else if (activity instanceof ChoosePreviousCustomerActivity) {
            // setResult has to run before the activity is left through onBackPressed, or the
            // caller never gets the "CustomerID" extra.
            Intent intent = new Intent();
            intent.putExtra("CustomerID", contact.getId());
            mView.getActivity().setResult(Activity.RESULT_OK, intent);
            mView.getActivity().onBackPressed();

        } else if (activity instanceof ExtraMainSettingsActivity) {
            //edit customer
            onEditCustomerContact(contact);
        }
    }

    @Override
    public void onCustomerContactsRemove(final ArrayList<CustomerContact> contactsList) {

        // The same list goes to the interactor and, on success only, to the view, so the screen
        // drops exactly the rows that were deleted. On failure the list is left as it is, and a
        // toast appears only when the message is non-empty.
        mListInteractor.onRemoveContacts(contactsList, new ICustomerContactListInteractor.IRemoveContactsCallbacks() {
            @Override
            public void onSuccess() {
                mView.removeListItems(contactsList);
            }

            @Override
            public void onFail(String errMessage) {
                if (!TextUtils.isEmpty(errMessage)) {
                    Toast.makeText(mView.getActivity(), errMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onShowAddressBook() {

        //permissions
        boolean hasContactsPermission = PermissionsHelper.isContactsPermissionGranted(mView.getActivity());

        // Without the contacts permission the request is made through the fragment with
        // CODE_REQUEST_READ_CONTACTS_PERMISSION. When that result arrives,
        // onRequestPermissionsResult calls this method again if permission was granted.
        if (!hasContactsPermission) {
            PermissionsHelper.requestContactsPermission((Fragment) mView, UiConstants.CODE_REQUEST_READ_CONTACTS_PERMISSION);
        } else {
            // The picked contact's URI comes back in onActivityResult under
            // CODE_REQUEST_PICK_CONTACT.
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            ((Fragment) mView).startActivityForResult(intent, UiConstants.CODE_REQUEST_PICK_CONTACT);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //contact picked from address book or edited there
        if ((requestCode == UiConstants.CODE_REQUEST_PICK_CONTACT ||
                requestCode == UiConstants.CODE_REQUEST_EDIT_CONTACT)
                && resultCode == Activity.RESULT_OK) {
            // Both the picker and the editor return a contact URI, so both cases re-read the
            // contact. After the user adds a phone or email in the editor, the check in
            // getContactDetails runs again.
            getContactDetails(data.getData());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (requestCode
                == UiConstants.CODE_REQUEST_READ_CONTACTS_PERMISSION) {

            // Only the first grant result is checked. An empty array, as happens when the request
            // is cancelled, leads to the explanation dialog just as a denial does.
            if (grantResults.length > 0
                    && grantResults[0]
                    == PackageManager.PERMISSION_GRANTED) {
                onShowAddressBook();
            } else {
                PermissionsHelper.showExplanationDialog(
                        mView.getActivity(),
                        R.string.message_need_read_contacts_permission
                );
            }
        }
    }

    private void getContactDetails(Uri contactUri) {

        // The last path segment of the contact URI is used as the CONTACT_ID in all four queries.
        // For example, a URI ending in "/contacts/42" gives "42".
        String id = contactUri.getLastPathSegment();
        String[] name = getContactName(id);
        String[] address = getContactAddress(id);
        String email = getContactEmail(id);
        String phone = getContactPhone(id);

        // Name and address are optional, but at least one of email or mobile phone is required.
        // When both are empty, nothing is saved and the user is offered the contacts editor for
        // this URI.
        if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phone)) {
            showEditContactDialog(contactUri, R.string.message_contact_has_no_phone_or_email);
            return;
        }

        // A missing name or address becomes empty strings. Entries inside a returned array can
        // still be null when the column is empty, and either phone or email can be null when the
        // other one is present.
        CustomerContact customerContact = new CustomerContact(
                (name != null) ? name[0] : "",
                (name != null) ? name[1] : "",
                (address != null) ? address[0] : "",
                (address != null) ? address[1] : "",
                (address != null) ? address[2] : "",
                phone,
                email,
                "",
                ""
        );
        //update customer details on Video Form
        updateVideoForm(customerContact);

    }

    /**
     * @param id - Contact id
     * @return null - no contact available
     * [0] - first name
     * [1] - last name
     */
    private String[] getContactName(String id) {
        String givName = null;
        String family = null;
        // Filtering by MIMETYPE limits the Data table rows to the structured-name row of this
        // contact.
        String where = ContactsContract.Data.CONTACT_ID + " = ?" + " AND " + ContactsContract.Data.MIMETYPE + " = ?";
        String[] whereParameters = new String[]{id, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE};

        // A null projection returns every column, and only the given-name and family-name columns
        // are read from it.
        Cursor nameCur = mContentResolver.query(ContactsContract.Data.CONTENT_URI, null, where, whereParameters, null);
        if (nameCur != null) {
            // Only the first matching row is used, and the cursor is closed on both paths before
            // returning.
            if (nameCur.moveToFirst()) {
                givName = nameCur.getString(nameCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                family = nameCur.getString(nameCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                nameCur.close();
                return new String[]{givName, family};
            }
            nameCur.close();
        }
        return null;
    }

    /**
     * @param id - Contact id
     * @return null - no address available
     * [0] - region (state), [1] - city, [2] - country
     */
    private String[] getContactAddress(String id) {

        String region = null;
        String city = null;
        String country = null;

        //Query address
        String selectionClause = ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = ?";
        String[] selectionArgs = new String[]{id};
        // The query runs against the postal-address table, and only the first address is used. In
        // StructuredPostal, DATA8, DATA7 and DATA10 are the REGION, CITY and COUNTRY columns,
        // which matches the array order in the javadoc.
        Cursor contactAddressCursor = mContentResolver.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                null,
                selectionClause,
                selectionArgs,
                null);

        if (contactAddressCursor != null) {
            if (contactAddressCursor.moveToFirst()) {
                region = contactAddressCursor.getString(contactAddressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA8));
                city = contactAddressCursor.getString(contactAddressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA7));
                country = contactAddressCursor.getString(contactAddressCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.DATA10));
                contactAddressCursor.close();
                return new String[]{region, city, country};
            }
            contactAddressCursor.close();
        }
        return null;
    }

    private String getContactEmail(String id) {

        String email = null;

        // Only the address column is projected. With no sort order, which email is "first" when a
        // contact has several is left to the provider.
        Cursor emailCursor = mContentResolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Email.DATA},
                ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                new String[]{id}, null);

        if (emailCursor != null) {
            if (emailCursor.moveToFirst()) {
                email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            }
            emailCursor.close();
        }
        return email;
    }

    private String getContactPhone(String id) {

        String phone = null;

        // Only TYPE_MOBILE numbers count, so a contact with nothing but a home or work number
        // yields null here and counts as having no phone.
        Cursor phoneCursor = mContentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + " = " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE,
                new String[]{id},
                null);

        if (phoneCursor != null) {
            if (phoneCursor.moveToFirst()) {
                phone = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            phoneCursor.close();
        }
        return phone;
    }

    private void showEditContactDialog(final Uri contactUri, int messageRes) {

        // The dialog needs the activity's resources and the view's fragment manager, so it is
        // skipped when either is gone.
        if (mView == null || mView.getActivity() == null) {
            return;
        }

        Resources res = mView.getActivity().getResources();

        AlertDialogData dialogData = new AlertDialogData(
                res.getString(R.string.dialog_title_error),
                res.getString(messageRes),
                res.getString(R.string.button_ok),
                res.getString(R.string.button_cancel),

                new AlertDialogData.AlertDialogListenerAdapter() {
                    @Override
                    public void onPositiveButtonClick() {
                        // The editor is opened on the same contact URI.
                        // "finishActivityOnSaveCompleted" asks the contacts editor to close once
                        // saved, so the result returns with CODE_REQUEST_EDIT_CONTACT and the
                        // contact is read again.
                        Intent editIntent = new Intent(Intent.ACTION_EDIT);
                        editIntent.setDataAndType(contactUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE);
                        editIntent.putExtra("finishActivityOnSaveCompleted", true);
                        ((Fragment) mView).startActivityForResult(editIntent, UiConstants.CODE_REQUEST_EDIT_CONTACT);
                    }
                }
        );

        // The dialog is shown through the view's FragmentManager.
        FragmentsHelper.showAlertDialog(mView.getFm(), dialogData);
    }

    /**
     * On success the screen is left through onBackPressed. On failure a toast shows the message,
     * or "Save failed" when it is empty. Both callbacks check the view and activity before using
     * them.
     */
    private void updateVideoForm(CustomerContact customerContact) {
        mVideoFormInteractor.updateFormData(customerContact, new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
            @Override
            public void onSuccess() {
                if (mView != null && mView.getActivity() != null) mView.getActivity().onBackPressed();
            }

            @Override
            public void onFail(String errMessage) {
                if (mView != null && mView.getActivity() != null)
                    Toast.makeText(
                            mView.getActivity(),
                            TextUtils.isEmpty(errMessage) ? "Save failed" : errMessage,
                            Toast.LENGTH_SHORT).show();

            }
        });
    }
}
