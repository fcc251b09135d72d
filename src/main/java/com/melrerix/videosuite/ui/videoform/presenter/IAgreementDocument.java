/*
 * Contract for the agreement document screen. The view shows the agreement text, customer details,
 * optional spouse details and signature image files. The presenter is attached and detached
 * through bindView and unbindView, and it handles signature capture, completion and results from
 * other activities.
 */
package com.melrerix.videosuite.ui.videoform.presenter;

import android.app.Activity;
import android.content.Intent;

import java.io.File;

public interface IAgreementDocument {

    interface View {

        Activity getActivity();

        void setAgreementText(String agreementText);

        void setCustomerName(String customerName);

        void setAgreementDate(String date);

        void setSpouseInfoVisibility(boolean visible);

        void setCustomerSpouseName(String spouseName);

        void setCustomerAddress(String address);

        void setCustomerSignature(File fileSignature);

        void setCustomerSpouseSignature(File fileSignatureSpouse);

        void showErrorDialog(String errorMessage);

    }

    interface Presenter {

        void bindView(IAgreementDocument.View view);

        void unbindView();

        /**
         * Receives the tapped Android view, unlike the spouse variant, which takes no argument.
         */
        void onAddCustomerSignature(android.view.View view);

        void onAddSpouseSignature();

        void onDone();

        void onActivityResult(int requestCode, int resultCode, Intent data);

    }
}
