package com.melrerix.videosuite.ui.choosevideotype.presenter;

import android.app.Activity;
import android.content.Intent;

import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.interactor.main.IMainInteractor;
import com.melrerix.interactor.main.MainInteractor;
import com.melrerix.videosuite.App;
import com.melrerix.videosuite.ui.choosevehiclevideo.view.ChooseVehicleVideoActivity;
import com.melrerix.videosuite.ui.videoform.view.VideoFormActivity;

/**
 * Shared part of the choose-video presenters: the chosen video type opens a new video form, and
 * the send, upload and merge requests posted by the form go to the background service.
 */
public abstract class BaseChooseVideoPresenter implements IChooseVideo.Presenter {

    protected IChooseVideo.View mView;

    private final IMainInteractor mMainInteractor = new MainInteractor(App.getAppContext());

    @Override
    public void bindView(IChooseVideo.View view) {
        mView = view;
    }

    @Override
    public void unbindView() {
        mView = null;
    }

    /**
     * Stores the type for the new form (1 walk-around, 2 thank-you, 3 purchase testimonial,
     * 4 service testimonial, 5 promotional). A walk-around starts with choosing its clip; the
     * other types open the form screen.
     */
    @Override
    public void showVideoForm(int videoFormType) {
        if (mView == null || mView.getActivity() == null) return;

        PreferencesHelper.getInstance(App.getAppContext()).setNewVideoTypeId(videoFormType);

        Activity activity = mView.getActivity();
        activity.startActivity(new Intent(activity,
                videoFormType == 1 ? ChooseVehicleVideoActivity.class : VideoFormActivity.class));
    }

    /**
     * Nothing is handled here, so the activity passes every result on.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onStartSendEmail(String videoFormId) {
        mMainInteractor.startSendEmail(videoFormId);
    }

    @Override
    public void onStartUploadVideo(String videoFormId) {
        mMainInteractor.startUploadVideo(videoFormId);
    }

    @Override
    public void onStartMergeVideos(String videoFormId) {
        mMainInteractor.startMergeVideo(videoFormId);
    }

    @Override
    public void onStartMergeAndUploadVideos(String videoFormId) {
        mMainInteractor.startMergeAndUploadVideo(videoFormId);
    }
}
