/*
 * Navigation contract for the video form host. The view provides a FragmentManager and a container
 * id, and each presenter method shows one screen in that container.
 */
package com.melrerix.videosuite.ui.videoform.presenter;

import androidx.fragment.app.FragmentManager;

public interface IVideoFormActivity {
    interface View {
        FragmentManager getFm();

        int getFragmentContainer();
    }

    interface Presenter {
        void showVideoForm();

        void showVehicleMakesList();

        void showAgreementDocument();

        void showAgreementEmail();

        void showCustomersList();

        void showCustomerDetails();

        void showSellersList();

        void showSellerDetails();

        void addNewCustomer();

        void addNewSeller();

        void showVehicleModelsList();

        void showInventoryList();

        void showVideoFormAndInventory();
    }
}
