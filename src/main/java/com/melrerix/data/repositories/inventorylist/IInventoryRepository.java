/*
 * Contract for the inventory screen: a paged, searchable vehicle list delivered through callbacks.
 * It also starts, cancels and polls a background download of a vehicle's video, and reads the type
 * id stored for new videos.
 */
package com.melrerix.data.repositories.inventorylist;

import com.melrerix.data.database.model.DBVehicle;
import com.melrerix.data.repositories.inventorylist.model.DataInventoryItem;

import java.util.ArrayList;

public interface IInventoryRepository {

    /**
     * Get Inventory List callbacks
     */
    interface IGetInventoryListResultCallbacks {
        void onSuccess(ArrayList<DataInventoryItem> inventoryItemsList);

        void onFail(String errMessage);
    }


    /**
     * Results arrive through resultCallbacks rather than a return value.
     */
    void getInventoryList(int page,
                          int itemsPerPage,
                          String searchCondition,
                          IGetInventoryListResultCallbacks resultCallbacks);


    void downloadInventoryVideo(String url, DBVehicle dbVehicle);

    void stopDownloadInventoryVideo();

    int getDownloadingStatus();

    String getInventoryDownloadMessage();

    void clearDownloadingStatus();

    int getVideoFormTypeId();

}
