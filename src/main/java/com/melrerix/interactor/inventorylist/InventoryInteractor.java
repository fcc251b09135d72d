/*
 * Adapts the inventory repository for the UI. List requests are checked for connectivity,
 * forwarded, and their results mapped to UI items. Video downloads are started from a UI item and
 * tracked through repository status calls. Download state lives in the repository, so status,
 * message, stop and clear all act on whatever download it holds.
 */
package com.melrerix.interactor.inventorylist;

import android.content.Context;
import android.text.TextUtils;

import com.melrerix.data.database.model.DBVehicle;
import com.melrerix.data.network.RestApiClient;
import com.melrerix.data.repositories.inventorylist.IInventoryRepository;
import com.melrerix.data.repositories.inventorylist.InventoryRepository;
import com.melrerix.data.repositories.inventorylist.model.DataInventoryItem;
import com.melrerix.interactor.R;
import com.melrerix.interactor.inventorylist.model.InventoryItem;

import java.util.ArrayList;

public class InventoryInteractor implements IInventoryInteractor {

    private IInventoryRepository mRepository;
    private Context mAppContext;

    public InventoryInteractor(Context appContext) {
        mAppContext = appContext;
        mRepository = new InventoryRepository(appContext);
    }

    @Override
    public void getInventoryList(int pageIndex, int pageItemsSize, String searchCondition, final IGetInventoryListResultCallbacks callbacks) {
        // An offline device fails right away with the localized connection message, and the
        // repository is never called.
        if (!RestApiClient.isDeviceOnline(mAppContext)) {
            callbacks.onFail(mAppContext.getResources().getString(R.string.message_check_internet_connection));
            return;
        }

        mRepository.getInventoryList(pageIndex, pageItemsSize, searchCondition, new IInventoryRepository.IGetInventoryListResultCallbacks() {
            @Override
            public void onSuccess(ArrayList<DataInventoryItem> inventoryItemsList) {
                callbacks.onSuccess(convertToUIModel(inventoryItemsList));
            }

            @Override
            public void onFail(String errMessage) {
                // A null or empty repository error is replaced by a generic message, so the caller
                // always receives text.
                callbacks.onFail(TextUtils.isEmpty(errMessage)?"Something went wrong" : errMessage);
            }
        });
    }

    @Override
    public void downloadInventoryVideo(InventoryItem inventoryItem) {

        // Year defaults to 0 when it is blank or not a whole number; for example "2018" gives
        // 2018, while "2018 " or "n/a" throws NumberFormatException and leaves 0.
        int year=0;
        try {
            year = !TextUtils.isEmpty(inventoryItem.getYear()) ? Integer.valueOf(inventoryItem.getYear()) : 0;
        } catch (NumberFormatException e) {
        }

        // Only year, make, model, downloaded local URL and stock are taken from the item, and the
        // last two fields are empty strings.
        DBVehicle vehicle = new DBVehicle(year,
                inventoryItem.getMake(),
                inventoryItem.getModel(),
                inventoryItem.getDownloadedVideoLocalUrl(),
                inventoryItem.getStock(),
                "",
                "");

        mRepository.downloadInventoryVideo(inventoryItem.getVideoRemoteUrl(), vehicle);
    }

    @Override
    public void stopDownloadInventoryVideo() {
        mRepository.stopDownloadInventoryVideo();
    }

    @Override
    public int getDownloadingStatus() {
        return mRepository.getDownloadingStatus();
    }

    @Override
    public String getDownloadingMessage() {
        return mRepository.getInventoryDownloadMessage();
    }

    @Override
    public void clearDownloadingStatus() {
        mRepository.clearDownloadingStatus();
    }


    @Override
    public int getVideoFormTypeId() {
        return mRepository.getVideoFormTypeId();
    }

    /**
     * Maps each data item to a UI item with stock, year, make, model, video URL and thumbnail URL,
     * keeping the list order; the input list must not be null.
     */
    private ArrayList<InventoryItem> convertToUIModel(ArrayList<DataInventoryItem> dataList) {
        ArrayList<InventoryItem> list = new ArrayList<>();
        for (DataInventoryItem dataItem : dataList) {
            list.add(new InventoryItem(dataItem.getStock(),
                    dataItem.getYear(),
                    dataItem.getMake(),
                    dataItem.getModel(),
                    dataItem.getVideoFileNameUrl(),
                    dataItem.getThumbnailRemoteUrl()));
        }
        return list;
    }
}
