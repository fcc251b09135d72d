/*
 * Presenter for the playlist editing screen. It reads the stored playlist from the interactor,
 * keeps a local list of the items the user has marked for removal, and sends add, remove, reorder,
 * finish and cancel actions to the interactor, refreshing the view when the callbacks return. On
 * the first onStartView it may also build a promotional clip. Finishing prepares the files and
 * closes the activity with RESULT_OK. Cancelling either lets the caller leave at once or asks
 * first, then deletes the files that are not ready for merge and closes the activity with
 * RESULT_CANCELED.
 */
package com.melrerix.videosuite.ui.videomaker.presenter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.melrerix.commons.fragment.dialog.AlertDialogData;
import com.melrerix.interactor.videomaker.IVideoMakerPlaylistInteractor;
import com.melrerix.interactor.videomaker.VideoMakerPlaylistInteractor;
import com.melrerix.interactor.videomaker.model.TempVideo;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.R;
import com.melrerix.videosuite.ui.helpers.FragmentsHelper;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVideoMakerShowAddVideoMenu;
import com.melrerix.videosuite.ui.videomaker.model.event.EventOnVideoPlaylistUpdated;
import com.melrerix.videosuite.utils.UiConstants;

import io.reactivex.Single;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VideoMakerPlaylistPresenter implements IVideoMakerPlaylist.Presenter {
    private IVideoMakerPlaylist.View mView;
    private IVideoMakerPlaylistInteractor mInteractor;
    /**
     * Set to true only in onCancelChanges, when there are no not-ready videos, and never set back
     * to false. After that, later cancels return true without showing a dialog.
     */
    private boolean mIsGoBackAllowed;
    /**
     * Holds the items the user has currently selected for deletion. onListItemSelected adds and
     * removes entries, and the list is cleared only after removeTempVideosFromTrash succeeds. Its
     * size drives the trash counter in the view.
     */
    private ArrayList<TempVideo> mTrashList = new ArrayList<TempVideo>();
    /**
     * Makes promo creation run only on the first onStartView of this presenter instance, not on
     * every restart of the view.
     */
    private boolean mIsFirstLaunch;


    public VideoMakerPlaylistPresenter(IVideoMakerPlaylist.View view) {
        mView = view;
        mInteractor = new VideoMakerPlaylistInteractor(App.getAppContext());
        mIsFirstLaunch = true;
    }

    @Override
    public void onStartView() {
        // The counter and list are refreshed on every start so the view matches mTrashList and the
        // stored playlist after it is recreated or resumed.
        mView.updateTrashCounter(mTrashList.size());
        mView.updateList();

        if (mIsFirstLaunch) {
            createPromoVideoIfNeeded();
            mIsFirstLaunch = false;
        }
    }

    @Override
    public ArrayList<TempVideo> getPlaylist() {
        // Asks the interactor each time; the presenter keeps no copy of the playlist.
        return mInteractor.getAllTempVideosList();
    }

    @Override
    public void removeSelectedItems() {
        int countSelectedItems = mTrashList.size();
        // With nothing selected no dialog is shown, so nothing is removed.
        if (countSelectedItems == 0) return;
        Resources resources = mView.getActivity().getResources();
        AlertDialogData data = new AlertDialogData(
                resources.getString(R.string.dialog_title_video_remove),
                String.format(resources.getString(R.string.message_confirm_remove_playlist_videos), countSelectedItems),
                resources.getString(R.string.button_yes),
                resources.getString(R.string.button_no),
                new AlertDialogData.AlertDialogListenerAdapter() {
                    @Override
                    public void onPositiveButtonClick() {
                        // Deletion starts only on Yes; No leaves the selection and the counter as
                        // they are.
                        removeTempVideosFromTrash();
                    }
                }
        );
        FragmentsHelper.showAlertDialog(mView.getFm(), data);
    }

    @Override
    public void onListItemSelected(TempVideo tempVideo) {
        // Depends on the item's selected flag having been toggled before this call. Selecting
        // appends the object. Deselecting finds the first equal entry, and indexOf returns -1 when
        // the item is absent, so deselecting an unknown item changes nothing.
        if (tempVideo.isSelected()) {
            mTrashList.add(tempVideo);
        } else {
            int index = mTrashList.indexOf(tempVideo);

            if (index > -1) {
                mTrashList.remove(index);
            }
        }

        mView.updateTrashCounter(mTrashList.size());
    }

    @Override
    public boolean onCancelChanges() {
        Log.d("dvs_debug", "VideoMakerPlaylistPresenter.onCancelChanges(): ");

        // When there are no not-ready videos there is nothing to discard, so leaving is allowed
        // without asking.
        if (mInteractor.getNotReadyForMergeTempVideosList().size() == 0) {
            mIsGoBackAllowed = true;
        }

        // Here the method returns false, so the caller stays put. If the user taps Yes,
        // removeNotReadyForMergeTempFiles finishes the activity itself.
        if (!mIsGoBackAllowed) {
            Resources resources = mView.getActivity().getResources();
            AlertDialogData data = new AlertDialogData(
                    resources.getString(R.string.dialog_title_cancel_changes),
                    resources.getString(R.string.message_confirm_cancel_videomaker_changes),
                    resources.getString(R.string.button_yes),
                    resources.getString(R.string.button_no),
                    new AlertDialogData.AlertDialogListenerAdapter() {
                        @Override
                        public void onPositiveButtonClick() {
                            removeNotReadyForMergeTempFiles();
                        }
                    }
            );
            FragmentsHelper.showAlertDialog(mView.getFm(), data);
        }

        // Tells the caller whether to go ahead with back navigation now.
        return mIsGoBackAllowed;
    }

    @Override
    public void onFinishChanges() {
        // The wait dialog is shown before the async preparation and hidden in both callbacks.
        mView.showWaitDialog();

        mInteractor.prepareTempFilesToMerge(new IVideoMakerPlaylistInteractor.IUpdateTempFilesCallbacks() {
            @Override
            public void onSuccess() {
                if (mView != null) mView.hideWaitDialog();

                //return "positive" result for calling activity
                if (mView != null && mView.getActivity() != null) {
                    // The result is set before finish() so the calling activity receives
                    // RESULT_OK.
                    mView.getActivity().setResult(Activity.RESULT_OK);
                    mView.getActivity().finish();
                }
            }

            @Override
            public void onFail(String errMessage) {
                mView.hideWaitDialog();
                Toast.makeText(mView.getActivity(), errMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPlaylistAdd() {
        // If space is short, isEnoughSpaceOnDevice has already shown an alert, and the add menu
        // event is not posted.
        if (!isEnoughSpaceOnDevice()) {
            return;
        }

        // The menu itself is shown by whichever subscriber handles this event.
        EventBus.getDefault().post(new EventOnVideoMakerShowAddVideoMenu());
    }

    @Override
    public void onAddVideosFromGallery(ArrayList<String> filesPathList) {
        // Null or empty input returns before the wait dialog appears, so no dialog is left open.
        if (filesPathList == null || filesPathList.isEmpty()) return;

        Log.d("dvs_debug", "VideoMakerPlaylistPresenter.onAddVideosFromGallery(): ");
        mView.showWaitDialog("Video copying...");

        // The form-type flag is read from the interactor and passed along with the copy request.
        boolean mIsWalkAroundVideo = mInteractor.isItWalkAroundVideoForm();

        mInteractor.copyVideosToPlaylist(filesPathList, mIsWalkAroundVideo,
                new IVideoMakerPlaylistInteractor.ICopyVideosToPlaylist() {
            @Override
            public void onSuccess() {
                if (mView != null) {
                    // The list is refreshed after the copy so the new clips appear. The wait
                    // dialog is hidden only when the view is still present.
                    mView.updateList();
                    mView.hideWaitDialog();
                }
            }

            @Override
            public void onFail(String errMessage) {
                if (mView != null && mView.getActivity() != null) {
                    mView.hideWaitDialog();
                    Toast.makeText(mView.getActivity(), errMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onAddVideoFromCamera(String filePath) {
        if (TextUtils.isEmpty(filePath)) return;

        mView.showWaitDialog();

        //prepare array for Interactor
        ArrayList<String> filePathArrayList = new ArrayList<>();
        filePathArrayList.add(filePath);

        boolean mIsWalkAroundVideo = mInteractor.isItWalkAroundVideoForm();

        //copy video to the playlist
        mInteractor.copyVideosToPlaylist(filePathArrayList, mIsWalkAroundVideo,
                new IVideoMakerPlaylistInteractor.ICopyVideosToPlaylist() {
            @Override
            public void onSuccess() {
                if (mView != null) {
                    mView.updateList();
                    mView.hideWaitDialog();
                }
            }

            @Override
            public void onFail(String errMessage) {
                if (mView != null && mView.getActivity() != null) {
                    mView.hideWaitDialog();
                    Toast.makeText(mView.getActivity(), errMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onPositionsChanged(final ArrayList<TempVideo> changedList) {
        //update playlist position for all videos
        for (int position = 0; position < changedList.size(); position++) {
            TempVideo video = changedList.get(position);
            video.setPlaylistPosition(position + 1);
            Log.d("dvs_debug", "VideoMakerPlaylistPresenter.onPositionsChanged(): AFTER: id - " + video.getVideoId() + ", position - " + video.getPlaylistPosition());
        }

        //update video maker's player fragment
        EventBus.getDefault().postSticky(new EventOnVideoPlaylistUpdated(changedList));

        //save new positions
        mInteractor.updateTempVideosPosition(changedList,
                new IVideoMakerPlaylistInteractor.IUpdateTempFilesCallbacks() {
            // On success nothing in the view is updated.
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(String errMessage) {
                if (mView != null && mView.getActivity() != null) {
                    Toast.makeText(mView.getActivity(), errMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns the interactor's answer. When it is false, it also shows an alert with the required
     * megabytes from UiConstants formatted into the message.
     */
    private boolean isEnoughSpaceOnDevice() {
        boolean result = mInteractor.isEnoughSpace();

        if (!result) {
            //show alert with message that there is not enough space on device
            new AlertDialog.Builder(mView.getActivity(), R.style.AppTheme_AlertDialog)
                    .setTitle(R.string.dialog_title_not_enough_space)
                    .setMessage(String.format(mView.getActivity().getResources().getString(R.string.message_not_enough_space), UiConstants.ENOUGH_STORAGE_SPACE_IN_MB))
                    .setPositiveButton(R.string.button_ok, (di, i) -> {
                        di.dismiss();
                    })
                    .show();
        }

        return result;
    }

    /**
     * Deletes every item currently in mTrashList through the interactor.
     */
    private void removeTempVideosFromTrash() {
        mView.showWaitDialog();

        mInteractor.removeTempVideos(mTrashList,
                new IVideoMakerPlaylistInteractor.IRemoveTempFilesCallbacks() {
            @Override
            public void onSuccess() {
                // The selection is cleared only on success. On failure the same items stay
                // selected, and the counter and list are refreshed against them.
                mTrashList.clear();

                if (mView != null) {
                    mView.updateTrashCounter(mTrashList.size());
                    mView.updateList();
                    mView.hideWaitDialog();
                }
            }

            @Override
            public void onFail(String errMessage) {
                if (mView != null) {
                    mView.updateTrashCounter(mTrashList.size());
                    mView.updateList();
                    mView.hideWaitDialog();
                    Toast.makeText(mView.getActivity(), errMessage, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The wait dialog is not hidden on success, because the activity is finished with
     * RESULT_CANCELED right away.
     */
    private void removeNotReadyForMergeTempFiles() {
        mView.showWaitDialog();

        mInteractor.removeNotReadyForMergeTempFiles(
                new IVideoMakerPlaylistInteractor.IRemoveTempFilesCallbacks() {
                    @Override
                    public void onSuccess() {
                        if (mView != null && mView.getActivity() != null) {
                            //return the result for finish the activity
                            mView.getActivity().setResult(Activity.RESULT_CANCELED);
                            mView.getActivity().finish();
                        }
                    }

                    @Override
                    public void onFail(String errMessage) {
                        mView.hideWaitDialog();
                        Toast.makeText(mView.getActivity(), errMessage, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void createPromoVideoIfNeeded() {
        // The wait dialog is shown before it is known whether a promo is needed. It is hidden in
        // both outcomes.
        mView.showWaitDialog(mView.getActivity().getResources().getString(R.string.message_promo_creating_wait_dialog));

        mInteractor.isItPromotionalVideoForm()
                .flatMap(aBoolean -> {
                    if (aBoolean) {
                        //it's promotional video form --> create promo video
                        return mInteractor.createPromoVideoClip();
                    } else {
                        return Single.just(false);
                    }
                })
                .subscribe(new DisposableSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean createPromoResult) {
                        if (mView == null) return;

                        mView.hideWaitDialog();

                        //update playlist view
                        mView.updateList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView == null) return;

                        mView.hideWaitDialog();
                        String errMessage = e.getLocalizedMessage();
                        // The exception's localized message is shown with an "Error: " prefix in a
                        // long toast.
                        Toast.makeText(mView.getActivity(), "Error: " + errMessage, Toast.LENGTH_LONG).show();
                    }
                });
    }

}
