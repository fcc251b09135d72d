/*
 * Connects the pending SMS repository to its callers through Singles that subscribe on the IO
 * scheduler and deliver on the Android main thread. Pending SMS records are read first, reduced to
 * their video form ids and then resolved into full video forms by a second repository call. A
 * chosen form becomes an ACTION_SENDTO intent whose body the repository builds.
 */
package com.melrerix.interactor.pendingsms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melrerix.data.database.model.DBPendingSms;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.repositories.pendingsms.IPendingSmsRepository;
import com.melrerix.data.repositories.pendingsms.PendingSmsRepository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class PendingSmsInteractor implements IPendingSmsInteractor {

    private IPendingSmsRepository mRepository;

    public PendingSmsInteractor(Context appContext) {
        mRepository = new PendingSmsRepository(appContext);
    }


    @Override
    public Single<ArrayList<DBVideoForm>> getPendingSmsVideoFormsList() {

        return mRepository
                .getPendingSmsList()

                //prepare an array of video form IDs for sending request to
                //load the list of video forms from DB
                .flatMap(pendingSmsList -> {

                    // A null or empty pending list gives an empty result at once, so the second
                    // repository query never runs with no ids.
                    if (pendingSmsList == null || pendingSmsList.isEmpty()) {

                        return Single.just(new ArrayList<DBVideoForm>());

                    } else {

                        ArrayList<String> videoFormIds = new ArrayList<>();

                        for (DBPendingSms sms : pendingSmsList) {
                            videoFormIds.add(sms.getVideoFormId());
                        }

                        // Ids are gathered in the pending list's order, one per record, with
                        // duplicates kept.
                        return mRepository.getVideoFormList(videoFormIds);

                    }

                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<Intent> createSmsIntent(DBVideoForm pendingSms) {

        return mRepository
                .createSmsBody(pendingSms)

                .flatMap((String smsBody) -> {

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SENDTO);
                    // The sms: URI addresses the message to the recipient's phone and sms_body
                    // fills in the text, so the messaging app opens ready to send.
                    intent.setData(Uri.parse("sms:" + pendingSms.getRecipientInfo().getPhone()));
                    intent.putExtra("sms_body", smsBody);
                    return Single.just(intent);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<Boolean> removePendingSms(String videoFormId) {
        // Only thread switching is added to the repository result, and the meaning of the Boolean
        // is left to the repository.
        return mRepository.removePendingSms(videoFormId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
