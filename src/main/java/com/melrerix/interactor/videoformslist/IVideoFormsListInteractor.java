package com.melrerix.interactor.videoformslist;

import com.melrerix.interactor.videoform.model.VideoForm;

import java.util.ArrayList;

/**
 * Operations behind the video forms list. The result of removing a form arrives through callbacks
 * instead of a return value.
 */
public interface IVideoFormsListInteractor {

    interface IUpdateDealerSettingsCallbacks {
        void onSuccess();

        void onFail(String errMessage);
    }

    interface IRemoveVideoFormCallbacks {
        void onSuccess();

        void onFail(String errMessage);
    }

    ArrayList<VideoForm> getVideoFormsList();

    /**
     * Remove a video form
     *
     * @param videoFormData video form data
     */
    void removeVideoForm(VideoForm videoFormData, IRemoveVideoFormCallbacks callbacks);

    /**
     * Check is Google user signed in or not
     *
     * @return {@code true} if user signed in
     */
    boolean isGoogleUserSignedIn();

    VideoForm getVideoFormData(String videoFormId);

    void cacheVideoFormIdForView(String formId);

    void clearCachedVideoFormIdForView();

    boolean isEnoughSpace();

    boolean isItNewVideoForm();
}
