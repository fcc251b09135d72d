/*
 * Shows gallery photos in a grid and passes a tapped photo to its presenter, which returns it to
 * the hosting activity. initPresenters creates the presenter with this fragment as its view, and
 * the grid and adapter are set up once the layout is bound. On every onStart the presenter reloads
 * the list into the adapter. When the list is empty, the grid is hidden and an empty-state text is
 * shown instead.
 */
package com.melrerix.videosuite.ui.mediagallery.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrerix.commons.activity.IBaseActivity;
import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.GridRecyclerView;
import com.melrerix.videosuite.ui.mediagallery.adapter.PhotoGalleryAdapter;
import com.melrerix.videosuite.ui.mediagallery.presenter.IPhotoGallery;
import com.melrerix.videosuite.ui.mediagallery.presenter.PhotoGalleryPresenter;

import java.util.ArrayList;

public class PhotoGalleryFragment extends BaseFragment
        implements IPhotoGallery.View {

    /**
     * Package-visible so the binding class can assign them; both become null after unbind.
     */
    @BindView(R.id.grid_photos) GridRecyclerView mGridPhotos;
    @BindView(R.id.tv_list_empty) TextView mTvListEmpty;

    private Unbinder mButterKnife;
    private IPhotoGallery.Presenter mPresenter;
    private PhotoGalleryAdapter mAdapter;

    public PhotoGalleryFragment() {
    }

    public static PhotoGalleryFragment newInstance() {
        // Empty arguments; the photo gallery takes no parameters.
        Bundle args = new Bundle();

        PhotoGalleryFragment fragment = new PhotoGalleryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_photo_gallery;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new PhotoGalleryPresenter(this);
    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {
        // Binding must come before initGridView, which uses mGridPhotos.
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
            // Only hosts implementing IBaseActivity get the gallery title and a close icon for the
            // up button.
            baseActivity.setAppBarTitle(activity.getResources().getString(R.string.app_bar_title_gallery_photo));
            baseActivity.setHomeAsUpIndicatorIcon(R.drawable.ic_close_24dp);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so photos added while the screen was hidden show up when it
        // returns.
        mPresenter.onStartView();
    }

    @Override
    public void onDestroy() {
        // Unbinding nulls the bound views, which is why updateGrid checks them before use.
        mButterKnife.unbind();
        super.onDestroy();
    }

    @Override
    public void updateGrid(ArrayList<String> photosList) {
        //Update adapter
        if (mAdapter != null)
            mAdapter.populateList(photosList);

        //User interface update
        if (mGridPhotos != null && mTvListEmpty != null)
            if (photosList.size() == 0) {
                // With zero photos the grid is hidden and the empty text shown; any non-empty list
                // reverses this.
                mGridPhotos.setVisibility(View.GONE);
                mTvListEmpty.setVisibility(View.VISIBLE);
            } else {
                mGridPhotos.setVisibility(View.VISIBLE);
                mTvListEmpty.setVisibility(View.GONE);
            }
    }

    private void initGridView() {
        // Tells RecyclerView that adapter changes do not alter its own size, which saves layout
        // passes.
        mGridPhotos.setHasFixedSize(true);
        // Spacing between cells comes from the media_gallery_grid_item_margin dimension.
        mGridPhotos.addItemDecoration(new GridRecyclerView.ItemDecoration(getActivity().getBaseContext(), R.dimen.media_gallery_grid_item_margin));
        // Each tap goes straight to the presenter, which finishes the activity, so only one photo
        // can be picked.
        mAdapter = new PhotoGalleryAdapter(getContext(), photoFileUrl -> {
            mPresenter.onSelectPhoto(photoFileUrl);
        });
        mGridPhotos.setAdapter(mAdapter);
    }

}
