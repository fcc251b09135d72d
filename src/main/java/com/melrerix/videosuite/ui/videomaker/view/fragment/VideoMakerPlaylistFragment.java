/*
 * Shows the video maker's playlist as a horizontal list that can be reordered by dragging, and
 * keeps it in step with a presenter that owns the data. User actions go to the presenter: item
 * taps, reorders, trash clicks and add clicks. The presenter calls back updateList,
 * updateTrashCounter and the wait-dialog methods. The event bus carries traffic both ways. While
 * started, the fragment consumes sticky events for clips added from the gallery or camera and for
 * finishing. Each updateList posts the current playlist as a sticky event. onStart registers with
 * the bus and onStop unregisters, so events are consumed only between the two.
 */
package com.melrerix.videosuite.ui.videomaker.view.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melrerix.commons.fragment.BaseFragment;
import com.melrerix.commons.helpers.BasePermissionsHelper;
import com.melrerix.interactor.videomaker.model.TempVideo;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.customviews.WaitDialog;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnAddVideoFromCamera;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnAddVideoFromGallery;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnCancelVideoMakerChanges;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVideoMakerDone;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVideoPlaylistUpdated;
import com.melrerix.videosuite.ui.videomaker.presenter.IVideoMakerPlaylist;
import com.melrerix.videosuite.ui.videomaker.presenter.VideoMakerPlaylistPresenter;
import com.melrerix.videosuite.ui.videomaker.view.adapter.ItemTouchHelperCallback;
import com.melrerix.videosuite.ui.videomaker.view.adapter.VideoPlaylistAdapter;
import com.melrerix.videosuite.utils.UiConstants;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoMakerPlaylistFragment extends BaseFragment implements IVideoMakerPlaylist.View {

    /**
     * Displays the number last passed to updateTrashCounter.
     */
    @BindView(R.id.tv_trash_counter)
    TextView mTvTrashCounter;

    /**
     * Container whose click listener adds a clip only while the playlist is empty; updateList
     * clears the listener otherwise.
     */
    @BindView(R.id.layout_playlist)
    View mLayoutPlaylist;

    @BindView(R.id.img_playlist_add)
    ImageView mImgPlaylistAdd;

    /**
     * Enabled only while the trash count is above zero; its click asks the presenter to remove the
     * selected items.
     */
    @BindView(R.id.img_trash)
    ImageView mImgTrash;

    private IVideoMakerPlaylist.Presenter mPresenter;

    //Playlist
    private RecyclerView mListView;

    /**
     * Kept so updateList can scroll to the newest item; stays null if initPlayList finds no list
     * view.
     */
    private LinearLayoutManager mPlaylistLayoutManager;

    private VideoPlaylistAdapter mListAdapter;

    /**
     * The most recently created wait dialog; hideWaitDialog acts only on this one.
     */
    private WaitDialog mWaitDialog;

    private Unbinder mButterKnife;

    public static VideoMakerPlaylistFragment newInstance() {
        // Empty arguments bundle; nothing here reads arguments back.
        Bundle args = new Bundle();
        VideoMakerPlaylistFragment fragment = new VideoMakerPlaylistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_video_maker_playlist;
    }

    @Override
    protected void initPresenters() {
        mPresenter = new VideoMakerPlaylistPresenter(this);
    }

    @Override
    protected View populateView(View layoutView, Bundle savedInstanceState) {

        // Binding must come before initPlayList, which reads mImgTrash and replaces the click
        // listener that the binding puts on it.
        mButterKnife = ButterKnife.bind(this, layoutView);

        initPlayList(layoutView);

        return layoutView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering before onStartView lets sticky events that were already posted, such as
        // added clips or done, reach the presenter. With the main thread mode, they can be
        // delivered inside register() itself, before onStartView runs.
        EventBus.getDefault().register(this);

        mPresenter.onStartView();
    }

    @Override
    public void onStop() {
        // Unregistering stops event delivery while the fragment is stopped; sticky events posted
        // in the meantime wait for the next onStart.
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    public void onDestroy() {

        // Nulls the bound view fields and clears the trash click listener; a second unbind on the
        // same binding would throw IllegalStateException.
        mButterKnife.unbind();

        super.onDestroy();
    }

    @Override
    public FragmentManager getFm() {
        return getFragmentManager();
    }

    @Override
    public void updateList() {

        // The presenter owns the list, which may be null; a null list is passed to the adapter and
        // is treated as empty below.
        ArrayList<TempVideo> list = mPresenter.getPlaylist();

        if (mListAdapter != null)
            mListAdapter.populateList(list);

        // Null when initPlayList found no list view; visibility and scrolling are then left alone,
        // but the event below is still posted.
        if (mListView != null) {
            //update view visibility
            if (list == null || list.size() == 0) {
                mListView.setVisibility(View.GONE);
                mImgPlaylistAdd.setVisibility(View.VISIBLE);
                // While the list is empty, tapping anywhere on the playlist area asks the
                // presenter to add a clip.
                mLayoutPlaylist.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.onPlaylistAdd();
                    }
                });
            } else {
                mListView.setVisibility(View.VISIBLE);
                mImgPlaylistAdd.setVisibility(View.GONE);
                mLayoutPlaylist.setOnClickListener(null);

                // Brings the newest clip into view: with 4 items this scrolls to index 3.
                if (mPlaylistLayoutManager != null)
                    mPlaylistLayoutManager.scrollToPosition(list.size() - 1);
            }
        }

        // Posted as sticky so a subscriber that registers later still receives the latest list,
        // even when it is null.
        EventBus.getDefault().postSticky(new EventOnVideoPlaylistUpdated(list));

    }

    @Override
    public void updateTrashCounter(int counter) {

        if (mImgTrash != null)
            mImgTrash.setEnabled(counter > 0);

        if (mTvTrashCounter != null)
            mTvTrashCounter.setText(String.valueOf(counter));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            //storage permission request
            case UiConstants.CODE_REQUEST_STORAGE_PERMISSION:
                // Starts false for an empty result array, as happens when the request is
                // interrupted, so that case counts as denied. A result of [GRANTED, DENIED] also
                // ends false and shows the explanation dialog.
                boolean allGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }

                if (!allGranted) {
                    BasePermissionsHelper.showExplanationDialog(getActivity(), R.string.message_need_storage_permission,
                            R.style.AppTheme_AlertDialog);
                }

                break;

        }
    }

    /**
     * The view binding attaches this method, but initPlayList later replaces that listener, so
     * trash clicks reach the presenter through the lambda there.
     */
    @OnClick(R.id.img_trash)
    public void onClick(ImageButton imgTrash) {
        mPresenter.removeSelectedItems();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final EventOnVideoMakerDone event) {

        // Removing the sticky event keeps it from firing again on the next registration;
        // onFinishChanges runs either way.
        if (event != null)
            EventBus.getDefault().removeStickyEvent(event);

        mPresenter.onFinishChanges();
    }

    /**
     * Not sticky and delivered on the posting thread, so it arrives only while the fragment is
     * registered; it leaves through the activity's back press.
     */
    @Subscribe
    public void onEvent(final EventOnCancelVideoMakerChanges event) {
        getActivity().onBackPressed();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final EventOnAddVideoFromGallery event) {

        if (event != null) {
            // The paths are read before the event is removed; removal keeps a later onStart from
            // adding the same clips twice.
            ArrayList<String> filePathList = event.fileUrls;
            EventBus.getDefault().removeStickyEvent(event);

            mPresenter.onAddVideosFromGallery(filePathList);

        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final EventOnAddVideoFromCamera event) {

        if (event != null) {
            String filePath = event.fileUrl;

            // Removed before the presenter call so the same camera clip is not redelivered on the
            // next registration.
            EventBus.getDefault().removeStickyEvent(event);

            mPresenter.onAddVideoFromCamera(filePath);
        }
    }

    @Override
    public void showWaitDialog() {
        FragmentActivity context = getActivity();

        if (context == null)
            return;

        // Each call builds a new dialog and overwrites mWaitDialog, so only the latest one can be
        // hidden.
        mWaitDialog = new WaitDialog(context, R.style.AppTheme_AlertDialog);
        mWaitDialog.show();

    }

    @Override
    public void showWaitDialog(String message) {
        FragmentActivity context = getActivity();

        if (context == null)
            return;

        mWaitDialog = new WaitDialog(context, R.style.AppTheme_AlertDialog);

        // A null or empty message keeps the dialog's default title.
        if (!TextUtils.isEmpty(message))
            mWaitDialog.setTitle(message);

        mWaitDialog.show();
    }


    @Override
    public void hideWaitDialog() {
        if (mWaitDialog != null)
            mWaitDialog.hide();
    }

    /**
     * Returns the presenter's onCancelChanges result unchanged.
     */
    public boolean onBackPress() {
        return mPresenter.onCancelChanges();
    }

    /**
     * Init play list
     *
     * @param view
     */
    private void initPlayList(View view) {

        mListView = (RecyclerView) view.findViewById(R.id.rv_play_list);

        if (mListView == null)
            return;

        // Only logs when a drag starts; the moves themselves are handled by the ItemTouchHelper
        // attached below.
        VideoPlaylistAdapter.DragItemListener dragItemListener = holder ->
                Log.d("dvs_debug", "VideoPlaylistAdapter.onStartDrag: ");

        // Adapter callbacks pass item taps and the reordered list straight to the presenter.
        mListAdapter = new VideoPlaylistAdapter(getActivity(), dragItemListener, new VideoPlaylistAdapter.IListCallbacks() {
            @Override
            public void onItemSelected(TempVideo item) {
                mPresenter.onListItemSelected(item);
            }

            @Override
            public void onPositionChanged(ArrayList<TempVideo> newItemsList) {
                mPresenter.onPositionsChanged(newItemsList);
            }
        });
        mListView.setAdapter(mListAdapter);

        // The callback drives drag-and-drop on the adapter's items once attached to the list.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(mListAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(mListView);

        mPlaylistLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal, so the last position that updateList scrolls to is the rightmost item.
        mPlaylistLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mListView.setLayoutManager(mPlaylistLayoutManager);

        //init Trash image view
        if (mImgTrash != null) {
            // Replaces the listener set by the binding with one that calls removeSelectedItems
            // directly.
            mImgTrash.setOnClickListener(v -> mPresenter.removeSelectedItems());
        }
    }
}
