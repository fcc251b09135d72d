/*
 * Serves the inventory screen. Listing checks external storage and connectivity, then asks
 * RestApiClient for a page of vehicles and maps each response item to a DataInventoryItem.
 * Downloading a vehicle video attaches it to the dealer's unfinished video form, creating a draft
 * walk-around form if none exists, and starts InventoryDownloadService. Stopping uses the same
 * service with a cancel command. Download progress is not returned by these calls; it is read back
 * from preferences, which clearDownloadingStatus resets.
 */
package com.melrerix.data.repositories.inventorylist;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melrerix.data.R;
import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBVehicle;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.data.database.model.DBVideoFormStatus;
import com.melrerix.data.database.model.DBVideoFormType;
import com.melrerix.data.helper.Crashlytics;
import com.melrerix.data.network.RestApiClient;
import com.melrerix.data.network.model.RestApiInventory;
import com.melrerix.data.repositories.inventorylist.model.DataInventoryItem;
import com.melrerix.data.service.InventoryDownloadService;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.data.storage.StorageHelper;

import java.util.ArrayList;

public class InventoryRepository implements IInventoryRepository {

    private Context mAppContext;

    public InventoryRepository(Context context) {
        mAppContext = context;
    }

    @Override
    public void getInventoryList(
            int page,
            int itemsPerPage,
            String searchCondition,
            final IGetInventoryListResultCallbacks resultCallbacks) {

        // Storage is checked before connectivity, so when both are missing the caller sees only
        // the storage message. Either failure calls onFail synchronously on the calling thread,
        // and no request is sent.
        if (!StorageHelper.get(mAppContext).isExternalStorageAvailable()) {
            resultCallbacks.onFail(
                    mAppContext.getResources().getString(R.string.message_external_storage_not_available));
            return;
        }


        if (!RestApiClient.isDeviceOnline(mAppContext)) {
            resultCallbacks.onFail(
                    mAppContext.getResources().getString(R.string.message_check_internet_connection));
            return;
        }

        int dealerId = PreferencesHelper
                .getInstance(mAppContext)
                .getLoggedInDealerGroupId();

        RestApiInventory.Request request = new RestApiInventory.Request();
        // The request carries the logged-in dealer group id together with the caller's paging
        // values and search text as given.
        request.build(dealerId, page, itemsPerPage, searchCondition);
        RestApiClient
                .getInstanceJson(mAppContext)
                .getInventoryItemsList(request, new RestApiClient.ICallBacks() {
                    @Override
                    public void onSuccess(int httpCode, Object objBody) {
                        // The body arrives as Object and is cast without a type check. A null body
                        // becomes a failure rather than an empty list.
                        ArrayList<RestApiInventory.Response.InventoryItem> itemsList = (ArrayList<RestApiInventory.Response.InventoryItem>) objBody;

                        if (itemsList == null) {
                            resultCallbacks.onFail("Cannot get data for list");
                            return;
                        }

                        Log.d("dvs_debug", "InventoryRepository.onSuccess(): list - " + itemsList.size());


                        ArrayList<DataInventoryItem> dataInventoryItems = new ArrayList<>();
                        // Only stock, year, make, model, video URL and thumbnail URL are copied.
                        // The output keeps the server's order and size, so an empty server list
                        // gives an empty success.
                        for (RestApiInventory.Response.InventoryItem item :
                                itemsList) {

                            dataInventoryItems.add(
                                    new DataInventoryItem(
                                            item.getStock(),
                                            item.getYear(),
                                            item.getMake(),
                                            item.getModel(),
                                            item.getVideoFileNameUrl(),
                                            item.getPhotoThumbnailUrl())
                            );
                        }

                        resultCallbacks.onSuccess(dataInventoryItems);
                    }

                    @Override
                    public void onFail(String errMessage) {
                        Log.d("dvs_debug", "InventoryRepository.onFail(): error - " + errMessage);

                        resultCallbacks.onFail(errMessage);
                    }
                });
    }


    @Override
    public void downloadInventoryVideo(String url, DBVehicle dbVehicle) {
        // Get current dealer id
        int dealerId = PreferencesHelper
                .getInstance(mAppContext)
                .getLoggedInDealerGroupId();


        // Get un-finished form to attach clip
        DBVideoForm unFinishedForm = DBHelper
                .getInstance(mAppContext)
                .selectUnFinishedForm(dealerId);


        // If un-finished form is not found - create new one
        if (unFinishedForm == null) {

            // Init Video form object
            unFinishedForm = new DBVideoForm(dealerId);
            // A new form starts as a draft of the walk-around type. It is saved before its id is
            // used to build the clip folder path.
            unFinishedForm.setFormStatus(new DBVideoFormStatus(DBVideoFormStatus.VIDEO_FORM_STATUS_DRAFT));
            unFinishedForm.setFormType(new DBVideoFormType(DBVideoFormType.VIDEO_FORM_TYPE_WALK_AROUND));

            // Save form in database
            DBHelper.getInstance(mAppContext).updateVideoForm(unFinishedForm);
        }

        // The source URL, and below it the destination folder, are recorded through the
        // Crashlytics helper before the service starts.
        Crashlytics.Companion.log("Video URL: " + url);

        // Local folder
        String localVideoClipFolderPath =
                (unFinishedForm != null)
                        ? StorageHelper.get(mAppContext).getTempVideoClipsPath(unFinishedForm.getFormId())
                        : "";


        Crashlytics.Companion.log("Video local destination path: " + localVideoClipFolderPath);

        // Start download service
        Intent intent = new Intent(mAppContext, InventoryDownloadService.class);
        intent.putExtra("key.http.url", url);
        // This command code tells InventoryDownloadService to start. stopDownloadInventoryVideo
        // sends the cancel code to the same service, so both actions go through startService.
        intent.putExtra(InventoryDownloadService.KEY_EXTRA_COMMAND_CODE, InventoryDownloadService.EXTRA_COMMAND_START_DOWNLOAD);
        intent.putExtra("key.local.folder", localVideoClipFolderPath);
        intent.putExtra("key.vehicle.data", dbVehicle);
        mAppContext.startService(intent);
    }


    @Override
    public void stopDownloadInventoryVideo() {
        Intent intent = new Intent(mAppContext, InventoryDownloadService.class);
        intent.putExtra(InventoryDownloadService.KEY_EXTRA_COMMAND_CODE, InventoryDownloadService.EXTRA_COMMAND_CANCEL_DOWNLOAD);
        mAppContext.startService(intent);
    }


    @Override
    public int getDownloadingStatus() {
        // Status and message come from preferences, not from the service. They reflect the last
        // stored values and stay until clearDownloadingStatus resets them.
        return PreferencesHelper
                .getInstance(mAppContext)
                .getInventoryDownloadStatus();
    }


    @Override
    public String getInventoryDownloadMessage() {
        return PreferencesHelper
                .getInstance(mAppContext)
                .getInventoryDownloadMessage();
    }


    @Override
    public void clearDownloadingStatus() {
        // Resets status and message together. Afterwards getDownloadingStatus returns -1 and
        // getInventoryDownloadMessage returns an empty string.
        PreferencesHelper
                .getInstance(mAppContext)
                .setInventoryDownloadStatus(-1, "");
    }


    @Override
    public int getVideoFormTypeId() {
        // Reads the video type id stored in preferences and does not consult the database.
        return PreferencesHelper.getInstance(mAppContext).getNewVideoTypeId();
    }
}
