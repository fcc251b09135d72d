/*
 * Clears Glide's disk cache, then streams gallery video files from the interactor into the view
 * one at a time, showing progress while the stream runs. bindView starts a fresh load on every
 * call. unbindView drops the view and disposes the running subscription, and every callback checks
 * the view for null because signals can still arrive afterwards. When the user confirms, the
 * chosen paths go back to the activity's caller as a list result and the activity finishes.
 */
package com.melrerix.videosuite.ui.mediagallery.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.melrerix.data.repositories.mediagallery.VideoGalleryRepository;
import com.melrerix.interactor.mediagallery.IVideoGalleryInteractor;
import com.melrerix.interactor.mediagallery.VideoGalleryInteractor;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.ui.mediagallery.view.MediaGalleryActivity;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

public class VideoGalleryPresenter implements IVideoGallery.Presenter {
    private IVideoGallery.View mView;
    private IVideoGalleryInteractor mInteractor;
    /**
     * Holds the running load; getSubscriptions recreates it lazily once disposed, because a
     * disposed CompositeDisposable immediately disposes anything added to it.
     */
    private CompositeDisposable mSubscriptions;

    public VideoGalleryPresenter() {
        mInteractor = new VideoGalleryInteractor(new VideoGalleryRepository(App.getAppContext())
        );
    }

    /**
     * Bind view with presenter
     *
     * @param galleryView attached view
     */
    @Override
    public void bindView(IVideoGallery.View galleryView) {
        mView = galleryView;

        // Every bind triggers a full reload, so coming back to the screen rebuilds the grid from
        // scratch.
        updateUI();
    }

    /**
     * Unbind view from presenter
     */
    @Override
    public void unbindView() {
        mView = null;

        if (mSubscriptions != null)
            mSubscriptions.dispose();
    }

    @Override
    public void onSelectVideos(ArrayList<String> selectedVideosFileUrls) {
        Activity activity = mView.getActivity();
        Intent returnIntent = new Intent();
        returnIntent.putExtra(MediaGalleryActivity.EXTRA_KEY_SELECTED_FILE_URLS, selectedVideosFileUrls);
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }

    private void updateUI() {
        // The cache clear runs on the io scheduler because Glide requires clearDiskCache off the
        // main thread. The listing follows on that same background thread, and files are delivered
        // on the main looper through a Handler-backed scheduler.
        clearCachedThumbnails(mView.getActivity())
                .subscribeOn(Schedulers.io())
                .flatMapObservable(aBoolean -> mInteractor.getGalleryVideosList())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .doOnSubscribe(disposable -> {
                    // Registering the disposable lets unbindView cancel the load; the grid is
                    // cleared and progress shown before any file arrives.
                    getSubscriptions().add(disposable);
                    if (mView != null) {
                        mView.showProgress();
                        mView.clearGrid();
                    }
                })
                .doFinally(() -> {
                    // doFinally hides progress on completion, error or disposal alike.
                    if (mView != null)
                        mView.hideProgress();
                })
                .subscribe(new DisposableObserver<File>() {
                    @Override
                    public void onNext(File videoFileInfo) {
                        if (mView != null)
                            mView.addToGrid(videoFileInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure in either the cache clear or the listing ends the stream and
                        // shows its message as a long toast.
                        if (mView != null)
                            Toast.makeText(mView.getActivity(), e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private CompositeDisposable getSubscriptions() {
        if (mSubscriptions == null || mSubscriptions.isDisposed()) {
            mSubscriptions = new CompositeDisposable();
        }
        return mSubscriptions;
    }

    private Single<Boolean> clearCachedThumbnails(Activity activity) {
        return Single.create(emitter -> {
            // The emitted value is ignored; it only makes the listing start after the clear
            // returns.
            Glide.get(activity).clearDiskCache();
            emitter.onSuccess(true);
        });
    }
}
