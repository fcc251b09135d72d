/*
 * Takes evenly spaced frames from a form's merged video and saves them as photos when the
 * logged-in dealer's settings enable it. extractPhotosFromVideo chains Singles that read the
 * setting flag, then the photo count, then the video file, then extract the frames, then request a
 * media scan. The chain runs on an io thread and reports its outcome as a toast on the main
 * thread. An error raised in any step skips the remaining steps and goes to onError. The dealer
 * record is read twice, once for the flag and once for the count.
 */
package com.melrerix.data.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.widget.Toast;

import com.melrerix.data.DataConstants;
import com.melrerix.data.database.DBHelper;
import com.melrerix.data.database.model.DBDealerInfo;
import com.melrerix.data.storage.PreferencesHelper;
import com.melrerix.data.storage.StorageHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;

public class ExtractPhotosHelper {


    /**
     * Returns at once; the only result the user sees is the toast shown by the observer below.
     */
    public static void extractPhotosFromVideo(final Context appContext, final String videoFormId) {
        isExtractPhotosOn(appContext)
                .flatMap(isOn -> {
                    if (isOn) {
                        return getNumPhotosToExtract(appContext)
                                .flatMap(n -> getVideoFile(appContext, videoFormId)
                                        .flatMap(videoFile -> createPhotoPathsList(appContext, videoFile, n, videoFormId))
                                        .flatMap(dbPhotoList -> savePhotosToGallery(appContext, dbPhotoList))
                                );
                    } else {
                        // Emitting false skips every later step, and onSuccess then shows no
                        // toast.
                        return Single.just(false);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean needToExtract) {
                        // A successful run gets true from savePhotosToGallery; false only comes
                        // from the disabled-setting branch.
                        if (needToExtract) {
                            Toast.makeText(appContext, "Photos extracted", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Receives errors from any step, including the low-storage and
                        // missing-file errors raised in createPhotoPathsList.
                        Toast.makeText(appContext, "Photos extract failed. Error: " + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }


    private static Single<Boolean> isExtractPhotosOn(final Context appContext) {
        return Single.create(emitter -> {
            // Each Single here returns without emitting anything if the subscriber has already
            // disposed it.
            if (emitter.isDisposed()) return;

            DBDealerInfo dbDealerInfo = DBHelper.getInstance(appContext)
                    .selectDealerInfo(PreferencesHelper.getInstance(appContext).getLoggedInDealerGroupId());
            // A missing dealer record or missing settings counts as extraction being off, not as
            // an error.
            if (dbDealerInfo == null || dbDealerInfo.getSettings() == null) {
                emitter.onSuccess(false);
            } else {
                emitter.onSuccess(dbDealerInfo.getSettings().isExtractPhotos());
            }

        });
    }


    private static Single<Integer> getNumPhotosToExtract(final Context appContext) {

        return Single.create(emitter -> {
            if (emitter.isDisposed()) return;

            DBDealerInfo dbDealerInfo = DBHelper.getInstance(appContext)
                    .selectDealerInfo(PreferencesHelper.getInstance(appContext).getLoggedInDealerGroupId());
            if (dbDealerInfo == null || dbDealerInfo.getSettings() == null) {
                emitter.onSuccess(0);
            } else {
                emitter.onSuccess(dbDealerInfo.getSettings().getExtractPhotosNumber());
            }

        });
    }


    private static Single<File> getVideoFile(final Context appContext, final String videoFormId) {

        return Single.create(emitter -> {
            if (emitter.isDisposed()) return;

            // The path comes from the merged-video record for this form.
            String videoLocalPath = DBHelper.getInstance(appContext).selectMergedVideo(videoFormId).getVideoLocalPath();

            emitter.onSuccess(new File(videoLocalPath));
        });
    }


    private static Single<ArrayList<String>> createPhotoPathsList(final Context appContext, final File videoFile, final int photosNum, final String videoFormId) {
        return Single.create(emitter -> {
            if (emitter.isDisposed()) return;

            // Local copy counted down once per frame attempt.
            int n = photosNum;

            //create folder name for photos
            StorageHelper storageHelper = StorageHelper.get(appContext);

            // The recipient's full name becomes part of the output folder name.
            String photoFolderName = DBHelper.getInstance(appContext).selectVideoForm(videoFormId).getRecipientInfo().getFullName();

            //check available space on device
            long availableSpace = storageHelper.getFreeSpaceInMB(appContext);

            // Extraction stops before any decoding when free space is at or below
            // ENOUGH_STORAGE_SPACE_IN_MB.
            if (availableSpace <= DataConstants.ENOUGH_STORAGE_SPACE_IN_MB) {
                emitter.onError(new Throwable("Device storage is full, available " + availableSpace + " Mb. Please free space."));
                return;
            }


            //create photo list
            if (videoFile.exists() && videoFile.length() != 0) {

                ArrayList<String> photoPathList = new ArrayList<>();
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                try {

                    retriever.setDataSource(videoFile.getAbsolutePath());

                    long startFrameTimeUS = 0;
                    // The duration metadata is in milliseconds; the "0" prefix makes an empty
                    // string parse as 0.
                    long startFrameTimeMS = Long.parseLong("0" + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    startFrameTimeMS = startFrameTimeUS + startFrameTimeMS;

                    // Converted to microseconds, the unit getFrameAtTime uses. For a 10 s video
                    // with n = 4, the end is 10,000,000 µs and the interval is 2,500,000, so
                    // frames are taken at 0, 2.5, 5 and 7.5 s.
                    startFrameTimeMS = startFrameTimeMS * 1000;
                    long timeInterval = startFrameTimeMS / n;

                    // The loop ends after n attempts, when the subscription is disposed, or once
                    // the time passes the end of the video.
                    while ((n > 0) && !emitter.isDisposed() && (startFrameTimeUS <= startFrameTimeMS)) {

                        Bitmap bitmap = retriever.getFrameAtTime(startFrameTimeUS);

                        // A null frame is skipped, but it still counts toward n.
                        if (bitmap != null) {
                            // Each photo goes into a folder named "Real Estate Vids | " followed
                            // by the recipient name.
                            File bmpFile = storageHelper.copyBitmapToFile(bitmap, StorageHelper.createOutputPhotoFile("Real Estate Vids" + " | " + photoFolderName, "Real Estate Vids"));
                            photoPathList.add(bmpFile.getAbsolutePath());

                        }

                        startFrameTimeUS = startFrameTimeUS + timeInterval;
                        n--;
                    }

                } catch (RuntimeException e) {
                    emitter.onError(new Throwable("Extraction error: " + e.getMessage() + ". Please, try again."));
                } finally {
                    // Releases the retriever's native resources on both the success path and the
                    // error path.
                    retriever.release();
                }

                emitter.onSuccess(photoPathList);

            } else {
                emitter.onError(new Throwable("Video file does not exist."));
            }

        });
    }


    private static Single<Boolean> savePhotosToGallery(final Context appContext, final ArrayList<String> dbPhotoPathsList) {
        return Single.create(emitter -> {
            if (emitter.isDisposed()) return;

            // Each path is handed to the media scanner so that galleries can list it; the callback
            // is null, so true is emitted without waiting for the scans to finish.
            for (String dbPhotoPath : dbPhotoPathsList) {
                MediaScannerConnection.scanFile(appContext,
                        new String[]{dbPhotoPath},
                        new String[]{"image/*"},
                        null);
            }


            emitter.onSuccess(true);
        });
    }

}
