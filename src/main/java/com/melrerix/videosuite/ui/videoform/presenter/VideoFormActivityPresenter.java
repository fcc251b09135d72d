/*
 * Turns each navigation request from the video-form activity into a single FragmentsHelper call
 * that shows a fragment in the view's container through the view's fragment manager. The view
 * supplies both the manager and the container id at call time. The extra arguments pick variants
 * of each screen: showCustomerDetails and showSellerDetails, reached from the edit events, pass 2,
 * while addNewCustomer and addNewSeller, reached from the add events, pass 1.
 */
package com.melrerix.videosuite.ui.videoform.presenter;

import com.melrerix.videosuite.ui.helpers.FragmentsHelper;

/**
 * Presenter for Videoform Activity
 *
 */

public class VideoFormActivityPresenter implements IVideoFormActivity.Presenter {
    private IVideoFormActivity.View mView;

    public VideoFormActivityPresenter(IVideoFormActivity.View view) {
        mView = view;
    }

    @Override
    public void showVideoForm() {
        // Passes false here, while showVideoFormAndInventory passes true. The activity picks
        // between them from its open-inventory intent extra.
        FragmentsHelper.showVideoFormFragment(mView.getFm(), mView.getFragmentContainer(), false);
    }

    @Override
    public void showVideoFormAndInventory() {
        FragmentsHelper.showVideoFormFragment(mView.getFm(), mView.getFragmentContainer(), true);
    }

    @Override
    public void showCustomersList() {
        FragmentsHelper.showCustomersListFragment(mView.getFm(), mView.getFragmentContainer(), true);
    }

    @Override
    public void showCustomerDetails() {
        FragmentsHelper.showCustomerDetailsFragment(mView.getFm(), mView.getFragmentContainer(),
                2);
    }

    @Override
    public void addNewCustomer() {
        FragmentsHelper.showCustomerDetailsFragment(mView.getFm(), mView.getFragmentContainer(),
                1);
    }

    @Override
    public void showSellersList() {

        FragmentsHelper.showSellersListFragment(mView.getFm(), mView.getFragmentContainer(), true);
    }

    @Override
    public void showSellerDetails() {
        // Both seller-detail calls pass the same trailing true and differ only in the 2 or 1 that
        // separates the edit path from the add path.
        FragmentsHelper.showAddSellerDetailsFragment(mView.getFm(), mView.getFragmentContainer(),
                2, true);
    }

    @Override
    public void addNewSeller() {
        FragmentsHelper.showAddSellerDetailsFragment(mView.getFm(), mView.getFragmentContainer(),
                1, true);
    }

    @Override
    public void showInventoryList() {
        FragmentsHelper.showInventoryListFragment(mView.getFm(), mView.getFragmentContainer(), true);
    }

    @Override
    public void showVehicleMakesList() {
        // Unlike the other screens, the vehicle make and model lists take no boolean argument.
        FragmentsHelper.showVehicleMakesListFragment(mView.getFm(), mView.getFragmentContainer());
    }

    @Override
    public void showVehicleModelsList() {
        FragmentsHelper.showVehicleModelsListFragment(mView.getFm(), mView.getFragmentContainer());
    }

    @Override
    public void showAgreementDocument() {
        FragmentsHelper.showAgreementDocumentFragment(mView.getFm(), mView.getFragmentContainer(), true);
    }

    @Override
    public void showAgreementEmail() {
        FragmentsHelper.showAgreementEmailFragment(mView.getFm(), mView.getFragmentContainer(), true);
    }
}
