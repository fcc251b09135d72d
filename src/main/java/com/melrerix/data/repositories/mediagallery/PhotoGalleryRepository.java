/*
 * Queries the platform media store for external images, newest first by date added, and collects
 * each non-empty file path into a list; a null cursor or an exception while reading returns
 * whatever was gathered so far.
 */
package com.melrerix.data.repositories.mediagallery;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;

public class PhotoGalleryRepository implements IPhotoGalleryRepository {

    private Context mAppContext;

    /**
     * Image columns we're interested in
     */
    private String[] mProjection = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA
    };

    public PhotoGalleryRepository(Context appContext) {
        mAppContext = appContext;

    }

    @Override
    public ArrayList<String> getGalleryPhotos() {
        ArrayList<String> list = new ArrayList<>();

        // No selection is given, so every external image row is returned, sorted by the DATE_ADDED
        // column descending.
        final Cursor cursor = mAppContext.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                mProjection,
                null,
                null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");

        // A null cursor from the resolver yields an empty list instead of an exception.
        if (cursor == null) return list;

        try {
            if (cursor.moveToFirst()) {
                do {
                    // Index 1 of the projection is the DATA column, which holds the file path.
                    String path = cursor.getString(cursor.getColumnIndex(mProjection[1]));
                    if (!TextUtils.isEmpty(path))
                        list.add(path);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // Rows read before the failure stay in the returned list.
            Log.e("dvs_error", "PhotoGalleryRepository.getGalleryPhotos: EXCEPTION - " + ex.getLocalizedMessage(), ex);
        } finally {

            // Closing in finally releases the cursor on both success and failure.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return list;
    }
}
