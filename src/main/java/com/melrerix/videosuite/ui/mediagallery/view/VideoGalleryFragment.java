/*
 * Shows gallery videos in a grid and lets the user select one or more in an action mode, confirmed
 * with a done action. The presenter is bound in onStart and unbound in onStop. On binding, the
 * presenter clears the grid and then feeds files in one by one through clearGrid and addToGrid.
 * showProgress and hideProgress forward to the host activity's toolbar progress bar. The
 * single-selection flag travels through the fragment arguments into the adapter. Tapping an item
 * opens the action mode if needed and toggles that item; the mode closes when the count drops to
 * zero, and closing it clears every selection.
 */
package com.melrerix.videosuite.ui.mediagallery.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrerix.commons.activity.IBaseActivity;
import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.GridRecyclerView;
import com.melrerix.videosuite.ui.mediagallery.adapter.VideoGalleryAdapter;
import com.melrerix.videosuite.ui.mediagallery.presenter.IVideoGallery;
import com.melrerix.videosuite.ui.mediagallery.presenter.VideoGalleryPresenter;

import java.io.File;

public class VideoGalleryFragment extends BaseFragment
        implements IVideoGallery.View {

    /**
     * Stored in the arguments bundle as byte 1 for single selection and 0 otherwise.
     */
    private final static String KEY_IS_SINGLE_FILE_SELECTION = "key.single.selection";
    @BindView(R.id.grid_videos) GridRecyclerView mGridVideos;
    @BindView(R.id.tv_list_empty) TextView mTvListEmpty;

    private Unbinder mButterKnife;
    private IVideoGallery.Presenter mPresenter;
    private VideoGalleryAdapter mAdapter;
    /**
     * Read from the arguments in populateView, before initGridView hands it to the adapter.
     */
    private boolean mIsSingleFileSelection;


    public VideoGalleryFragment() {
    }

    public static VideoGalleryFragment newInstance(boolean isSingleSelection) {
        Bundle args = new Bundle();
        args.putByte(KEY_IS_SINGLE_FILE_SELECTION, isSingleSelection ? (byte) 1 : (byte) 0);

        VideoGalleryFragment fragment = new VideoGalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_video_gallery;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new VideoGalleryPresenter();
    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {

        // A missing key reads back as 0, so the default is multiple selection.
        mIsSingleFileSelection = getArguments().getByte(KEY_IS_SINGLE_FILE_SELECTION) == 1;

        // Binding must come before initGridView, which uses mGridVideos.
        mButterKnife = ButterKnife.bind(this, layoutView);

        initGridView();

        return layoutView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Activity activity = getActivity();
        if (activity instanceof IBaseActivity) {
            IBaseActivity baseActivity = (IBaseActivity) activity;
            baseActivity.setAppBarTitle(activity.getResources().getString(R.string.app_bar_title_gallery_video));
            baseActivity.setHomeAsUpIndicatorIcon(R.drawable.ic_close_24dp);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding starts a fresh load each time the fragment becomes visible.
        mPresenter.bindView(this);
    }

    @Override
    public void onStop() {
        // Unbinding before super.onStop disposes the load, and the presenter's null checks keep
        // late signals away from this fragment.
        mPresenter.unbindView();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the bound view fields.
        mButterKnife.unbind();
        super.onDestroy();
    }

    @Override
    public void clearGrid() {
        if (mAdapter != null)
            mAdapter.clearAll();

        // The empty text stays visible until addToGrid delivers the first file.
        mGridVideos.setVisibility(View.GONE);
        mTvListEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void addToGrid(File videoFileInfo) {
        if (mAdapter != null)
            mAdapter.populateList(videoFileInfo);

        // Every added file makes the grid visible, so the empty text only remains when no file
        // arrives.
        mGridVideos.setVisibility(View.VISIBLE);
        mTvListEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        FragmentActivity activity = getActivity();
        // Hosts that do not implement IMediaGallery get no progress indicator.
        if (activity instanceof IMediaGallery)
            ((IMediaGallery) activity).showProgressLoading();
    }

    @Override
    public void hideProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof IMediaGallery)
            ((IMediaGallery) activity).hideProgressLoading();
    }

    private void initGridView() {
        mGridVideos.setHasFixedSize(true);
        // Spacing between cells comes from the media_gallery_grid_item_margin dimension.
        mGridVideos.addItemDecoration(new GridRecyclerView.ItemDecoration(getActivity().getBaseContext(), R.dimen.media_gallery_grid_item_margin));
        // mIsSingleFileSelection must already be read from the arguments, because it is passed to
        // the adapter here.
        mAdapter = new VideoGalleryAdapter(getContext(), mIsSingleFileSelection, new VideoGalleryAdapter.Callbacks() {
            @Override
            public void onItemSelected(int position) {
                // The first selected item starts the action mode; later taps only toggle
                // selection.
                if (mActionMode == null)
                    mActionMode = ((AppCompatActivity) getActivity()).startSupportActionMode(mActionModeCallback);
                // Toggling after the mode is started ensures mActionMode is set when
                // updateSelectedCount reads it.
                mAdapter.toggleSelection(position);
                updateSelectedCount();
            }
        });
        mGridVideos.setAdapter(mAdapter);
    }

    //region ActionMode ===========================================================================
    private ActionMode mActionMode;


    /**
     * Update number of selected items
     */
    private void updateSelectedCount() {
        // For example, selecting two items titles the bar "2"; deselecting both finishes the mode,
        // which in turn runs onDestroyActionMode.
        final int size = mAdapter.getSelectedItemCount();
        if (size > 0) {
            mActionMode.setTitle(String.valueOf(size));
        } else {
            mActionMode.finish();
        }
    }

    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // The inflated menu holds the done action handled in onActionItemClicked.
            mode.getMenuInflater().inflate(R.menu.menu_videos_list_context, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Tints the app bar darker while a selection is active; onDestroyActionMode restores
            // it.
            if (getActivity() instanceof IBaseActivity) {
                ((IBaseActivity) getActivity()).setAppBarColor(R.color.colorPrimaryDark);
            }
            // Returning false tells ActionMode the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_done:
                    // Hands the selected paths to the presenter, which sets them as the activity
                    // result and finishes.
                    mPresenter.onSelectVideos(mAdapter.getSelectedItems());
                    return true;

                default:
                    return false;
            }
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Clearing the reference lets the next tap open a new mode.
            mActionMode = null;
            if (getActivity() instanceof IBaseActivity) {
                ((IBaseActivity) getActivity()).setAppBarColor(R.color.colorPrimary);
            }
            // Selections are cleared whether the mode ended through the count reaching zero or
            // through the user dismissing it.
            mAdapter.clearSelections();
        }
    };
    //endregion ===================================================================================
}
