/*
 * Shows the saved video forms in a RecyclerView, or an empty-state layout when there are none,
 * with a VideoFormsListPresenter supplying the data and handling user actions. populateView binds
 * the views and builds the adapter, whose callbacks forward each item action to the presenter. The
 * presenter calls back into updateList, removeListItem and shareVideoUrl to change what is shown.
 * While started, the fragment listens on EventBus for refresh events that reload the list.
 * Permission and activity results go straight to the presenter.
 */
package com.melrerix.videosuite.ui.videoformslist.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melrerix.commons.fragment.BaseFragmentDifferentOrientation;
import com.melrerix.interactor.videoform.model.VideoForm;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.videoformslist.adapter.VideoFormsListAdapter;
import com.melrerix.videosuite.ui.videoformslist.model.EventOnRefreshVideoFormsList;
import com.melrerix.videosuite.ui.videoformslist.presenter.IVideoFormsList;
import com.melrerix.videosuite.ui.videoformslist.presenter.VideoFormsListPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment showing the list of video forms.
 */
public class VideoFormsListFragment extends BaseFragmentDifferentOrientation
        implements IVideoFormsList.View {

    //region Fields

    private IVideoFormsList.Presenter mPresenter;
    /**
     * Null until initRecyclerViewList runs from populateView, which is why updateList and
     * removeListItem check it first.
     */
    private VideoFormsListAdapter mListAdapter;

    @BindView(R.id.rv_list) RecyclerView mRvMergedVideoList;
    @BindView(R.id.layout_empty_list) View mLayoutEmptyList;

    /**
     * Returned by ButterKnife.bind in populateView and released in onDestroyView; unbinding resets
     * the bound view fields to null.
     */
    private Unbinder mButterKnifeUnbinder;

    //endregion Fields

    public static VideoFormsListFragment newInstance() {
        // An empty arguments bundle; nothing in this fragment reads from it.
        Bundle args = new Bundle();

        VideoFormsListFragment fragment = new VideoFormsListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_merged_videos;
    }

    @Override
    protected boolean isTabletLandscapeAdaptive() {
        return true;
    }

    @Override
    protected View populateView(View layoutView) {

        // Views must be bound before initRecyclerViewList, which configures mRvMergedVideoList.
        mButterKnifeUnbinder = ButterKnife.bind(this, layoutView);

        initRecyclerViewList();

        return layoutView;
    }

    @Override
    protected void restoreStateForPopulateView(Bundle savedState) {

    }

    @Override
    protected Bundle saveStateForPopulateView() {
        // No view state is saved; returning null gives the base class nothing to restore.
        return null;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new VideoFormsListPresenter(this);
    }

    @Override
    protected int getAppBarTitle() {
        return R.string.app_bar_title_review_your_videos;
    }

    @Override
    protected int getHomeAsUpIndicatorIcon() {
        return R.drawable.ic_close_24dp;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only landscape and portrait changes reload the list, without scrolling; other
        // orientation values are ignored.
        if(
                newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
                        ||
                        newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                )
        {
            updateList(false); //Update RecyclerView.LayoutManager
        }
    }

    @Override
    protected int getOptionsMenuResId() {
        return R.menu.menu_videos_list;
    }

    @Override
    public void onStart() {
        super.onStart();


        // Unlike the activity, the presenter starts before registration. This is a plain,
        // non-sticky subscription, so only refresh events posted while registered are received.
        mPresenter.onStartView();

        //-- Register EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        mPresenter.onStopView();

        //-- Unregister EventBus
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this, the bound view fields are null until populateView binds them again.
        mButterKnifeUnbinder.unbind();
    }

    @OnClick(R.id.btn_start_record)
    public void onClick(View view) {
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Permission results go entirely to the presenter; nothing is handled here.
        mPresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void updateList(boolean isScrollToLastItem) {

        Log.d("dvs_debug", "VideoFormsListFragment.updateList(): ");

        // The full list is fetched from the presenter on every call rather than patched in place.
        ArrayList<VideoForm> formList = mPresenter.getVideoFormsList();

        if (mListAdapter != null) {
            // The adapter is refreshed before the view check below, so its data stays current even
            // when the views are not bound.
            mListAdapter.fullRefresh(formList);
        }


        // Guards the window after onDestroyView, when unbinding has cleared these fields.
        if(mLayoutEmptyList == null || mRvMergedVideoList==null)
            return;

        //Display main view
        if (formList.size() == 0) {

            // For example, an empty list hides the RecyclerView and shows the empty layout.
            mRvMergedVideoList.setVisibility(View.GONE);
            mLayoutEmptyList.setVisibility(View.VISIBLE);

        } else {
            mLayoutEmptyList.setVisibility(View.GONE);
            mRvMergedVideoList.setVisibility(View.VISIBLE);
            // With 5 forms, scrolling targets position 4, the last row.
            if (isScrollToLastItem) mRvMergedVideoList.scrollToPosition(formList.size()-1);
        }

    }

    @Override
    public void removeListItem(VideoForm form) {
        if (mListAdapter != null) {
            // The adapter removes the row itself. Only when that leaves 0 items does the screen
            // switch to the empty layout; otherwise visibility is left as it was.
            mListAdapter.removeListItem(form);

            //Display main view
            if (mListAdapter.getItemCount() == 0) {
                mRvMergedVideoList.setVisibility(View.GONE);
                mLayoutEmptyList.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void shareVideoUrl(String path) {
        // Sends the path as plain text through a system chooser titled with the share label, so
        // the user picks the receiving app.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, path);
        shareIntent.setType("text/plain");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.label_share_video)));
    }

    private void initRecyclerViewList() {

        // Each callback forwards to the presenter. Click and remove pass the whole form, while the
        // other four pass only its form id.
        mListAdapter = new VideoFormsListAdapter(getActivity(), new VideoFormsListAdapter.Callbacks() {
            @Override
            public void onClickItem(VideoForm form) {
                mPresenter.onListItemClick(form);
            }

            @Override
            public void onRemoveItem(VideoForm form) {
                mPresenter.onRemoveVideoForm(form);
            }

            @Override
            public void onResendEmail(VideoForm form) {
                mPresenter.onResendEmail(form.getFormId());
            }

            @Override
            public void onMergeVideo(VideoForm form) {
                mPresenter.onMergeVideo(form.getFormId());
            }

            @Override
            public void onUploadVideo(VideoForm form) {
                mPresenter.onUploadVideo(form.getFormId());
            }

            @Override
            public void onShareVideo(VideoForm form) {
                mPresenter.onShareVideo(form.getFormId());
            }
        });

        //set LayoutManager and Animator
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvMergedVideoList.setLayoutManager(linearLayoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Adding and removing rows both animate over 200 ms.
        itemAnimator.setAddDuration(200);
        itemAnimator.setRemoveDuration(200);
        mRvMergedVideoList.setItemAnimator(itemAnimator);
        mRvMergedVideoList.setAdapter(mListAdapter);

    }

    @Subscribe
    public void onEvent(EventOnRefreshVideoFormsList event) {
        // With no threadMode set, this runs on the posting thread and reloads the list without
        // scrolling.
        updateList(false);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public FragmentManager getFm() {
        // Returns the manager that holds this fragment, not its child manager.
        return getFragmentManager();
    }
}
