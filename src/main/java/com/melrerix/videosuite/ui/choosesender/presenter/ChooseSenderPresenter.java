package com.melrerix.videosuite.ui.choosesender.presenter;

import android.widget.Toast;

import com.melrerix.interactor.sellercontact.model.SellerContact;
import com.melrerix.interactor.videoform.IVideoFormInteractor;
import com.melrerix.interactor.videoform.VideoFormInteractor;
import com.melrerix.videosuite.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the sales reps by full name and stores the chosen one as the form's sender.
 */
public class ChooseSenderPresenter implements IChooseSender.Presenter {

    private final IChooseSender.View mView;
    private final VideoFormInteractor mVideoFormInteractor;

    public ChooseSenderPresenter(IChooseSender.View view) {
        mView = view;
        mVideoFormInteractor = VideoFormInteractor.getInstance(App.getAppContext());
    }

    @Override
    public List<String> getSellersList() {
        // Names keep the interactor's list order, so a spinner index is an index into that list.
        List<String> namesList = new ArrayList<>();
        for (SellerContact sellerContact : mVideoFormInteractor.getSellersContactList()) {
            namesList.add(sellerContact.getFullName());
        }
        return namesList;
    }

    /**
     * @return index of the default sales rep, or 0 when none is marked default
     */
    @Override
    public int getDefaultSellerIdx() {
        ArrayList<SellerContact> sellers = mVideoFormInteractor.getSellersContactList();
        for (int i = 0; i < sellers.size(); i++) {
            if (sellers.get(i).isDefaultSalesRep())
                return i;
        }
        return 0;
    }

    /**
     * An index outside the list (for example -1 when nothing is selected) changes nothing.
     */
    @Override
    public void updateVideoForm(int idx) {
        ArrayList<SellerContact> sellers = mVideoFormInteractor.getSellersContactList();
        if (idx < 0 || idx >= sellers.size()) return;

        SellerContact sellerContact = sellers.get(idx);
        mVideoFormInteractor.updateFormData(sellerContact, new IVideoFormInteractor.IUpdateVideoFormResultCallbacks() {
            @Override
            public void onSuccess() {
                if (mView != null)
                    mView.updateForm(sellerContact);
            }

            @Override
            public void onFail(String errMessage) {
                if (mView != null && mView.getActivity() != null)
                    Toast.makeText(mView.getActivity(), errMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
