/*
 * Renders the vehicle makes list screen and implements the view half of the contract, forwarding
 * refresh clicks and row selections to a presenter. The base fragment's hooks create the presenter
 * and, in populateView, bind layout views and set up the RecyclerView. onStart binds the
 * presenter, which starts a load, and onStop unbinds it. Every view update checks its field for
 * null, since unbinding in onDestroy sets those fields to null.
 */
package com.melrerix.videosuite.ui.vehiclemakes.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.data.repositories.makeslist.model.DataVehicleMake;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.vehiclemakes.presenter.IVehicleMakesList;
import com.melrerix.videosuite.ui.vehiclemakes.presenter.VehicleMakesListPresenter;
import com.melrerix.videosuite.ui.vehiclemakes.view.adapter.VehicleMakesListAdapter;

import java.util.ArrayList;

/**
 * Vehicle makes list
 */
public class VehicleMakesListFragment extends BaseFragment implements IVehicleMakesList.View {

    @BindView(R.id.rv_list)
    RecyclerView mMakesListView;

    @BindView(R.id.layout_list_view)
    View mLayoutListView;

    @BindView(R.id.tv_list_empty)
    TextView mTvListEmpty;

    @BindView(R.id.layout_wait_progress)
    View mViewWaitProgress;

    @BindView(R.id.layout_btn_refresh)
    View mViewRefresh;

    @BindView(R.id.tv_error_message)
    TextView mTvErrorMessage;

    //ButterKnife
    private Unbinder mButterKnife;

    private VehicleMakesListAdapter mListAdapter;
    private IVehicleMakesList.Presenter mPresenter;

    /**
     * Creates the fragment with an empty argument Bundle; no arguments are read by this class.
     */
    public static VehicleMakesListFragment newInstance() {
        Bundle args = new Bundle();
        VehicleMakesListFragment fragment = new VehicleMakesListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getAppBarTitle() {
        return R.string.app_bar_title_vehicle_makes;
    }

    @Override
    protected int getHomeAsUpIndicatorIcon() {
        return R.drawable.ic_arrow_back_24dp;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_vehicle_makes_list;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new VehicleMakesListPresenter();
    }

    @Override
    protected View populateView(View view, Bundle savedInstanceState) {
        // Views must be bound before initRecyclerViewList, which dereferences mMakesListView
        // directly.
        mButterKnife = ButterKnife.bind(this, view);
        initRecyclerViewList();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start rebinds the presenter and so reloads the list; for example, returning to this
        // screen fetches the makes again.
        mPresenter.bindView(this);
    }

    @Override
    public void onStop() {
        // Unbinding before super.onStop also disposes pending requests, so no results arrive while
        // the fragment is stopped.
        mPresenter.unBindView();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Clears the bound view fields to null; the null checks in the view methods rely on this.
        mButterKnife.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.layout_btn_refresh)
    public void onClick(View v) {
        mPresenter.onRefresh();
    }

    @Override
    public void showProgress() {
        // Hides the whole list area while loading; updateList is what makes it visible again.
        if (mLayoutListView != null) mLayoutListView.setVisibility(View.GONE);
        if (mViewWaitProgress != null) mViewWaitProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if (mViewWaitProgress != null) mViewWaitProgress.setVisibility(View.GONE);
    }

    @Override
    public void hideError() {
        if (mViewRefresh != null) mViewRefresh.setVisibility(View.GONE);
        if (mTvErrorMessage != null) mTvErrorMessage.setText("");
    }

    @Override
    public void showError(String errMessage) {
        // The refresh button shown here calls onRefresh, which hides this error and shows progress
        // again.
        if (mLayoutListView != null) mLayoutListView.setVisibility(View.GONE);
        if (mTvErrorMessage != null) mTvErrorMessage.setText(errMessage);
        if (mViewRefresh != null) mViewRefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateList(ArrayList<DataVehicleMake> makesList) {

        // The adapter receives the list as given, even when it is null or empty.
        if (mListAdapter != null) mListAdapter.populateList(makesList);

        if (mMakesListView != null && mTvListEmpty != null) {
            // Chooses between list and empty label: a null or empty list hides the RecyclerView
            // and shows the label, while a list of three makes shows the RecyclerView and hides
            // the label.
            if (makesList == null || makesList.size() == 0) {
                mMakesListView.setVisibility(View.GONE);
                mTvListEmpty.setVisibility(View.VISIBLE);
            } else {
                mMakesListView.setVisibility(View.VISIBLE);
                mTvListEmpty.setVisibility(View.GONE);
            }
        }

        // Shown last, undoing the hiding done by showProgress and showError.
        if (mLayoutListView != null) mLayoutListView.setVisibility(View.VISIBLE);
    }

    /**
     * setup list of makes
     */
    private void initRecyclerViewList() {

        // Row clicks pass the chosen make to the presenter, which stores it and leaves the screen.
        mListAdapter = new VehicleMakesListAdapter(make -> mPresenter.onMakeSelected(make));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mMakesListView.setLayoutManager(layoutManager);
        mMakesListView.setAdapter(mListAdapter);
        mMakesListView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

    }

    @Override
    protected boolean isTabletLandscapeAdaptive() {
        return true;
    }
}
