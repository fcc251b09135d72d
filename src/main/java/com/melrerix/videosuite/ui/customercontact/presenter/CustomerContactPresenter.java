/*
 * Backs the customer contact form. When the action id is 2, it loads the stored contact through
 * the interactor and pushes each value into the view. On save, it validates through the view,
 * copies the view's values into a contact and hands it to the interactor. The loaded contact is
 * kept between these calls, so a save after a load updates that same object instead of building a
 * new one. The result callback closes the screen on success and leaves it open with a toast on
 * failure.
 */
package com.melrerix.videosuite.ui.customercontact.presenter;

import android.widget.Toast;

import com.melrerix.interactor.customercontact.CustomerContactInteractor;
import com.melrerix.interactor.customercontact.ICustomerContactInteractor;
import com.melrerix.interactor.customercontact.model.CustomerContact;
import com.melrerix.videosuite.App;

public class CustomerContactPresenter implements ICustomerContact.Presenter {

    private ICustomerContact.View mView;
    private ICustomerContactInteractor mInteractor;
    /**
     * Must be set before onStartView, because only the value 2 makes it load data.
     */
    private int mActionId;
    /**
     * Null until a load returns a contact or a save builds one; onSave uses this to choose between
     * creating and updating.
     */
    private CustomerContact mCustomerContact;

    public CustomerContactPresenter(ICustomerContact.View view) {
        mView = view;
        mInteractor = new CustomerContactInteractor(App.getAppContext());
    }

    @Override
    public void setActionId(int actionId) {
        mActionId = actionId;
    }

    @Override
    public void onStartView() {

        //fill fields, if we have data
        if (mActionId == 2) {
            CustomerContact contactDetails = mInteractor.getContactData();
            // Assigned before the null check, so a missing record leaves it null and the next save
            // creates a new contact.
            mCustomerContact = contactDetails;

            if (contactDetails == null) {
                return;
            }
            //fill fields
            fillFields(contactDetails);
        }
    }

    private void fillFields(CustomerContact contactDetails) {
        mView.setFirstName(contactDetails.getFirstName());
        mView.setLastName(contactDetails.getLastName());
        mView.setState(contactDetails.getState());
        mView.setCity(contactDetails.getCity());
        mView.setCountry(contactDetails.getCountry());
        mView.setPhone(contactDetails.getPhone());
        mView.setEmail(contactDetails.getEmail());
        mView.setSpouseName(contactDetails.getSpouseName());
        mView.setAddress(contactDetails.getAddress());
    }

    @Override
    public void onSave() {
        // Stops before reading any value if the view reports a field as invalid.
        if (!mView.checkFields()) {
            return;
        }

        String firstName = mView.getFirstName();
        String lastName = mView.getLastName();
        String city = mView.getCity();
        String state = mView.getState();
        String country = mView.getCountry();
        String phone = mView.getPhone();
        String email = mView.getEmail();
        String spouseName = mView.getSpouseName();
        String address = mView.getAddress();

        // Arguments follow the constructor's order, with state before city, not the order the
        // values were read above.
        if (mCustomerContact == null) {
            mCustomerContact = new CustomerContact(
                    firstName,
                    lastName,
                    state,
                    city,
                    country,
                    phone,
                    email,
                    spouseName,
                    address
            );
        } else {
            // Updating in place keeps the instance loaded in onStartView, so the interactor
            // receives that object with the new values.
            mCustomerContact.setFirstName(firstName);
            mCustomerContact.setLastName(lastName);
            mCustomerContact.setState(state);
            mCustomerContact.setCity(city);
            mCustomerContact.setCountry(country);
            mCustomerContact.setPhone(phone);
            mCustomerContact.setEmail(email);
            mCustomerContact.setSpouseName(spouseName);
            mCustomerContact.setAddress(address);
        }

        mInteractor.updateContactData(mCustomerContact, new ICustomerContactInteractor.IUpdateContactResultCallbacks() {
            @Override
            public void onSuccess() {
                Toast.makeText(mView.getActivity(), "Contact saved", Toast.LENGTH_SHORT).show();
                // Going back closes the form once the contact is stored.
                mView.getActivity().onBackPressed();
            }

            @Override
            public void onFail(String errMessage) {
                // The form stays open with the entered values, so the user can save again.
                Toast.makeText(mView.getActivity(), errMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
