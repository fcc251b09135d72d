/*
 * Backs a list of seller contacts. It reads the list from the video-form interactor and sends add
 * and edit requests as EventBus events to whichever subscriber opens the detail screens. A picked
 * contact is either written into the video form or opened for editing, depending on the activity
 * that hosts the view. Deletion uses a separately obtained delete interactor that returns an Rx
 * Single: a wait dialog is shown on subscribe and hidden on every outcome. A Success removes the
 * items from the view, while a Failure or an error shows its localized message as a toast when it
 * is not empty.
 */
package com.melrerix.videosuite.ui.videoform.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.melrerix.interactor.mapper.None;
import com.melrerix.interactor.mapper.RxResult;
import com.melrerix.interactor.salesrepupdate.DeleteSalesRepInteractor;
import com.melrerix.interactor.sellercontact.model.SellerContact;
import com.melrerix.interactor.videoform.IVideoFormInteractor;
import com.melrerix.interactor.videoform.VideoFormInteractor;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.ui.mainsettings.view.ExtraMainSettingsActivity;
import com.melrerix.videosuite.ui.util.DynamicFeatureUtil;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnAddSeller;
import com.melrerix.videosuite.ui.videoform.model.event.EventOnEditSellerDetails;
import com.melrerix.videosuite.ui.videoform.view.VideoFormActivity;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Presenter for list of sellers
 *
 */

public class SellersListPresenter implements ISellersList.Presenter {
    private ISellersList.View mView;
    private VideoFormInteractor mVideoFormInteractor;
    private DeleteSalesRepInteractor mDeleteSalesRepInteractor;

    public SellersListPresenter(ISellersList.View view) {
        mView = view;
        // The video-form interactor is fetched through getInstance with the application context
        // rather than the view's activity, so it does not depend on the view's lifecycle.
        mVideoFormInteractor = VideoFormInteractor.getInstance(App.getAppContext());
        mDeleteSalesRepInteractor = DynamicFeatureUtil.Companion.getInteractorDeleteSalesRep();
    }

    @Override
    public void onViewCreated() {
        mView.updateList();
    }

    @Override
    public ArrayList<SellerContact> getSellersList() {
        return mVideoFormInteractor.getSellersContactList();
    }

    @Override
    public void onAddSalesContact() {
        //show activity to add new  sales rep
        EventBus.getDefault().post(new EventOnAddSeller());
    }

    @Override
    public void onEditSalesContact(SellerContact contact) {
        //save a selected sales rep
        mVideoFormInteractor.cacheSelectedSalesId(contact.getId());

        //show activity with details of selected sales rep
        EventBus.getDefault().post(new EventOnEditSellerDetails());
    }

    @Override
    public void onSalesContactSelected(SellerContact contact) {
        // The host activity decides the behaviour: in VideoFormActivity the pick fills the form,
        // in ExtraMainSettingsActivity it opens the editor, and any other host, or a null
        // activity, does nothing.
        Activity activity = mView.getActivity();
        if (activity instanceof VideoFormActivity) {
            //update saved data
            updateVideoForm(contact);

        } else if (activity instanceof ExtraMainSettingsActivity) {
            //edit selected sales rep
            onEditSalesContact(contact);
        }

    }

    @Override
    public void onSalesContactsRemove(final ArrayList<SellerContact> contactsList) {
        mDeleteSalesRepInteractor.delete(contactsList)
                .doOnSubscribe(disposable -> {
                    if (mView != null) {
                        mView.showWaitDialog();
                    }
                })
                .subscribe(new DisposableSingleObserver<RxResult<None>>() {
                    @Override
                    public void onSuccess(RxResult<None> noneRxResult) {
                        if (mView != null) {
                            mView.hideWaitDialog();
                        }

                        // RxResult carries failures as values, so a Failure arrives here in
                        // onSuccess rather than in onError; both paths hide the dialog first.
                        if (noneRxResult instanceof RxResult.Success) {
                            //remove items from list in View
                            mView.removeListItems(contactsList);

                        } else if (noneRxResult instanceof RxResult.Failure) {
                            // The message comes from the wrapped throwable. A null or empty
                            // message shows no toast, so the user only sees the dialog close.
                            String errMsg = ((RxResult.Failure) noneRxResult).getThrowable().getLocalizedMessage();
                            if (mView != null && !TextUtils.isEmpty(errMsg)) {
                                Toast.makeText(mView.getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.hideWaitDialog();
                        }
                        String errMsg = e.getLocalizedMessage();
                        if (mView != null && !TextUtils.isEmpty(errMsg)) {
                            Toast.makeText(mView.getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void updateVideoForm(SellerContact contact) {
        mVideoFormInteractor.updateFormData(contact, new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
            @Override
            public void onSuccess() {
                // On a successful save the screen is closed through onBackPressed, which returns
                // the user to the previous screen of the flow.
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().onBackPressed();
                }
            }

            @Override
            public void onFail(String errMessage) {
                if (mView != null && mView.getActivity() != null) {
                    String msg;
                    // An empty or null message from the interactor is replaced by the fixed text
                    // "Save failed", so a toast always appears on failure.
                    if (TextUtils.isEmpty(errMessage)) {
                        msg = "Save failed";
                    } else {
                        msg = errMessage;
                    }

                    Toast.makeText(mView.getActivity(),
                            msg,
                            Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });
    }
}
