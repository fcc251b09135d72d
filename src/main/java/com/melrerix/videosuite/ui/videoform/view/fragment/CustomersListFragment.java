/*
 * Shows the customer contacts held by a CustomersListPresenter in a RecyclerView, or an
 * empty-state text when there are none, and lets the user add, open, edit or remove contacts. The
 * fragment is a passive view. It forwards menu clicks, list taps, activity results and permission
 * results to the presenter, and redraws when the presenter calls updateList or removeListItems.
 * When the adapter reports onShowMenuForRemove, a contextual action mode starts. While mActionMode
 * is non-null, taps toggle selection instead of opening a contact, and the mode title shows how
 * many items are selected. Removal goes through a yes/no dialog before the presenter receives the
 * selected contacts.
 */
package com.melrerix.videosuite.ui.videoform.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melrerix.commons.activity.IBaseActivity;
import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.commons.fragment.dialog.AlertDialogData;
import com.melrerix.interactor.customercontact.model.CustomerContact;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.videoform.presenter.CustomersListPresenter;
import com.melrerix.videosuite.ui.videoform.presenter.ICustomersList;
import com.melrerix.videosuite.ui.videoform.view.adapter.CustomerContactListAdapter;

import java.util.ArrayList;

public class CustomersListFragment extends BaseFragment implements ICustomersList.View {

    /**
     * BUTTERKNIFE
     */
    private Unbinder mButterKnife;
    /**
     * These views are filled in populateView by ButterKnife and set back to null by unbind in
     * onDestroy, which is why updateList checks them for null.
     */
    @BindView(R.id.rv_list) RecyclerView mContactsListView;
    @BindView(R.id.tv_list_empty) TextView mTvListEmpty;
    @BindView(R.id.tv_info_remove_contact) TextView mTvInfoRemoveItem;
    /**
     * Made visible only through showLayoutSelectFromAddressBook; its clicks reach onClick through
     * the debouncing listener set by the binding.
     */
    @BindView(R.id.layout_select_from_address_book) View mLayoutSelectFromAddressBook;

    /**
     * Created in initRecyclerViewList; it owns both the displayed contacts and the set of selected
     * positions.
     */
    private CustomerContactListAdapter mListAdapter;
    private ICustomersList.Presenter mPresenter;
    /**
     * Non-null exactly while the contextual mode is running: set in onShowMenuForRemove, cleared
     * in onDestroyActionMode, and every list callback branches on it.
     */
    private ActionMode mActionMode;

    /**
     * The arguments bundle stays empty; the fragment reads nothing from it.
     */
    public static CustomersListFragment newInstance() {
        Bundle args = new Bundle();

        CustomersListFragment fragment = new CustomersListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_customers_list;
    }

    @Override
    protected int getOptionsMenuResId() {
        return R.menu.menu_customers_list;
    }

    @Override
    protected int getAppBarTitle() {
        return R.string.app_bar_title_customers;
    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {
        // The Unbinder is kept so onDestroy can release the bound views.
        mButterKnife = ButterKnife.bind(this, layoutView);

        // Must come after binding, because it configures mContactsListView and attaches the
        // adapter to it.
        initRecyclerViewList();

        return layoutView;
    }

    @Override
    protected void initPresenters() {
        // The presenter holds this fragment as its view and calls back into it through the
        // ICustomersList.View methods.
        mPresenter = new CustomersListPresenter(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add-customer action is handled here; any other item, such as home, falls
        // through to the base class.
        switch (item.getItemId()) {
            case R.id.action_add_customer: {
                mPresenter.onAddCustomerContact();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is notified only after the base class has finished, so it can call back
        // into the bound views.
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
        // Unbinding nulls the bound view fields; a second unbind throws IllegalStateException, so
        // this must run once per binding.
        mButterKnife.unbind();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes only to the presenter, which matches the request code it used; super is
        // not called.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public Fragment getFragment() {
        // Lets the presenter reach the fragment object itself.
        return this;
    }

    @Override
    public void updateList() {
        // The returned list is assumed non-null, since its size is read below.
        ArrayList<CustomerContact> list = mPresenter.getCustomersList();
        if (mListAdapter != null) {
            mListAdapter.populateList(list);
        }

        if (mContactsListView != null && mTvListEmpty != null) {
            // With 0 contacts the list and the remove hint are hidden and the empty text is shown;
            // with 1 or more it is the reverse.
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
    public void removeListItems(ArrayList<CustomerContact> list) {
        if (mListAdapter != null) {
            // Removal can only shrink the list, so the only visibility change needed is to the
            // empty state when the count reaches 0.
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
    public void showLayoutSelectFromAddressBook() {
        if (mLayoutSelectFromAddressBook != null) {
            mLayoutSelectFromAddressBook.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public FragmentManager getFm() {
        // Uses the host activity's fragment manager rather than the fragment's child manager.
        return getActivity().getSupportFragmentManager();
    }

    @OnClick(R.id.layout_select_from_address_book)
    public void onClick(View view) {
        // The view argument is ignored; this handler is bound only to the address-book layout.
        mPresenter.onShowAddressBook();
    }

    private void initRecyclerViewList() {
        // Each callback gets an adapter position. Whether it opens or edits a contact, or toggles
        // selection, depends on whether mActionMode is non-null.
        mListAdapter = new CustomerContactListAdapter(new CustomerContactListAdapter.Callbacks() {
            @Override
            public void onContactPressed(int index) {
                /* if ActionMode is active */
                if (mActionMode != null) {
                    // In selection mode a tap toggles the item; updateSelectedCount may end the
                    // mode if this removed the last selection.
                    mListAdapter.toggleSelection(index);
                    updateSelectedCount();
                } else {
                    CustomerContact customerContact = mListAdapter.getItem(index);
                    mPresenter.onCustomerContactSelected(customerContact);
                }


            }

            @Override
            public void onContactDetailsPressed(int index) {
                /* if ActionMode is active */
                if (mActionMode != null) {
                    mListAdapter.toggleSelection(index);
                    updateSelectedCount();
                } else {
                    // Outside selection mode, the details control sends the contact to the
                    // presenter's edit path rather than its select path.
                    CustomerContact customerContact = mListAdapter.getItem(index);
                    mPresenter.onEditCustomerContact(customerContact);
                }
            }

            // A repeat request while the mode is active is ignored. Otherwise the mode starts and
            // the pressed item becomes the first selection, so the title reads "1".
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

        // The list is vertical, animates adds and removals over 200 ms, and draws a divider
        // between rows.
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
            // Supplies the remove action; returning true lets the mode start.
            inflater.inflate(R.menu.menu_customers_list_context, menu);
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

            // The app bar is darkened each time the mode is prepared; false tells the framework
            // the menu itself was not changed.
            return false; // Return false if nothing is done
        }

        // called when the user selected a contextual
        // menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode,
                                           MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_remove_customers:
                    // Only opens the confirmation dialog; the mode stays active until the user
                    // confirms.
                    showRemoveSelectedItemsDialog();
                    return true;
            }
            return false;
        }

        // called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Cleared first so later taps open contacts again; then the app bar colour is restored
            // and every selection is dropped.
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
        // For example, selecting 3 items sets the title to "3". Deselecting down to 0 finishes the
        // mode, which runs onDestroyActionMode and clears the selections.
        int count = mListAdapter.getSelectedItemCount();
        if (count > 0) {
            mActionMode.setTitle(String.valueOf(count));
        } else {
            mActionMode.finish();
        }
    }

    /**
     * Ask for confirmation before removing selected items in list
     */
    private void showRemoveSelectedItemsDialog() {

        // Captured as final so the dialog listener later removes exactly the items that were
        // selected when the dialog was built.
        final ArrayList<CustomerContact> items = mListAdapter.getSelectedItems();

        if (items == null || items.isEmpty()) {
            return;
        }

        // The message embeds a plural quantity built from the selection size, so 1 and 5 selected
        // items each get the matching plural form with that number.
        AlertDialogData dialogData = new AlertDialogData(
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
                new AlertDialogData.AlertDialogListenerAdapter() {
                    @Override
                    public void onPositiveButtonClick() {
                        //close Action mode
                        if (mActionMode != null) {
                            // Closing the mode restores the app bar and clears selection; the
                            // presenter then receives the list captured when the dialog was built.
                            mActionMode.finish();
                        }

                        //remove selected items
                        mPresenter.onCustomerContactsRemove(items);
                    }
                });

        // Only the positive button triggers removal; declining leaves the selection and the action
        // mode as they were.
        FragmentsHelper.showAlertDialog(getActivity().getSupportFragmentManager(), dialogData);
    }
}
