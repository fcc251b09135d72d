/*
 * Contract for loading the composer's current video form, caching which form that is, and saving
 * its email fields with asynchronous success or failure callbacks.
 */
package com.melrerix.interactor.emailcomposer;

import com.melrerix.interactor.videoform.model.EmailData;
import com.melrerix.interactor.videoform.model.VideoForm;

public interface IEmailComposerInteractor {
    VideoForm getVideoFormData();
    void cacheEmailComposerVideoFormId(String videoFormId);
    void updateEmailData(String videoFormId, EmailData emailData, final IUpdateEmailDataResultCallbacks callbacks);

    interface IUpdateEmailDataResultCallbacks{
        void onSuccess();
        void onFail(String errMessage);
    }
}
