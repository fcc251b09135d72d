/*
 * Returns a thumbnail image file for a local video. It first reuses a thumbnail already stored in
 * the destination folder under the video's file name. Otherwise it grabs a frame, scales it to a
 * fixed width, draws a centred play icon on it, and saves it through StorageHelper. Every caught
 * failure is logged and gives null, and the frame retriever is released on every path.
 */
package com.melrerix.data.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.melrerix.data.DataConstants;
import com.melrerix.data.R;
import com.melrerix.data.storage.StorageHelper;

import java.io.File;
import java.io.IOException;

public class ThumbnailHelper {
    private ThumbnailHelper() {
    }

    /**
     * Create thumbnail using video local file
     *
     * @param videoLocalFileUrl     uri to local file
     * @param destinationFolderPath folder where the thumbnail is looked up and saved
     * @return thumbnail file or null
     */
    public static File createFromLocalVideoFile(Context appContext, String videoLocalFileUrl, String destinationFolderPath) {

        // A null or empty path returns null before storage is touched.
        if (TextUtils.isEmpty(videoLocalFileUrl)) return null;

        //check for thumbnail exists
        StorageHelper storageHelper = StorageHelper.get(appContext);
        // The lookup key is only the video's file name, so two videos with the same name share one
        // thumbnail in a folder.
        File thumbnailFile = storageHelper.getThumbnail(destinationFolderPath, new File(videoLocalFileUrl).getName());
        if (thumbnailFile != null) return thumbnailFile;

        //create new thumbnail
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        Uri localFileUri = Uri.parse(videoLocalFileUrl);

        try {

            mediaMetadataRetriever.setDataSource(appContext, localFileUri);

            //By default set thumbnail size to 400px
            Bitmap thumbnail = mediaMetadataRetriever.getFrameAtTime(2000000L, MediaMetadataRetriever.OPTION_CLOSEST);
            // The first request asks for the frame nearest 2,000,000 microseconds (2 seconds);
            // when it gives nothing, the retriever's default frame is tried. If both are null,
            // getWidth throws a NullPointerException, which the RuntimeException handler turns
            // into null.
            if (thumbnail == null)
                thumbnail = mediaMetadataRetriever.getFrameAtTime();
            int originImageWidth = thumbnail.getWidth();
            int originImageHeight = thumbnail.getHeight();
            int thumbWidth = DataConstants.BITMAP_TARGET_WIDTH;
            // Height keeps the frame's aspect ratio, e.g. a 1920x1080 frame with a target width of
            // 400 gives 1080 / (1920 / 400) = 225.
            int thumbHeight = (int) ((float) originImageHeight / ((float) originImageWidth / (float) thumbWidth));

            //Create thumbnail with fixed width
            Bitmap videoThumbnailBitmap = Bitmap.createScaledBitmap(
                    thumbnail,
                    thumbWidth,
                    thumbHeight,
                    false);

            //Draw play icon over the scaled frame
            Canvas thumbnailCanvas = new Canvas(videoThumbnailBitmap);

            BitmapFactory.Options iconOptions = new BitmapFactory.Options();
            // Turning off density scaling decodes the icon at its resource pixel size, so the same
            // icon size is drawn on every screen density.
            iconOptions.inScaled = false;

            Bitmap playIconBitmap = BitmapFactory.decodeResource(
                    appContext.getResources(),
                    R.drawable.ic_youtube_64px,
                    iconOptions);

            // Half the size difference on each axis centres the icon; an icon larger than the
            // thumbnail gets negative offsets and is clipped.
            float playIconLeft = 0.5f * (videoThumbnailBitmap.getWidth() - playIconBitmap.getWidth());
            float playIconTop = 0.5f * (videoThumbnailBitmap.getHeight() - playIconBitmap.getHeight());
            thumbnailCanvas.drawBitmap(
                    playIconBitmap,
                    playIconLeft,
                    playIconTop, new Paint(Paint.FILTER_BITMAP_FLAG));

            //cleanup memory
            thumbnail.recycle();
            playIconBitmap.recycle();

            //Save thumbnail
            thumbnailFile = storageHelper.saveThumbnail(destinationFolderPath, videoThumbnailBitmap, new File(videoLocalFileUrl).getName());

            // The scaled bitmap with the icon drawn on it is what gets saved; the original frame
            // and the icon bitmap were recycled above.
            return thumbnailFile;

        } catch (IllegalArgumentException e) {
            // IllegalArgumentException must be caught before RuntimeException because it is a
            // subclass; the reverse order would not compile. Every handler returns null, so
            // callers see only a missing thumbnail.
            Log.e("dvs_error", "CreateThumbnailHelper.createFromLocalVideoFile(): IllegalArgumentException - " + e.getLocalizedMessage(), e);
            return null;
        } catch (RuntimeException e) {
            Log.e("dvs_error", "CreateThumbnailHelper.createFromLocalVideoFile(): RuntimeException - " + e.getLocalizedMessage(), e);
            return null;
        } catch (IOException e) {
            Log.e("dvs_error", "CreateThumbnailHelper.createFromLocalVideoFile(): IOException - " + e.getLocalizedMessage(), e);
            return null;
        } finally {
            try {
                // The finally block also runs after the return statements inside try, so the
                // retriever is released on success and on failure; an error from release is only
                // logged.
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                Log.e("dvs_error", "CreateThumbnailHelper.createFromLocalVideoFile(): release - " + e.getLocalizedMessage(), e);
            }
        }

    }

}
