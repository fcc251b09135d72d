/*
 * Presenter for the agreement signing screen. It loads the customer contact and agreement text
 * into the view, opens DrawingActivity for the customer and spouse signatures, saves the returned
 * signature paths, and builds a PDF agreement when the user is done. bindView posts fillView and
 * unbindView clears the view and cancels pending posts. mCustomerContact is loaded only by
 * fillView, so onDone and the signature results need a fill to have run. A successful PDF build
 * posts EventOnShowAgreementEmail on the default EventBus. Drawing requests start from the view
 * cast to Fragment, so the view must be a Fragment.
 */
package com.melrerix.videosuite.ui.videoform.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import com.melrerix.interactor.agreementdoc.AgreementDocumentInteractor;
import com.melrerix.interactor.agreementdoc.IAgreementDocumentInteractor;
import com.melrerix.interactor.customercontact.model.CustomerContact;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.WaitDialog;
import com.melrerix.videosuite.ui.drawing.view.DrawingActivity;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnShowAgreementEmail;
import com.melrerix.videosuite.utils.TimeUtil;
import com.melrerix.videosuite.utils.UiConstants;

import java.io.File;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class AgreementDocumentPresenter implements IAgreementDocument.Presenter {

    private IAgreementDocument.View mView;
    private IAgreementDocumentInteractor mInteractor;

    /**
     * Uses the looper of the constructing thread. bindView defers fillView through it, and
     * unbindView cancels pending work and nulls it.
     */
    private Handler mHandler = new Handler();

    /**
     * Set by fillView; signature paths from onActivityResult are written onto this object and
     * saved through the interactor.
     */
    private CustomerContact mCustomerContact;

    /**
     * Created on the first PDF build and reused after that.
     */
    private WaitDialog mWaitDialog;

    public AgreementDocumentPresenter() {
        mInteractor = new AgreementDocumentInteractor(App.getAppContext());
    }

    @Override
    public void bindView(IAgreementDocument.View view) {
        mView = view;
        // fill in view
        if (mHandler == null) mHandler = new Handler();
        // fillView runs on a later loop pass, and unbindView cancels it if the view goes away
        // first.
        mHandler.post(this::fillView);
    }

    @Override
    public void unbindView() {
        mView = null;
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * A customer signature is always required; a spouse signature is required only when a spouse
     * name is set. If either is missing, an error dialog is shown and no PDF is built.
     * mCustomerContact and mView must already be set.
     */
    @Override
    public void onDone() {
        // checking singature

        if (TextUtils.isEmpty(mCustomerContact.getCustomerSignatureFilePath())) {
            mView.showErrorDialog(mView.getActivity().getResources().getString(R.string.message_draw_customer_signature));
            return;
        }

        if (!TextUtils.isEmpty(mCustomerContact.getSpouseName())
                && TextUtils.isEmpty(mCustomerContact.getSpouseSignatureFilePath())) {
            mView.showErrorDialog(mView.getActivity().getResources().getString(R.string.message_draw_spouse_signature));
            return;
        }

        // create pdf agreement and show dialog to update email address with agreement attachment
        createPdfArgeement();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled drawing leaves the stored signature unchanged.
        if (resultCode != Activity.RESULT_OK) return;

        // get drawing from extra
        String drawingImagePath = null;
        // Without data the path stays null, and that null is what gets stored below.
        if (data != null)
            drawingImagePath = data.getStringExtra("drawing.image.path");


        switch (requestCode) {

            // customer signature
            case UiConstants.CODE_REQUEST_CUSTOMER_SIGNATURE:
                if (mCustomerContact != null) {


                    //update db
                    mCustomerContact.setCustomerSignatureFilePath(drawingImagePath);
                    // fillView replaces mCustomerContact with a new getCustomerInfo() result, so
                    // the path is saved first.
                    mInteractor.updateCustomerContact(mCustomerContact);

                    if (mView != null) {
                        fillView();
                    }
                }
                break;

            // spouse signature
            case UiConstants.CODE_REQUEST_SPOUSE_SIGNATURE:
                if (mCustomerContact != null) {


                    //update db
                    mCustomerContact.setSpouseSignatureFilePath(drawingImagePath);
                    mInteractor.updateCustomerContact(mCustomerContact);

                    if (mView != null) {
                        fillView();
                    }
                }
                break;

        }
    }


    /**
     * Opens DrawingActivity with the stored customer signature path under drawing.image.path. It
     * uses a shared-element transition named sign from the tapped view, and the request code
     * matches the customer case in onActivityResult.
     */
    @Override
    public void onAddCustomerSignature(View view) {
        Intent intent = new Intent(mView.getActivity(), DrawingActivity.class);
        intent.putExtra("drawing.image.path", mInteractor.getCustomerSignatureFilePath());

        ActivityOptionsCompat transitionActivityOptions =
                ActivityOptionsCompat.makeSceneTransitionAnimation(mView.getActivity(),
                        view, "sign");

        ((Fragment) mView).startActivityForResult(intent, UiConstants.CODE_REQUEST_CUSTOMER_SIGNATURE, transitionActivityOptions.toBundle());
    }

    /**
     * Same as the customer case, but with the spouse path, the spouse request code and no
     * transition.
     */
    @Override
    public void onAddSpouseSignature() {
        Intent intent = new Intent(mView.getActivity(), DrawingActivity.class);
        intent.putExtra("drawing.image.path", mInteractor.getSpouseSignatureFilePath());
        ((Fragment) mView).startActivityForResult(intent, UiConstants.CODE_REQUEST_SPOUSE_SIGNATURE);
    }

    /**
     * Reloads the contact on every call and stops before touching the view if there is no contact
     * or no bound view. The date shown is today's, taken at fill time, and an empty signature path
     * becomes a null file.
     */
    private void fillView() {

        mCustomerContact = mInteractor.getCustomerInfo();
        if (mCustomerContact == null) return;
        if (mView == null) return;

        mView.setAgreementText(mInteractor.getAgreementText());

        mView.setCustomerName(mCustomerContact.getFullName());
        mView.setCustomerAddress(mCustomerContact.getFullAddress());

        mView.setAgreementDate(TimeUtil.getStringDateFromMilliseconds(new Date().getTime()));
        mView.setCustomerSpouseName(mCustomerContact.getSpouseName());
        // Spouse fields show only when a spouse name is set, the same condition onDone uses to
        // require the spouse signature.
        mView.setSpouseInfoVisibility(!TextUtils.isEmpty(mCustomerContact.getSpouseName()));

        String customerSignaturePath = mCustomerContact.getCustomerSignatureFilePath();
        String spouseSignaturePath = mCustomerContact.getSpouseSignatureFilePath();

        mView.setCustomerSignature(!TextUtils.isEmpty(customerSignaturePath) ? new File(customerSignaturePath) : null);

        mView.setCustomerSpouseSignature(!TextUtils.isEmpty(spouseSignaturePath) ? new File(spouseSignaturePath) : null);
    }

    /**
     * Shows the wait dialog, which needs a bound view for its activity, then asks the interactor
     * for the PDF and hides the dialog on either callback. On success the toast appears only if a
     * view is still bound, but the event is posted either way.
     */
    private void createPdfArgeement() {

        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog(mView.getActivity(), R.style.AppTheme_AlertDialog);
        }
        mWaitDialog.show();

        mInteractor.createPdfAgreement(new IAgreementDocumentInteractor.ICreatePdfAgreementResultCallbacks() {
            @Override
            public void onSuccess() {
                mWaitDialog.hide();
                if (mView != null)
                    Toast.makeText(mView.getActivity(), "PDF has been created", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new EventOnShowAgreementEmail());
            }

            @Override
            public void onFail(String errMessage) {
                mWaitDialog.hide();
                if (mView != null) mView.showErrorDialog(errMessage);
            }
        });
    }

}
