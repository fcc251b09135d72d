/*
 * Screen listing vehicle models, acting as the view side of the presenter contract. populateView
 * binds the layout and sets up the list. onStart binds the presenter, which starts a load, onStop
 * unbinds it, and onDestroy releases the view bindings. The View methods toggle a progress panel,
 * an error panel with a refresh button, and a list layout holding either the list or an
 * empty-state text. Row taps go to the presenter's onModelSelected and the refresh button to
 * onRefresh. Each view access is null-checked because unbinding clears the bound fields.
 */
package com.melrerix.videosuite.ui.vehiclemodels.view;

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
import com.melrerix.data.repositories.modelslist.model.DataVehicleModel;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.vehiclemodels.presenter.IVehicleModelsList;
import com.melrerix.videosuite.ui.vehiclemodels.presenter.VehicleModelsListPresenter;
import com.melrerix.videosuite.ui.vehiclemodels.view.adapter.VehicleModelsListAdapter;

import java.util.ArrayList;

public class VehicleModelsListFragment extends BaseFragment implements
        IVehicleModelsList.View {

    @BindView(R.id.layout_wait_progress)
    View mViewWaitProgress;

    @BindView(R.id.layout_btn_refresh)
    View mViewRefresh;

    /**
     * Container of both the list and the empty text; hidden while progress or an error is shown.
     */
    @BindView(R.id.layout_list_view)
    View mLayoutListView;

    @BindView(R.id.tv_error_message)
    TextView mTvErrorMessage;

    @BindView(R.id.rv_list)
    RecyclerView mMakesListView;

    /**
     * Shown in place of the list when a loaded list is null or empty.
     */
    @BindView(R.id.tv_list_empty)
    TextView mTvListEmpty;

    private IVehicleModelsList.Presenter mPresenter;

    private VehicleModelsListAdapter mListAdapter;

    private Unbinder mButterKnife;

    public static VehicleModelsListFragment newInstance() {
        // The fragment takes no arguments; the bundle stays empty.
        Bundle bundle = new Bundle();
        VehicleModelsListFragment fragment = new VehicleModelsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new VehicleModelsListPresenter();
    }

    @Override
    protected boolean isTabletLandscapeAdaptive() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_vehicle_models_list;
    }

    @Override
    protected int getAppBarTitle() {
        return R.string.app_bar_title_vehicle_models;
    }

    @Override
    protected int getHomeAsUpIndicatorIcon() {
        return R.drawable.ic_arrow_back_24dp;
    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {
        // Binding must come first because initRecyclerViewList uses mMakesListView.
        mButterKnife = ButterKnife.bind(this, layoutView);
        initRecyclerViewList();
        return layoutView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairing bind with onStart and unbind with onStop reloads the list each time the fragment
        // becomes visible and drops results that arrive while it is stopped.
        mPresenter.bindView(this);
    }

    @Override
    public void onStop() {
        mPresenter.unBindView();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // After this the bound fields are null, which is why the View methods check each one.
        mButterKnife.unbind();
        super.onDestroy();
    }

    @OnClick(R.id.layout_btn_refresh)
    public void onClick(View view) {
        mPresenter.onRefresh();
    }

    // --------------------------------------------------------
    // Methods for IVehicleModelsList.View
    // --------------------------------------------------------

    @Override
    public void showProgress() {
        // The whole list layout is hidden, not just the list, so neither stale rows nor the empty
        // text show during loading.
        if (mLayoutListView != null)
            mLayoutListView.setVisibility(View.GONE);

        if (mViewWaitProgress != null)
            mViewWaitProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // The list is not shown again here; updateList or showError decides what appears next.
        if (mViewWaitProgress != null)
            mViewWaitProgress.setVisibility(View.GONE);
    }

    @Override
    public void hideError() {
        // The text is cleared as well as hidden, so a later showError never shows an old message.
        if (mViewRefresh != null)
            mViewRefresh.setVisibility(View.GONE);

        if (mTvErrorMessage != null)
            mTvErrorMessage.setText("");
    }

    @Override
    public void showError(String errorMessage) {
        if (mLayoutListView != null)
            mLayoutListView.setVisibility(View.GONE);

        if (mTvErrorMessage != null)
            mTvErrorMessage.setText(errorMessage);

        if (mViewRefresh != null)
            mViewRefresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateList(ArrayList<DataVehicleModel> list) {
        // The adapter is filled even for an empty list, so old rows are replaced.
        if (mListAdapter != null)
            mListAdapter.populateList(list);

        // Both views must be bound to switch; for example a list of size 0 hides the RecyclerView
        // and shows the empty text, while a list of 3 does the opposite.
        if (mMakesListView != null && mTvListEmpty != null) {
            if (list == null || list.size() == 0) {
                mMakesListView.setVisibility(View.GONE);
                mTvListEmpty.setVisibility(View.VISIBLE);
            } else {
                mMakesListView.setVisibility(View.VISIBLE);
                mTvListEmpty.setVisibility(View.GONE);
            }
        }

        if (mLayoutListView != null)
            mLayoutListView.setVisibility(View.VISIBLE);
    }

    private void initRecyclerViewList() {
        // Each row tap is forwarded to the presenter with the tapped model.
        mListAdapter = new VehicleModelsListAdapter(
                item -> mPresenter.onModelSelected(item));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mMakesListView.setLayoutManager(layoutManager);
        mMakesListView.setAdapter(mListAdapter);

        mMakesListView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
    }
}
