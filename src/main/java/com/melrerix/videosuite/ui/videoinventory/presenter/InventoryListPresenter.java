/*
 * Loads the inventory list page by page through the interactor, with an optional search filter,
 * and forwards results, spinners and errors to the view. Selecting an item starts a video
 * download, and its progress comes back as local broadcasts that are handled only between
 * onStartView and onStopView. On each start the interactor's stored download status is replayed,
 * so an outcome reached while the screen was stopped is still shown, and then cleared. The started
 * flag, the receiver field and the last selected item are shared between the lifecycle calls, the
 * result callbacks and the dialogs.
 */
package com.melrerix.videosuite.ui.videoinventory.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.data.service.InventoryDownloadService;
import com.melrerix.interactor.inventorylist.IInventoryInteractor;
import com.melrerix.interactor.inventorylist.InventoryInteractor;
import com.melrerix.interactor.inventorylist.model.InventoryItem;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;

import java.util.ArrayList;

/**
 * Connect View and Interactor
 */
public class InventoryListPresenter implements IInventoryList.Presenter {

    //total items per page
    private static final int PAGE_ITEMS_COUNT = 20;

    private IInventoryList.View mView;
    private IInventoryInteractor mInteractor;

    /**
     * Null means no filter. It is sent with every page request, so a changed query affects later
     * pages too.
     */
    private String mSearchCondition;

    private BroadcastReceiver mDownloadInventoryReceiver;
    /**
     * Read once in the constructor. The walk-around type swaps the progress dialog for a wait
     * dialog and skips replaying the stored status.
     */
    private int mVideoFormTypeId;

    /**
     * True between onStartView and onStopView. The refresh callbacks check it, so a response that
     * arrives after stop does not touch the screen.
     */
    private boolean mIsViewStarted;

    /**
     * Kept so the failure dialog can offer a retry. It stays null if nothing was selected during
     * this presenter's life.
     */
    private InventoryItem mLastSelectedItem;

    //close the screen as soon as the download reports progress
    private boolean mGotoBackActivity;

    public InventoryListPresenter(IInventoryList.View view) {
        this.mView = view;
        this.mInteractor = new InventoryInteractor(App.getAppContext());
        mVideoFormTypeId = mInteractor.getVideoFormTypeId();
    }

    @Override
    public void onStartView() {
        // Set first: a failure reported at once (no storage, offline) must reach the screen.
        mIsViewStarted = true;
        onRefresh();

        // Registered after the refresh is requested. registerBroadcastReceiver returns early if a
        // receiver already exists, so repeated starts add no second one.
        registerBroadcastReceiver();

        // Broadcasts sent while stopped are missed because the receiver is unregistered, so the
        // status the interactor keeps is read here instead. For example, a download that failed
        // while away shows its error dialog now, and one still running gets its progress dialog
        // back.
        if (mVideoFormTypeId != DBVideoFormType.VIDEO_FORM_TYPE_WALK_AROUND) {
            //Show progress dialog if downloading
            int status = mInteractor.getDownloadingStatus();
            switch (status) {
                case InventoryDownloadService.RESULT_FAIL:
                    onFailDownload(mInteractor.getDownloadingMessage());
                    break;
                case InventoryDownloadService.RESULT_SUCCESS:
                    onSuccessDownload(mInteractor.getDownloadingMessage());
                    break;
                case InventoryDownloadService.RESULT_IN_PROGRESS:
                    mView.showDownloadProgressDialog();
                    break;
                case InventoryDownloadService.RESULT_CANCELLED:
                    onCancelDownload(mInteractor.getDownloadingMessage());
                    break;
            }
        }
    }

    @Override
    public void onStopView() {
        mIsViewStarted = false;
        unregisterBroadcastReceiver();
        // Hidden even if a download is still running; onStartView shows it again while the stored
        // status is still in progress.
        mView.hideDownloadProgressDialog();
    }

    @Override
    public void onRefresh() {
        mView.hideError();
        mView.showProgress();
        // A refresh always asks for page 0 with the current search condition, and its result goes
        // to updateList rather than insertToList.
        mInteractor.getInventoryList(0, PAGE_ITEMS_COUNT, mSearchCondition, new IInventoryInteractor.IGetInventoryListResultCallbacks() {
            @Override
            public void onSuccess(ArrayList<InventoryItem> inventoryItemsList) {
                if (!mIsViewStarted) return;
                mView.hideProgress();
                mView.updateList(inventoryItemsList);
            }

            @Override
            public void onFail(String errMsg) {
                if (!mIsViewStarted) return;
                mView.hideProgress();
                mView.showError(errMsg);
            }
        });
    }


    @Override
    public void onInventoryItemSelected(final InventoryItem inventoryItem) {
        // Stored before the download starts so the retry button in the failure dialog can call
        // this method again with the same item.
        mLastSelectedItem = inventoryItem;

        if (mVideoFormTypeId != DBVideoFormType.VIDEO_FORM_TYPE_WALK_AROUND) {
            mView.showDownloadProgressDialog();
        } else {
            mView.showWaitDialog();
            // Walk-around mode only: the receiver closes the screen with RESULT_OK on the first
            // progress broadcast instead of updating a dialog.
            mGotoBackActivity = true;
        }

        mInteractor.downloadInventoryVideo(inventoryItem);
    }

    @Override
    public IInventoryInteractor getInteractor() {
        return mInteractor;
    }

    @Override
    public void onLoadNextPage(final int currentPage) {
        mView.showPageLoaderProgress(currentPage);
        // Unlike onRefresh, this passes currentPage straight to the interactor and adds the result
        // with insertToList.
        mInteractor.getInventoryList(currentPage, PAGE_ITEMS_COUNT, mSearchCondition, new IInventoryInteractor.IGetInventoryListResultCallbacks() {
            @Override
            public void onSuccess(ArrayList<InventoryItem> inventoryItemsList) {
                if (mView == null) return;
                mView.insertToList(inventoryItemsList);
                mView.hidePageLoaderProgress();
            }

            @Override
            public void onFail(String errMsg) {
                if (mView == null) return;
                // The list gets the page even while stopped, so paging can go on; only the toast
                // waits for a started screen.
                if (mIsViewStarted)
                    Toast.makeText(mView.getActivity(), errMsg, Toast.LENGTH_SHORT).show();
                mView.showPageLoaderError(currentPage, errMsg);
            }
        });
    }

    @Override
    public void onReloadPage(int currentPage) {
        // Example: currentPage 3 loads page 2 again, while currentPage 1 gives 0 and nothing is
        // loaded.
        int prevPage = currentPage - 1;
        if (prevPage == 0) return;

        onLoadNextPage(prevPage);
    }

    @Override
    public void onSearchClose() {
        // Reloads only when a filter was active, so closing a search that was never used does not
        // fetch the first page again.
        if (mSearchCondition != null) {
            mSearchCondition = null;
            onRefresh();
        }
    }

    @Override
    public void onSearchQuerySubmit(String searchText) {
        // searchText must not be null. An empty query clears the filter.
        mSearchCondition = searchText.equals("") ? null : searchText;
        onRefresh();
    }

    @Override
    public void onSearchQueryChanged(String searchText) {
        searchText = searchText.equals("") ? null : searchText;
        mSearchCondition = searchText;
        // Typing only updates the filter for later requests. The list reloads only when the text
        // becomes empty, which shows the unfiltered list again.
        if (mSearchCondition == null)
            onRefresh();
    }

    @Override
    public void onStopInventoryDownload() {
        mInteractor.stopDownloadInventoryVideo();
    }

    private void registerBroadcastReceiver() {
        if (mDownloadInventoryReceiver != null) return;

        // The view's activity is the context for both registering and unregistering with
        // LocalBroadcastManager.
        Context context = mView.getActivity();

        mDownloadInventoryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                //hide wait dialog shown on item selection
                if (mVideoFormTypeId == DBVideoFormType.VIDEO_FORM_TYPE_WALK_AROUND) {
                    mView.hideWaitDialog();
                }

                //get data from intent
                int status = intent.getIntExtra("key.output.result.code", -1);
                String errMsg = intent.getStringExtra("key.output.result.message");
                int progress = intent.getIntExtra("key.output.result.progress", 0);
                switch (status) {
                    case InventoryDownloadService.RESULT_FAIL:
                        mView.hideDownloadProgressDialog();
                        onFailDownload(errMsg);
                        break;
                    case InventoryDownloadService.RESULT_SUCCESS:
                        mView.hideDownloadProgressDialog();
                        onSuccessDownload(errMsg);
                        break;
                    case InventoryDownloadService.RESULT_IN_PROGRESS:
                        if (mGotoBackActivity) {
                            mView.getActivity().setResult(Activity.RESULT_OK);
                            mView.getActivity().finish();
                        } else
                            mView.changeDownloadProgressDialog(progress);
                        break;
                    case InventoryDownloadService.RESULT_CANCELLED:
                        mView.hideDownloadProgressDialog();
                        onCancelDownload(errMsg);
                        break;
                    default:
                        break;
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter(InventoryDownloadService.BROADCAST_ACTION_FILTER);
        LocalBroadcastManager.getInstance(context).registerReceiver(mDownloadInventoryReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        if (mDownloadInventoryReceiver != null) {
            LocalBroadcastManager.getInstance(mView.getActivity())
                    .unregisterReceiver(mDownloadInventoryReceiver);
            // Cleared so the next registerBroadcastReceiver call creates and registers a new
            // receiver.
            mDownloadInventoryReceiver = null;
        }
    }

    private void onSuccessDownload(String message) {
        final Activity activity = mView.getActivity();
        new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog)
                .setTitle(R.string.dialog_title_download_completed)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.button_continue, (dialog, id) -> {
                            // Continue reports RESULT_OK and leaves the screen through
                            // onBackPressed.
                            if (activity != null) {
                                activity.setResult(Activity.RESULT_OK);
                                activity.onBackPressed();
                            }
                        }
                )
                .show();
        // Cleared right after the dialog is shown, as in the fail and cancel handlers, so the next
        // onStartView does not replay this outcome.
        mInteractor.clearDownloadingStatus();
    }

    private void onFailDownload(String message) {
        final Activity activity = mView.getActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog);
        builder.setTitle(R.string.dialog_title_download_error)
                .setMessage(message);

        // Retry is offered only when an item was selected in this presenter. A failure replayed at
        // start before any selection gets a plain OK button.
        if (mLastSelectedItem != null) {
            builder.setPositiveButton(R.string.button_try_again,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //try again
                            onInventoryItemSelected(mLastSelectedItem);
                        }
                    })
                    .setNegativeButton(R.string.button_cancel, (dialog, id) -> dialog.dismiss());
        } else {
            builder.setPositiveButton(R.string.button_ok, (dialog, id) -> dialog.dismiss());
        }

        builder.show();
        mInteractor.clearDownloadingStatus();
    }


    private void onCancelDownload(String message) {
        Activity activity = mView.getActivity();
        // A cancelled download only shows its message as a long toast, and the list screen stays
        // open.
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        mInteractor.clearDownloadingStatus();
    }
}
