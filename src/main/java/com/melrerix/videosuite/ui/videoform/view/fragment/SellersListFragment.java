/*
 * Shows the seller contacts held by a SellersListPresenter in a RecyclerView, or an empty-state
 * text when there are none, with add, open, edit and multi-select removal. Like the customers
 * list, the fragment forwards user actions to the presenter and redraws when the presenter calls
 * updateList or removeListItems. It also shows and hides a WaitDialog on request. While
 * mActionMode is non-null, taps toggle selection. Removal is refused with a warning when the list
 * holds a single seller or when every seller is selected; otherwise a yes/no dialog confirms
 * before the presenter receives the selection.
 */
package com.melrerix.videosuite.ui.videoform.view.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrerix.commons.activity.IBaseActivity;
import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.commons.fragment.dialog.AlertDialogData;
import com.melrerix.interactor.sellercontact.model.SellerContact;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.WaitDialog;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.videoform.presenter.ISellersList;
import com.melrerix.videosuite.ui.videoform.presenter.SellersListPresenter;
import com.melrerix.videosuite.ui.videoform.view.adapter.SellerContactListAdapter;

import java.util.ArrayList;

public class SellersListFragment extends BaseFragment implements ISellersList.View {

    /**
     * BUTTERKNIFE
     */
    private Unbinder mButterKnife;
    /**
     * Filled in populateView by ButterKnife and nulled by unbind in onDestroy; updateList checks
     * for null before using them.
     */
    @BindView(R.id.rv_list) RecyclerView mContactsListView;
    @BindView(R.id.tv_list_empty) TextView mTvListEmpty;
    @BindView(R.id.tv_info_remove_contact) TextView mTvInfoRemoveItem;

    /**
     * Created in initRecyclerViewList; it holds the sellers and the selected positions.
     */
    private SellerContactListAdapter mListAdapter;
    private ISellersList.Presenter mPresenter;
    /**
     * Non-null only between starting the contextual mode in onShowMenuForRemove and its
     * onDestroyActionMode callback.
     */
    private ActionMode mActionMode;
    /**
     * Created lazily by the first showWaitDialog and reused afterwards; onDestroy hides it and
     * drops the reference.
     */
    private WaitDialog mWaitDialog;


    /**
     * The arguments bundle is empty; nothing is read from it.
     */
    public static SellersListFragment newInstance() {
        Bundle args = new Bundle();

        SellersListFragment fragment = new SellersListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sellers_list;
    }

    @Override
    protected int getOptionsMenuResId() {
        return R.menu.menu_sellers_list;
    }

    @Override
    protected int getAppBarTitle() {
        return R.string.app_bar_title_sellers;
    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {
        // The Unbinder is kept for onDestroy.
        mButterKnife = ButterKnife.bind(this, layoutView);

        // Runs after binding because it uses mContactsListView.
        initRecyclerViewList();

        return layoutView;
    }

    @Override
    protected void initPresenters() {
        // The presenter keeps this fragment as its ISellersList.View and drives the UI through it.
        mPresenter = new SellersListPresenter(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add action is handled; other items, such as home, go to the base class.
        switch (item.getItemId()) {
            case R.id.action_add_sales: {
                mPresenter.onAddSalesContact();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Called after base setup so the presenter can use the bound views.
        mPresenter.onViewCreated();
    }

    @Override
    protected boolean isTabletLandscapeAdaptive() {
        return true;
    }

    @Override
    protected int getHomeAsUpIndicatorIcon() {
        return R.drawable.ic_arrow_back_24dp;
    }

    @Override
    public void onDestroy() {
        // unbind throws if called twice, so it must run once per binding.
        mButterKnife.unbind();
        // The dialog is hidden and dropped so it does not stay on screen after the fragment is
        // gone.
        if (mWaitDialog != null) {
            mWaitDialog.hide();
            mWaitDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void updateList() {
        // The presenter's list is assumed non-null, since its size is read.
        ArrayList<SellerContact> list = mPresenter.getSellersList();
        if (mListAdapter != null) {
            mListAdapter.populateList(list);
        }

        if (mContactsListView != null && mTvListEmpty != null) {
            // 0 sellers shows only the empty text; 1 or more shows the list and the remove hint.
            if (list.size() == 0) {
                mContactsListView.setVisibility(View.GONE);
                mTvListEmpty.setVisibility(View.VISIBLE);
                mTvInfoRemoveItem.setVisibility(View.GONE);
            } else {
                mContactsListView.setVisibility(View.VISIBLE);
                mTvListEmpty.setVisibility(View.GONE);
                mTvInfoRemoveItem.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void removeListItems(ArrayList<SellerContact> list) {
        if (mListAdapter != null) {
            // After removal, the view switches to the empty state only if nothing is left.
            mListAdapter.removeListItems(list);

            /**
             * if there are no list items
             */
            if (mListAdapter.getItemCount() == 0) {
                mContactsListView.setVisibility(View.GONE);
                mTvListEmpty.setVisibility(View.VISIBLE);
                mTvInfoRemoveItem.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showWaitDialog() {
        // Reuses the existing dialog, so repeated calls never stack several instances.
        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog(getActivity());
        }
        mWaitDialog.show();
    }

    @Override
    public void hideWaitDialog() {
        // The instance is only hidden, not dropped, so the next showWaitDialog reuses it.
        if (mWaitDialog != null) {
            mWaitDialog.hide();
        }
    }

    private void initRecyclerViewList() {
        // The callbacks route each adapter position either to selection toggling or to the
        // presenter, depending on mActionMode.
        mListAdapter = new SellerContactListAdapter(new SellerContactListAdapter.Callbacks() {
            @Override
            public void onContactPressed(int index) {
                /* if ActionMode is active */
                if (mActionMode != null) {
                    // A tap in selection mode toggles the item; if no item stays selected,
                    // updateSelectedCount ends the mode.
                    mListAdapter.toggleSelection(index);
                    updateSelectedCount();
                } else {
                    SellerContact sellerContact = mListAdapter.getItem(index);
                    mPresenter.onSalesContactSelected(sellerContact);
                }


            }

            @Override
            public void onContactDetailsPressed(int index) {
                /* if ActionMode is active */
                if (mActionMode != null) {
                    mListAdapter.toggleSelection(index);
                    updateSelectedCount();
                } else {
                    // Outside selection mode, the details control goes to the presenter's edit
                    // path.
                    SellerContact sellerContact = mListAdapter.getItem(index);
                    mPresenter.onEditSalesContact(sellerContact);
                }
            }

            // Ignored if the mode is already running. Otherwise the mode starts and the pressed
            // item is selected, giving the title "1".
            @Override
            public void onShowMenuForRemove(int index) {
                //if ActionMode already started
                if (mActionMode != null)
                    return;

                // Start the CAB using mActionModeCallback
                mActionMode = ((AppCompatActivity) getActivity())
                        .startSupportActionMode(mActionModeCallback);

                mListAdapter.toggleSelection(index);
                updateSelectedCount();
            }
        });

        // The list is vertical, uses 200 ms add and remove animations, and draws dividers between
        // rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mContactsListView.setLayoutManager(layoutManager);

        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setAddDuration(200);
        animator.setRemoveDuration(200);
        mContactsListView.setItemAnimator(animator);
        mContactsListView.setAdapter(mListAdapter);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        mContactsListView.addItemDecoration(itemDecoration);
    }

    /**
     * Contextual action mode for removing selected contacts
     */
    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

        // called when the action mode is created;
        // startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // inflate a menu resource providing context menu items
            MenuInflater inflater = mode.getMenuInflater();
            // Supplies the remove-sellers action; returning true starts the mode.
            inflater.inflate(R.menu.menu_sellers_list_context, menu);
            return true;
        }

        // the following method is called each time
        // the action mode is shown. Always called after
        // onCreateActionMode but
        // may be called multiple times if the mode is
        // invalidated.
        // (return false if nothing is done)
        @Override
        public boolean onPrepareActionMode(ActionMode mode,
                                           Menu menu) {
            //App bar color change
            if (getActivity() instanceof IBaseActivity) {
                ((IBaseActivity) getActivity()).setAppBarColor(R.color.colorPrimaryDark);
            }

            // Darkens the app bar each time the mode is prepared; false tells the framework the
            // menu was not changed.
            return false; // Return false if nothing is done
        }

        // called when the user selected a contextual
        // menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode,
                                           MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_remove_sales:
                    // Opens the checks and dialog below; the mode stays active until a dialog
                    // button closes it.
                    showRemoveSelectedItemsDialog();
                    return true;
            }
            return false;
        }

        // called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Cleared first so later taps open sellers again; then the colour is restored and all
            // selections are dropped.
            mActionMode = null;
            if (getActivity() instanceof IBaseActivity) {
                ((IBaseActivity) getActivity()).setAppBarColor(R.color.colorPrimary);
            }
            mListAdapter.clearSelections();

        }
    };


    /**
     * Update Action Bar title, when item selected/deselected
     */
    private void updateSelectedCount() {
        // For example, 2 selected sets the title "2"; 0 selected finishes the mode.
        int count = mListAdapter.getSelectedItemCount();
        if (count > 0) {
            mActionMode.setTitle(String.valueOf(count));
        } else {
            mActionMode.finish();
        }
    }

    /**
     * Ask for confirmation before removing selected items in list;
     * the last sales rep (or all of them) cannot be removed
     */
    private void showRemoveSelectedItemsDialog() {

        // Final so the confirm listener removes exactly this selection.
        final ArrayList<SellerContact> items = mListAdapter.getSelectedItems();

        if (items == null || items.isEmpty()) {
            return;
        }

        AlertDialogData dialogData;

        // With one seller in total, the warning is shown regardless of the selection. With 4
        // sellers and all 4 selected, the second branch warns instead. With 4 sellers and 2
        // selected, the confirmation is shown. In both warning branches, OK only closes the mode
        // and nothing is removed.
        if (mListAdapter.getItemCount() == 1) {
            dialogData = new AlertDialogData(
                    getString(R.string.dialog_title_warning),
                    getString(R.string.message_confirm_cannot_remove_last_sales_rep),
                    getString(R.string.button_ok),
                    "",
                    new AlertDialogData.AlertDialogListenerAdapter() {
                        @Override
                        public void onPositiveButtonClick() {
                            if (mActionMode != null) {
                                mActionMode.finish();
                            }

                        }
                    }
            );
        } else if (mListAdapter.getItemCount() == items.size()) {
            dialogData = new AlertDialogData(
                    getString(R.string.dialog_title_warning),
                    getString(R.string.message_confirm_cannot_remove_all_sales_rep),
                    getString(R.string.button_ok),
                    "",
                    new AlertDialogData.AlertDialogListenerAdapter() {
                        @Override
                        public void onPositiveButtonClick() {
                            if (mActionMode != null) {
                                mActionMode.finish();
                            }

                        }
                    }
            );
        } else {
            // Only this branch ever calls onSalesContactsRemove. It closes the mode first, then
            // passes the captured selection.
            AlertDialogData.AlertDialogListenerAdapter listener = new AlertDialogData.AlertDialogListenerAdapter() {
                @Override
                public void onPositiveButtonClick() {
                    //close Action mode
                    if (mActionMode != null) {
                        mActionMode.finish();
                    }

                    //remove selected items
                    mPresenter.onSalesContactsRemove(items);
                }
            };

            // The message carries a plural quantity of the selection size, for example the form
            // for 3 with the number 3.
            dialogData = new AlertDialogData(
                    getString(R.string.dialog_title_contacts_remove),
                    getString(
                            R.string.message_confirm_remove_contacts,
                            getResources()
                                    .getQuantityString(
                                            R.plurals.quantity_contact,
                                            items.size(),
                                            items.size()
                                    )
                    ),
                    getString(R.string.button_yes),
                    getString(R.string.button_no),
                    listener);
        }

        // Every branch shows its dialog through the activity's fragment manager.
        FragmentsHelper.showAlertDialog(getActivity().getSupportFragmentManager(), dialogData);
    }
}
