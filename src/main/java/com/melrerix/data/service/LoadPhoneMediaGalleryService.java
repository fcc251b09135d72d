/*
 * Queries MediaStore for photo file paths, newest first, and returns them to a ResultReceiver.
 * onHandleIntent reads the receiver and the gallery type from the extras, and fails with a message
 * when StorageHelper reports that external storage is unavailable. Otherwise it runs the query
 * only when a receiver is present. KEY_GALLERY_TYPE_PHOTOS is the one type handled; any other
 * value gets RESULT_FAIL. getPhotosList walks a cursor over the image collection and collects the
 * non-empty DATA paths.
 */
package com.melrerix.data.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.melrerix.data.storage.StorageHelper;

import java.util.ArrayList;

/**
 * Load media from phone gallery.
 * Currently supported photos only.
 */
public class LoadPhoneMediaGalleryService extends IntentService {

    //Input
    public static final String KEY_RECEIVER = "key.receiver";
    /**
     * An absent type reads as 0, which matches no case and yields an "Unknown gallery type"
     * failure.
     */
    public static final String KEY_GALLERY_TYPE = "key.gallery.type";
    //gallery types
    public static final int KEY_GALLERY_TYPE_PHOTOS = 1;

    //Result
    public static final String KEY_RESULT_GALLERY_LIST = "key.result.gallery.list";

    /**
     * Only the id and file path columns are fetched, and getPhotosList reads just DATA.
     */
    private String[] mPhotosProjection = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA};

    //Receiver for result's callbacks
    private ResultReceiver mResultReceiver;


    //StorageHelper
    private StorageHelper mStorageHelper;

    //type of gallery
    private int mGalleryType;

    //Toast helper
    private Handler mToastHandler = new Handler();

    public LoadPhoneMediaGalleryService() {
        super("load-media-gallery-service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        if (intent == null)
            return;

        Bundle extras = intent.getExtras();
        mResultReceiver = extras.getParcelable(KEY_RECEIVER);
        mGalleryType = extras.getInt(KEY_GALLERY_TYPE);

        mStorageHelper = StorageHelper.get(getApplicationContext());

        if (!mStorageHelper.isExternalStorageAvailable()) {
            if (mResultReceiver != null) {
                Bundle b = new Bundle();
                b.putString("key.result.message", "Device storage is not available.");
                mResultReceiver.send(ServiceResultReceiver.RESULT_FAIL, b);
            }
            return;
        }

        // Without a receiver no query is made, since the list would have nowhere to go.
        if (mResultReceiver != null) {
            switch (mGalleryType) {
                case KEY_GALLERY_TYPE_PHOTOS:
                    ArrayList<String> photos = getPhotosList();
                    //send result
                    Bundle b = new Bundle();
                    // The list may be empty, for example when the query returns no cursor, and
                    // that still counts as RESULT_SUCCESS.
                    b.putStringArrayList(KEY_RESULT_GALLERY_LIST, photos);
                    mResultReceiver.send(ServiceResultReceiver.RESULT_SUCCESS, b);
                    break;
                default:
                    Bundle err = new Bundle();
                    err.putString("key.result.message", "Unknown gallery type");
                    mResultReceiver.send(ServiceResultReceiver.RESULT_FAIL, err);
            }

        }

    }


    @Override
    public void onDestroy() {

        // Removes any callbacks posted with this service as the token before dropping the handler.
        if (mToastHandler != null) {
            mToastHandler.removeCallbacksAndMessages(LoadPhoneMediaGalleryService.this);
            mToastHandler = null;
        }

        super.onDestroy();

    }


    /**
     * Read photos from phone gallery
     */
    private ArrayList<String> getPhotosList() {
        ArrayList<String> photos = new ArrayList<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Sorted by DATE_ADDED in descending order, so the newest photos come first.
        Cursor cursor = getApplicationContext().getContentResolver().query(uri, mPhotosProjection, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");

        if (cursor == null) {
            return photos;
        }

        try {
            if (cursor.moveToFirst()) {
                String filePath;
                do {
                    // Rows with a null or empty path are skipped.
                    filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    if (!TextUtils.isEmpty(filePath)) {
                        photos.add(filePath);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any exception during iteration is logged, and the photos collected so far are still
            // returned.
            Log.e("dvs_error", "LoadPhoneMediaGalleryService.getPhotosList: EXCEPTION - "+e.getLocalizedMessage(), e);
        } finally {
            // The cursor is closed on every path once the query has returned it.
            if (!cursor.isClosed())
                cursor.close();
        }

        return photos;
    }

}
