/*
 * Runs two background requests each time a view is bound and reports their outcome on that view.
 * The first asks for the number of pending text messages; if there are any, it shows an alert
 * whose positive button opens the pending-SMS screen. The second syncs the sales rep contacts list
 * and shows a toast only when the sync fails. Each callback reads the shared mView field and
 * returns early when it is null, so a result that arrives while no view is bound is dropped
 * without touching the UI.
 */
package com.melrerix.videosuite.ui.choosevideotype.presenter;

import android.content.Intent;
import android.content.res.Resources;
import android.widget.Toast;

import com.melrerix.commons.fragment.dialog.AlertDialogData;
import com.melrerix.interactor.main.IMainInteractor;
import com.melrerix.interactor.main.MainInteractor;
import com.melrerix.interactor.mapper.None;
import com.melrerix.interactor.mapper.RxResult;
import com.melrerix.interactor.salesrepupdate.SyncSalesRepListInteractor;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.pendingsms.view.PendingSmsActivity;
import com.melrerix.videosuite.ui.util.DynamicFeatureUtil;

import io.reactivex.observers.DisposableSingleObserver;

public class ChooseVideoPresenter extends BaseChooseVideoPresenter {

    /**
     * Built once with the application context when the presenter is created, so it does not hold a
     * reference to the activity.
     */
    private IMainInteractor mInteractor = new MainInteractor(App.getAppContext());

    /**
     * Supplied by the dynamic-feature helper rather than constructed here; only its sync() result
     * is used.
     */
    private SyncSalesRepListInteractor mSyncSalesRepListInteractor = DynamicFeatureUtil.Companion.getInteractorSyncSalesRep();

    @Override
    public void bindView(IChooseVideo.View view) {
        // The base class is called first, and then both requests start. Because this runs on every
        // bind, each return to the screen repeats the pending-message check and the contacts sync.
        super.bindView(view);
        checkPendingTextMessages();
        syncSalesRepContactsList();
    }

    private void checkPendingTextMessages() {
        mInteractor.getCountOfPendingTextMessages().subscribe(new DisposableSingleObserver<Integer>() {
            @Override
            public void onSuccess(final Integer count) {
                // The view may have been unbound while the request was running, so nothing is
                // shown in that case.
                if (mView == null) return;
                if (count == null) return;

                // A count of zero shows nothing. For a count of 3, getQuantityString uses 3 both
                // to pick the plural form and as its format argument, and that phrase is placed
                // into the pending-messages message.
                if (count > 0) {
                    final Resources resources = mView.getActivity().getResources();
                    AlertDialogData alertDialogData = new AlertDialogData(
                            resources.getString(R.string.dialog_title_action_required),
                            resources.getString(R.string.message_pending_text_messages,
                                    resources.getQuantityString(
                                            R.plurals.quantity_pending_messages,
                                            count,
                                            count
                                    )
                            ),
                            resources.getString(R.string.button_send_something),
                            resources.getString(R.string.button_cancel),
                            new AlertDialogData.AlertDialogListenerAdapter() {

                                // Reads mView when the button is clicked, not when the dialog is
                                // built.
                                @Override
                                public void onPositiveButtonClick() {
                                    Intent intent = new Intent(
                                            mView.getActivity(),
                                            PendingSmsActivity.class
                                    );
                                    mView.getActivity().startActivity(intent);
                                }
                            }
                    );
                    // Shown through the view's fragment manager, so it needs a bound view with a
                    // live activity.
                    FragmentsHelper.showAlertDialog(mView.getFm(), alertDialogData);
                }
            }

            @Override
            public void onError(Throwable e) {
                // As in onSuccess, an error that arrives after unbinding is ignored.
                if (mView == null) return;

                Toast.makeText(
                        mView.getActivity(),
                        "Error: " + e.getLocalizedMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void syncSalesRepContactsList() {
        mSyncSalesRepListInteractor.sync().subscribe(new DisposableSingleObserver<RxResult<None>>() {
            @Override
            public void onSuccess(RxResult<None> result) {

                // A sync can fail in two ways: as a Failure value delivered here, or as an error
                // delivered to onError. Both show the same toast text, and any other result is
                // ignored.
                if (result instanceof RxResult.Failure) {
                    // Checked only on the failure path, because a successful result never touches
                    // the view.
                    if (mView == null) return;

                    Toast.makeText(
                            mView.getActivity(),
                            "Failed to sync Sales Rep. contacts: "
                                    + ((RxResult.Failure) result).getThrowable().getLocalizedMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) return;

                Toast.makeText(
                        mView.getActivity(),
                        "Failed to sync Sales Rep. contacts: "
                                + e.getLocalizedMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

}
