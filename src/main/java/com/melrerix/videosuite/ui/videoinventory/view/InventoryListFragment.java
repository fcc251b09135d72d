/*
 * Shows the inventory list screen as a passive view: each user action (refresh tap, item click,
 * scrolling to the next page, search input, download cancel) is forwarded to the presenter created
 * in initPresenters, and the presenter drives the screen back through the IInventoryList.View
 * methods below. The layout holds three areas toggled by visibility: the wait progress, the error
 * panel with its refresh button, and the list layout with the RecyclerView, empty label and
 * next-page loader. Bound views are set to null when the bindings are released, so each view
 * callback checks its view for null and does nothing once that view is gone.
 */
package com.melrerix.videosuite.ui.videoinventory.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.interactor.inventorylist.model.InventoryItem;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.ProgressLoadDialog;
import com.melrerix.videosuite.ui.customviews.WaitDialog;
import com.melrerix.videosuite.ui.videoinventory.presenter.IInventoryList;
import com.melrerix.videosuite.ui.videoinventory.presenter.InventoryListPresenter;
import com.melrerix.videosuite.ui.videoinventory.view.adapter.EndlessRecyclerViewScrollListener;
import com.melrerix.videosuite.ui.videoinventory.view.adapter.InventoryListAdapter;

import java.util.ArrayList;

/**
 * Displays a list of inventory items
 */
public class InventoryListFragment extends BaseFragment implements IInventoryList.View{

    /**
     * Created in initPresenters and used by every forwarding callback; initRecyclerViewList also
     * reads its interactor, so it must already be set when populateView runs.
     */
    private IInventoryList.Presenter mPresenter;

    //List View
    @BindView(R.id.rv_list)
    RecyclerView mInventoryListView;

    @BindView(R.id.layout_list_view)
    View mLayoutListView;

    private InventoryListAdapter mListAdapter;
    private Unbinder mButterKnife; //This field for ButterKnife library

    /**
     * Container for the next-page loader, holding both the progress bar and the page error block;
     * while a page error is shown, a tap on it retries the failed page.
     */
    @BindView(R.id.layout_next_page_loader)
    View mLayoutPageLoaderProgress;
    @BindView(R.id.tv_list_empty)
    TextView mTvListEmpty;

    @BindView(R.id.tv_page_loader_error_message)
    TextView mTvPageLoaderErrorMessage;

    @BindView(R.id.progressbar_page_loader)
    ProgressBar mProgressPageLoader;

    @BindView(R.id.layout_page_loader_error)
    View mLayoutPageLoaderError;

    //Wait layout
    @BindView(R.id.layout_wait_progress)
    View mViewWaitProgress;

    //Wait dialog
    private WaitDialog mWaitDialog;

    //Refresh layout
    @BindView(R.id.layout_btn_refresh)
    View mViewRefresh;

    @BindView(R.id.tv_error_message)
    TextView mTvErrorMessage;

    //Download progress dialog
    private ProgressLoadDialog mDownloadProgressDialog; //Download progress

    //Search field
    private SearchView mSearchView;

    /**
     * Attaches an empty arguments Bundle, so getArguments returns a non-null Bundle for fragments
     * made here.
     */
    public static InventoryListFragment newInstance() {

        Bundle args = new Bundle();

        InventoryListFragment fragment = new InventoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new InventoryListPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which is where the search field is set up.
        setHasOptionsMenu(true);
    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {

        // Binding must come before initRecyclerViewList, which dereferences mInventoryListView
        // directly without a null check.
        mButterKnife = ButterKnife.bind(this, layoutView);

        initRecyclerViewList();
        return layoutView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_inventory_list, menu);
        // findItem returns null if the inflated menu has no search item; initSearchView then
        // returns without setting anything up.
        initSearchView(menu.findItem(R.id.action_search));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Presenter start and stop bracket the visible lifetime: start after the base class has
        // started, stop before the base class stops.
        mPresenter.onStartView();
    }

    @Override
    public void onStop() {
        mPresenter.onStopView();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // After unbinding, the bound views are null, so later presenter callbacks hit the null
        // checks and become no-ops; the adapter is released separately.
        mButterKnife.unbind();

        if (mListAdapter != null) {
            mListAdapter.destroy();
        }

        super.onDestroy();
    }

    //Listen refresh button
    @OnClick(R.id.layout_btn_refresh)
    public void onClick(View view) {
        mPresenter.onRefresh();
    }

    /**
     * Only the list layout and wait layout are touched; the error panel keeps whatever visibility
     * it had.
     */
    @Override
    public void showProgress() {
        if (mLayoutListView != null) {
            mLayoutListView.setVisibility(View.GONE);
        }
        if (mViewWaitProgress != null) {
            mViewWaitProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The list layout stays hidden after this until updateList makes it visible again.
     */
    @Override
    public void hideProgress() {
        if (mViewWaitProgress != null) {
            mViewWaitProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the refresh panel and clears its message but does not bring the list layout back.
     */
    @Override
    public void hideError() {
        if (mViewRefresh != null) {
            mViewRefresh.setVisibility(View.GONE);
        }

        if (mTvErrorMessage != null) {
            mTvErrorMessage.setText("");
        }
    }

    @Override
    public void showError(String errMessage) {
        if (mLayoutListView != null) {
            mLayoutListView.setVisibility(View.GONE);
        }

        if (mTvErrorMessage != null) {
            mTvErrorMessage.setText(errMessage);
        }

        if (mViewRefresh != null) {
            mViewRefresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the items to the adapter (null included), chooses between the RecyclerView and the
     * empty label, then makes the list layout visible, since showProgress and showError hide it.
     * For example, null or an empty list hides the RecyclerView and shows the empty label, while a
     * list of 5 items shows the RecyclerView and hides the label.
     */
    @Override
    public void updateList(ArrayList<InventoryItem> inventoryList) {
        if (mListAdapter != null){
            mListAdapter.populateList(inventoryList);
        }

        if (mInventoryListView != null && mTvListEmpty != null){
            if (inventoryList != null && inventoryList.size() != 0) {//Show list
                mInventoryListView.setVisibility(View.VISIBLE);
                mTvListEmpty.setVisibility(View.GONE);
            } else {//Show empty list label
                mInventoryListView.setVisibility(View.GONE);
                mTvListEmpty.setVisibility(View.VISIBLE);
            }
        }

        if (mLayoutListView != null) {
            mLayoutListView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Appends a further page through the adapter without changing any visibility, so the empty
     * label stays as updateList left it.
     */
    @Override
    public void insertToList(ArrayList<InventoryItem> inventoryList) {
        if (mListAdapter != null){
            mListAdapter.insertToList(inventoryList);
        }
    }

    /**
     * pageNumber is not used here. Clearing the click listener means a tap during loading cannot
     * re-request a page left over from an earlier error.
     */
    @Override
    public void showPageLoaderProgress(int pageNumber) {
        if (mLayoutPageLoaderProgress != null) {

            mLayoutPageLoaderProgress.setVisibility(View.VISIBLE);
            mLayoutPageLoaderProgress.setOnClickListener(null);

            if (mLayoutPageLoaderError != null) {
                mLayoutPageLoaderError.setVisibility(View.GONE);
            }

            if (mProgressPageLoader != null) {
                mProgressPageLoader.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void hidePageLoaderProgress() {
        if (mLayoutPageLoaderProgress != null) {
            mLayoutPageLoaderProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the loader container visible but swaps its progress bar for the error block, then
     * turns the whole container into a retry button for that page; for example, if page 3 fails, a
     * tap calls onReloadPage(3), and the next showPageLoaderProgress removes the listener again.
     */
    @Override
    public void showPageLoaderError(final int page, String errMessage) {
        if (mProgressPageLoader != null) {
            mProgressPageLoader.setVisibility(View.GONE);
        }

        if (mLayoutPageLoaderError != null) {
            mLayoutPageLoaderError.setVisibility(View.VISIBLE);

            if (mTvPageLoaderErrorMessage != null) {
                mTvPageLoaderErrorMessage.setText(errMessage);
            }
        }


        if (mLayoutPageLoaderProgress != null) {
            // page is final so this anonymous listener can capture it.
            mLayoutPageLoaderProgress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onReloadPage(page);
                }
            });
        }
    }

    @Override
    public void showDownloadProgressDialog() {
        //если диалог существует, то скрываем его
        if (mDownloadProgressDialog != null) {
            mDownloadProgressDialog.hide();
        }

        // A new dialog is built on each call, so the previous one is hidden first to keep two
        // progress dialogs from stacking.
        mDownloadProgressDialog = new ProgressLoadDialog(getActivity(), R.style.AppTheme_AlertDialog);
        mDownloadProgressDialog.setCancelable(false);
        mDownloadProgressDialog.setTitle(R.string.message_downloading);

        mDownloadProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mPresenter.onStopInventoryDownload();
            }
        });

        mDownloadProgressDialog.show();
    }

    @Override
    public void hideDownloadProgressDialog() {
        // Setting the field to null after hiding lets changeDownloadProgressDialog see that no
        // dialog is shown and create a new one on the next progress update.
        if (mDownloadProgressDialog == null) return;

        mDownloadProgressDialog.hide();
        mDownloadProgressDialog = null;
    }

    /**
     * Creates the dialog on demand, so the presenter can report progress without calling show
     * first; for example, a first call with 40 opens the dialog and sets 40.
     */
    @Override
    public void changeDownloadProgressDialog(int progress) {
        if (mDownloadProgressDialog == null) { //if dialog not shown
            showDownloadProgressDialog(); //показываем диалог
        }

        mDownloadProgressDialog.setProgress(progress);
    }

    /**
     * Resource ids returned to the base class for the app bar title, up icon, layout and options
     * menu.
     */
    @Override
    protected int getAppBarTitle() {
        return R.string.app_bar_title_vehicle_inventory;
    }

    @Override
    protected int getHomeAsUpIndicatorIcon() {
        return R.drawable.ic_arrow_back_24dp;
    }

    @Override
    protected boolean isTabletLandscapeAdaptive() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_inventory_list;
    }

    @Override
    protected int getOptionsMenuResId() {
        return R.menu.menu_inventory_list;
    }

    /**
     * Returns early when not attached to an activity, because the dialog is built from it; an
     * existing dialog is reused, so repeated calls create no extra dialogs.
     */
    @Override
    public void showWaitDialog() {
        if (getActivity() == null) return;

        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog(getActivity());
        }

        mWaitDialog.show();
    }

    @Override
    public void hideWaitDialog() {
        // Dropping the reference after hiding makes the next showWaitDialog build a new dialog
        // from the current activity.
        if (mWaitDialog == null) return;

        mWaitDialog.hide();
        mWaitDialog = null;
    }

    /**
     * Item clicks go to the presenter through the adapter's listener. The scroll listener is built
     * with the same layout manager the RecyclerView uses, and it requests further pages through
     * onLoadMore.
     */
    private void initRecyclerViewList() {

        //Init inventory list's adapter
        mListAdapter = new InventoryListAdapter(
                getActivity(),
                mPresenter.getInteractor(),
                new InventoryListAdapter.OnItemInteractionListener() {
                    @Override
                    public void onItemClick(InventoryItem inventoryItem) {
                        mPresenter.onInventoryItemSelected(inventoryItem);
                    }
                });

        //Init inventory list's layout manager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mInventoryListView.setLayoutManager(linearLayoutManager);

        //set adapter
        mInventoryListView.setAdapter(mListAdapter);

        //set list dividers
        mInventoryListView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        //listing next page
        mInventoryListView.addOnScrollListener(
                new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                        //Triggered only when new data needs to be appended to the list
                        mPresenter.onLoadNextPage(page);
                    }
                });

    }

    //Search input field in the ToolBar
    private void initSearchView (MenuItem searchItem){
        // Either a missing menu item or an item without a SearchView action view leaves search
        // inactive, with no listeners set.
        if (searchItem == null) return;

        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        if (mSearchView == null) return;

        mSearchView.setQueryHint(getString(R.string.hint_input_search_text));

        // Starts collapsed to its icon; the unlimited max width lets the expanded field take all
        // the width the toolbar gives it.
        mSearchView.setIconified(true);
        mSearchView.setMaxWidth(Integer.MAX_VALUE);

        SearchView.OnCloseListener onCloseListener = new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                mPresenter.onSearchClose();
                // Returning false keeps SearchView's default close behaviour of clearing the text
                // and collapsing.
                return false;
            }
        };

        mSearchView.setOnCloseListener(onCloseListener);

        // Every text change and each submit reach the presenter; returning false from both leaves
        // SearchView's default handling in place.
        SearchView.OnQueryTextListener onQueryTextListener = new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String text) {
                mPresenter.onSearchQuerySubmit(text);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                mPresenter.onSearchQueryChanged(text);
                return false;
            }

        };

        mSearchView.setOnQueryTextListener(onQueryTextListener);
    }
}
