/*
 * Contract for paging through inventory vehicles with an optional search text, and for downloading
 * one vehicle's video while the caller polls its status and message, stops it or clears the
 * status.
 */
package com.melrerix.interactor.inventorylist;

import com.melrerix.interactor.inventorylist.model.InventoryItem;

import java.util.ArrayList;

public interface IInventoryInteractor {
    void getInventoryList(int pageIndex, int pageItemsSize, String searchCondition, IGetInventoryListResultCallbacks callbacks);
    void downloadInventoryVideo(InventoryItem video);
    void stopDownloadInventoryVideo();
    int getDownloadingStatus();
    String getDownloadingMessage();
    void clearDownloadingStatus();
    int getVideoFormTypeId();

    interface IGetInventoryListResultCallbacks {
        void onSuccess(ArrayList<InventoryItem> inventoryItemsList);
        void onFail(String errMessage);
    }
}
