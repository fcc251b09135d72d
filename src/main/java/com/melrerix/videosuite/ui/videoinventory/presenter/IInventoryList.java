/*
 * Declares the contract between the inventory list screen and its presenter. The presenter calls
 * View methods to show lists, spinners, errors and download dialogs, and the screen passes
 * lifecycle, search, paging and selection events to Presenter methods.
 */
package com.melrerix.videosuite.ui.videoinventory.presenter;

import android.app.Activity;

import com.melrerix.interactor.inventorylist.IInventoryInteractor;
import com.melrerix.interactor.inventorylist.model.InventoryItem;

import java.util.ArrayList;

public interface IInventoryList {

    interface View {
        Activity getActivity();

        /**
         * The presenter passes refresh results to updateList and each further page to
         * insertToList.
         */
        void updateList(ArrayList<InventoryItem> inventoryItemsList);
        void insertToList(ArrayList<InventoryItem> inventoryItemsList);

        void showDownloadProgressDialog();
        void changeDownloadProgressDialog(int progress);
        void hideDownloadProgressDialog();

        void showProgress();
        void hideProgress();

        void hideError();
        void showError(String errMsg);

        /**
         * The number given is the page being loaded, and the same number comes back through
         * showPageLoaderError when that load fails.
         */
        void showPageLoaderProgress(int nextPage);
        void hidePageLoaderProgress();
        void showPageLoaderError(int currentPage, String errMsg);

        void showWaitDialog();
        void hideWaitDialog();
    }

    interface Presenter {
        /**
         * The presenter registers its download receiver in onStartView and drops it in onStopView,
         * so these two calls must follow the screen's visible lifetime.
         */
        void onStartView();

        void onStopView();

        //request data or show data
        void onRefresh();

        void onInventoryItemSelected(InventoryItem inventoryItem);

        IInventoryInteractor getInteractor();

        void onLoadNextPage(int currentPage);

        void onReloadPage(int currentPage);

        void onSearchClose();

        void onSearchQuerySubmit(String searchText);

        void onSearchQueryChanged(String searchText);

        void onStopInventoryDownload();
    }
}
