/*
 * Shows the pending-SMS list and keeps the presenter bound while the fragment is started.
 * populateView binds the views and builds the adapter. onStart binds the presenter, which loads
 * data and calls populateList, and onStop unbinds it. Row taps travel from the adapter's callback
 * to the presenter, and the list and an empty-state text swap visibility on each load.
 */
package com.melrerix.videosuite.ui.pendingsms.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.data.database.model.DBVideoForm;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.pendingsms.adapter.PendingSmsListAdapter;
import com.melrerix.videosuite.ui.pendingsms.presenter.IPendingSms;
import com.melrerix.videosuite.ui.pendingsms.presenter.PendingSmsPresenter;

import java.util.ArrayList;

public class PendingSmsFragment
        extends BaseFragment
        implements IPendingSms.View {

    @BindView(R.id.rv_list)
    RecyclerView mRvSmsList;
    @BindView(R.id.tv_list_empty)
    TextView mTvListEmpty;
    private Unbinder mButterKnife;
    private PendingSmsListAdapter mListAdapter;
    private IPendingSms.Presenter mPresenter;

    public static PendingSmsFragment newInstance() {
        Bundle args = new Bundle();
        PendingSmsFragment fragment = new PendingSmsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getHomeAsUpIndicatorIcon() {
        return R.drawable.ic_close_24dp;
    }

    @Override
    protected int getAppBarTitle() {
        return R.string.app_bar_title_pending_sms;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_pending_sms_list;
    }

    @Override
    protected View populateView(View rootView, Bundle savedInstanceState) {
        mButterKnife = ButterKnife.bind(this, rootView);

        initRecyclerViewList();

        return rootView;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new PendingSmsPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding starts a fresh load, so the list is refreshed every time the fragment starts.
        mPresenter.bindView(this);
    }

    @Override
    public void onStop() {
        // Unbinding before super.onStop makes late presenter results get dropped instead of
        // reaching this fragment.
        mPresenter.unbindView();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // mButterKnife is null if populateView never ran; otherwise the view fields bound there
        // are nulled.
        if (mButterKnife != null) {
            mButterKnife.unbind();
        }

        super.onDestroy();
    }

    @Override
    public void populateList(ArrayList<DBVideoForm> videoFormsList) {
        // Ignores a result that arrives before initRecyclerViewList has created the adapter.
        if (mListAdapter == null) return;

        mListAdapter.populateList(videoFormsList);

        // Example: an empty list hides the RecyclerView and shows the empty text; a non-empty list
        // does the reverse.
        mRvSmsList.setVisibility(!videoFormsList.isEmpty() ? View.VISIBLE : View.GONE);
        mTvListEmpty.setVisibility(!videoFormsList.isEmpty() ? View.GONE : View.VISIBLE);

    }

    private void initRecyclerViewList() {
        // The callback reads mPresenter when a row is tapped, not when the adapter is built.
        mListAdapter = new PendingSmsListAdapter(getActivity(),
                (videoForm) -> mPresenter.onListItemSelected(videoForm));

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

        mRvSmsList.setLayoutManager(mLayoutManager);
        mRvSmsList.setAdapter(mListAdapter);
    }
}
