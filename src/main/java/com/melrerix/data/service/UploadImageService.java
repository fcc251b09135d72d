/*
 * Uploads a local image file for a user and sends either the resulting image URL or an error text
 * to an optional ResultReceiver. onHandleIntent checks that a path was given and that the device
 * is online, then uploadFile checks that the file exists, builds the request and hands it to the
 * REST client with a callback. The callback judges success by the returned URL. On a server or
 * transport failure it deletes the local file through removeLocalFile before reporting. Every
 * message, including the URL on success, travels under key.result.message.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.melrerix.data.R;
import com.melrerix.data.network.RestApiClient;
import com.melrerix.data.network.model.RestApiUploadImage;
import com.melrerix.data.storage.StorageHelper;

import java.io.File;

/**
 * Загрузка фото на сервер
 */
public class UploadImageService extends IntentService {
    public static final  String KEY_RECEIVER             = "key.receiver";
    public static final  String KEY_IMAGE_FILE_LOCAL_PATH = "key.image.file.path";
    public static final  String KEY_USER_ID           = "key.user.id";

    private ResultReceiver mResultReceiver;
    private String         mImageFileLocalPath;
    private int            mUserId;

    public UploadImageService() {
        super("upload-image-service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null)
            return;

        final Bundle extras = intent.getExtras();

        mResultReceiver = extras.getParcelable(KEY_RECEIVER);
        mImageFileLocalPath = intent.getStringExtra(KEY_IMAGE_FILE_LOCAL_PATH);
        // Without this extra the user id defaults to 0, and the upload still proceeds with that
        // value.
        mUserId = intent.getIntExtra(KEY_USER_ID, 0);

        //Image file path validation
        if (TextUtils.isEmpty(mImageFileLocalPath)) {
            if (mResultReceiver != null) {
                Bundle args = new Bundle();
                args.putString("key.result.message", "Local file path is empty");
                mResultReceiver.send(ServiceResultReceiver.RESULT_FAIL, args);
            }
            return;
        }

        //Network connection checking
        if (!RestApiClient.isDeviceOnline(getApplicationContext())) {

            if (mResultReceiver != null) {
                Bundle args = new Bundle();
                // The offline message comes from string resources, while the other failure texts
                // here are fixed English strings.
                args.putString("key.result.message", getApplication().getResources()
                        .getString(R.string.message_check_internet_connection));
                mResultReceiver.send(ServiceResultReceiver.RESULT_FAIL, args);
            }
            return;
        }

        uploadFile();
    }

    /**
     * Отправка файла на сервер
     */
    private void uploadFile() {

        final StorageHelper storageHelper = StorageHelper.get(getApplicationContext());
        // Existence is checked only after the network check, and a missing file is reported
        // without any deletion.
        boolean isImageFileExists = storageHelper.isFileExists(mImageFileLocalPath);

        if (!isImageFileExists) {
            if (mResultReceiver != null) {
                Bundle args = new Bundle();
                args.putString("key.result.message", "Image file is not exists");
                mResultReceiver.send(ServiceResultReceiver.RESULT_FAIL, args);
            }
            return;
        }

        final RestApiUploadImage.Request request = new RestApiUploadImage.Request();
        request.build(mImageFileLocalPath, mUserId);

        RestApiClient.getLesautomotiveClientInstance(getApplicationContext()).uploadImage(request,
                new RestApiClient.ICallBacks() {

                    @Override
                    public void onSuccess(int statusCode, Object responseResult) {
                        Bundle args;
                        // Starts as an empty string so that, if the cast or getImageUrl throws,
                        // the check below finds no "http" and takes the failure branch.
                        String imageUrl = "";

                        try {
                            RestApiUploadImage.Response uploadImageResponse = (RestApiUploadImage.Response) responseResult;
                            imageUrl = uploadImageResponse.getImageUrl();
                        } catch (Exception e) {
                            Log.e("dvs_error", "UploadImageService.onSuccess: IOException - " + e.getLocalizedMessage(), e);
                        }

                        // Success is judged by content: a value containing "http" is passed on as
                        // the URL, and any other value, such as a server error text, is embedded
                        // in the failure message. Example: a returned "Invalid user" gives "Server
                        // error:\nInvalid user.\nPlease, try again or contact support."
                        if (imageUrl.contains("http")) {
                            if (mResultReceiver != null) {
                                args = new Bundle();
                                args.putString("key.result.message", imageUrl);
                                mResultReceiver.send(ServiceResultReceiver.RESULT_SUCCESS, args);
                            }
                        } else {
                            // Only the failure paths delete the local image; a successful upload
                            // leaves it in place.
                            removeLocalFile();
                            String message = "Server error:\n" +
                                    imageUrl +
                                    ".\n" +
                                    "Please, try again or contact support.";

                            if (mResultReceiver != null) {
                                args = new Bundle();
                                args.putString("key.result.message", message);
                                mResultReceiver.send(ServiceResultReceiver.RESULT_FAIL, args);
                            }
                        }
                    }

                    @Override
                    public void onFail(String err) {
                        // A transport error also removes the local copy, and err is forwarded
                        // unchanged as the message.
                        removeLocalFile();
                        Bundle args;
                        if (mResultReceiver != null) {
                            args = new Bundle();
                            args.putString("key.result.message", err);
                            mResultReceiver.send(ServiceResultReceiver.RESULT_FAIL, args);
                        }
                    }
                });
    }

    /**
     * Удаление локального файла, если загрузка не удалась
     */
    private void removeLocalFile() {
        // With no path there is nothing to remove, and deletion is attempted only while the file
        // exists, so a second call does nothing.
        if(TextUtils.isEmpty(mImageFileLocalPath))
            return;

        File imgFile = new File(mImageFileLocalPath);
        if (imgFile.exists())
            imgFile.delete();
    }
}
