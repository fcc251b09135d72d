/*
 * Contract between the video form fragment and its presenter. The view receives setters for promo,
 * sender, recipient, vehicle and property fields, along with visibility toggles, dialogs and a
 * video preview. The presenter handles video capture, picking and ordering, merging, uploading,
 * sharing, field editing through pickers or scanners, and the forwarded activity and permission
 * results.
 */
package com.melrerix.videosuite.ui.videoform.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface IVideoFormFragment {

    interface View {

        Activity getActivity();

        /**
         * Returns the Fragment so the presenter can start activities or request permissions on its
         * behalf.
         */
        Fragment getFragment();

        FragmentManager getFm();

        void setPromoTitle(String promoTitle);

        void setPromoDealerWebExpiration(String dealerWebExpiration);

        void setPromoShareDealerWeb(boolean shareDealerWeb);

        void setPromoShortDesc(String shortDesc);

        void shareVideoUrl(String videoUrl);

        void showErrorDialog(String message);

        void setSenderFullName(String senderFullName);

        void setRecipientFullName(String recipientFullName);

        void setSmsNotifyOn(boolean smsNotifyOn);

        void setSmsNotifyVisibility(boolean visible);

        void setSenderVisibility(boolean visible);

        void setRecipientVisibility(boolean visible);

        //Property details
        void setPropertyType(String propertyType);

        void setSeoCities(String seoCities);

        void setYear(String year);

        void setMake(String make);

        void setModel(String model);

        void setVin(String vin);

        void setCondition(String condition);

        void showUploadMenu();

        void setPropertyPrice(String propertyPrice);

        void setPropertyLotSize(String propertyLotSize);

        void setPropertyYearBuilt(String propertyYearBuilt);

        void setPropertyMLS(String propertyMLS);

        void setPropertyBeds(String propertyBeds);

        void setPropertyBaths(String propertyBaths);

        void setPropertyApprox(String propertyApprox);

        void setPropertyDescription(String propertyDescription);

        void setReleaseSignedOn(boolean signedOn);

        void showAddClipsMenuDialog();

        void showMakeError();
        
        void setVideoPreview(String urlVideoPreview);
    }

    interface Presenter {
        void onStartView();

        void onStopView();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onCaptureVideo();

        void onSelectVideoFromGallery();

        void onChangePromoVideoOrdering();

        void setPromoTitle(String promoTitle);

        void setPromoDescription(String promoDescription);

        boolean onChangeSmsNotify(boolean smsNotifyOn);

        void onActionMergeAndUpload();

        void onActionUpload();

        void onActionEditVideo();

        void onActionReSend();

        void onActionDone();

        void onActionShare();

        boolean setPromoShareDealerWeb(boolean shareDealerWeb);

        void onChangeDealerWebExpiration();

        /**
         * Reports whether the form may only be viewed rather than edited.
         */
        boolean isFormViewOnly();

        boolean isShareButtonVisible();

        void onShowVehicleInventoryList();

        void onChangeSender();

        void onChangeRecipient();

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void onChangeSeoCities();

        void onChangeVehicleMake();

        void onChangeVehicleYear();

        void onChangeVehicleModel();

        void onChangeVehicleCondition();

        void onChangeVehicleVIN();

        void onTapVideoPreview();

        /**
         * @return form type id
         */
        int getFormTypeId();
        
        /**
         * @return form status id
         */
        int getFormStatusId();

        void onShowVehicleVinScanner();

        void onShowVehicleMakesList();

        void onShowVehicleModelsList();

        String getVideoFormName();
    }
}
