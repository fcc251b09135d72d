/*
 * Loads the forms awaiting an SMS whenever a view is bound, and turns a selected form into an SMS
 * intent. bindView stores the view and starts the load. Results reach the view only while it is
 * bound, because unbindView nulls it and every callback checks for that. After a successful
 * intent, the host Activity starts it and finishes, and the form's pending entry is removed
 * through the interactor.
 */
package com.melrerix.videosuite.ui.pendingsms.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.interactor.pendingsms.IPendingSmsInteractor;
import com.melrerix.interactor.pendingsms.PendingSmsInteractor;
import com.melrerix.videosuite.App;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

public class PendingSmsPresenter implements IPendingSms.Presenter{
    private IPendingSms.View mView;
    /**
     * Built with the application context when the presenter is created, so it outlives any single
     * bound view.
     */
    private IPendingSmsInteractor mInteractor = new PendingSmsInteractor(App.getAppContext());

    @Override
    public void bindView(IPendingSms.View view) {
        mView = view;

        //Get pending list
        getPendingSmsList();
    }

    @Override
    public void unbindView() {
        mView = null;
    }

    @Override
    public void onListItemSelected(DBVideoForm videoForm) {
        // A result that arrives after unbindView is dropped by the mView checks in both callbacks.
        mInteractor.createSmsIntent(videoForm)
                .subscribe(new DisposableSingleObserver<Intent>() {
                    @Override
                    public void onSuccess(Intent intent) {
                        if (mView == null) return;

                        // A null intent ends here silently: nothing is started and the pending
                        // entry stays in place.
                        if (intent == null) return;

                        final Activity activity = mView.getActivity();
                        activity.startActivity(intent);
                        // The pending entry is removed only after the intent has been started.
                        // That removal's result is ignored and its errors are only logged.
                        activity.finish();

                        //Remove pending SMS  from DB
                        mInteractor.removePendingSms(videoForm.getFormId())
                                .subscribe(removed -> {
                                }, throwable -> Log.e("dvs_error", "PendingSmsPresenter.onListItemSelected: removePendingSms error - " + throwable.getLocalizedMessage(), throwable));

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) return;

                        Toast.makeText(mView.getActivity(),
                                "Error: " + e.getLocalizedMessage(),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    /**
     * Get all video forms with pending sms
     */
    private void getPendingSmsList(){
        // Runs on every bindView, so each onStart of the fragment reloads the list.
        mInteractor.getPendingSmsVideoFormsList()
                .subscribe(new DisposableSingleObserver<ArrayList<DBVideoForm>>() {
                    @Override
                    public void onSuccess(ArrayList<DBVideoForm> videoForms) {
                        // Drops the result if the view was unbound before loading finished, for
                        // example after onStop.
                        if (mView == null) return;
                        mView.populateList(videoForms);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) return;

                        Toast.makeText(mView.getActivity(),
                                "Error: " + e.getLocalizedMessage(),
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                });

    }
}
