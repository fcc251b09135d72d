package com.melrerix.data.storage;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.melrerix.data.helper.Crashlytics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * <p>
 * Class helps to work with files on device storage
 * </p>
 */
public class StorageHelper {

    private static final String FOLDER_TEMP_VIDEO_CLIPS = "temp_videos";
    private static final String FOLDER_TEMP_VOICE_OVERS = "temp_voice_overs";
    private static final String FOLDER_MERGED_VIDEO = "vehicle_merged_video";
    private static final String FOLDER_THUMBNAILS = "thumbnails";
    private static final String FOLDER_AVATARS = "avatars";
    private static final String FOLDER_AGREEMENT = "agreement";
    private static final String FOLDER_TEMP_MUSIC_FILES = "temp_music_files";

    /**
     * Used only to split an absolute path into its segments.
     */
    private static final Pattern DIR_SEPARATOR = Pattern.compile("/");

    private static StorageHelper sStorageHelper;

    private File mExternalStoragePath;

    private File mDefaultAppFolder;


    /**
     * The context is not kept; each get() call passes it again to initAppFolder.
     */
    private StorageHelper(Context appContext) {

    }

    /**
     * Get instance of {@link StorageHelper}
     *
     * @param appContext Application context
     * @return An instance of {@link StorageHelper}
     */
    public static StorageHelper get(Context appContext) {
        if (sStorageHelper == null) {
            sStorageHelper = new StorageHelper(appContext);
        }
        // Runs on every call, but initAppFolder returns early once the cached storage path still
        // exists. The app folder is only recomputed after that path disappears.
        sStorageHelper.initAppFolder(appContext);
        return sStorageHelper;
    }

    private void initAppFolder(Context appContext) {
        //1. setup external storage path (skip everything if already initialized)
        if (mExternalStoragePath != null && mExternalStoragePath.exists()) {
            return;
        }
        mExternalStoragePath = getDeviceExternalStoragePath(appContext);

        //2. Try to setup App folder in external storage
        mDefaultAppFolder = getExtAppFolder(appContext);

        //3. setup App folder in public external storage on failed
        if (mDefaultAppFolder == null) {
            // Fallback when no app-specific external folder is available. Files then go straight
            // into the shared Movies folder.
            mDefaultAppFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        }

        Crashlytics.Companion.log(Log.DEBUG, "StorageHelper", "App folder " + (mDefaultAppFolder != null ? mDefaultAppFolder.getAbsolutePath() : ""));

        // The boolean result is ignored, so later path getters run even if the folder could not be
        // created. Each of them creates its own subfolder with mkdirs.
        createAppFolder();
    }

    private boolean createAppFolder() {
        if (!mDefaultAppFolder.exists()) {
            if (!mDefaultAppFolder.mkdirs()) {
                Log.d("dvs_debug", "StorageHelper.createAppFolder(): directory is not created - " + mDefaultAppFolder.getAbsolutePath());
                return false;
            }
        }
        return true;
    }

    /**
     * Checks whether external storage is available for read and write
     *
     * @return TRUE - if external storage is mounted for read and write
     */
    public boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();
        Log.d("dvs_debug", "StorageHelper.isExternalStorageAvailable(): getExternalStorageState = " + state);

        // Only MEDIA_MOUNTED counts as available; a read-only mount returns false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            return true;
        } else if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            return false;
        } else {
            // Something else is wrong. It may be one of many other states, but all we need to know is we can neither read nor write
            return false;
        }
    }

    /**
     * Create new {@link File} object in application folder to save recorded video
     *
     * @param videoFormId Video form ID. NOTE: cannot be null.
     * @return File object (the file itself is not created)
     * @throws IOException
     */
    public File getNewTempVideoFile(String videoFormId) throws IOException {
        //1. generate current timestamp to generate file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());

        // The leading separator does not make the child absolute. File(parent, child) still places
        // the name inside the temp clips folder.
        return new File(getTempVideoClipsPath(videoFormId), File.separator + "temp_video_" + timeStamp + ".mp4");
    }

    /**
     * Create new audio file object for voiceover
     * @param videoFormId Video form ID
     * @return File object (the file itself is not created)
     * @throws IOException
     */
    public File getNewTempVoiceOverFile(String videoFormId) throws IOException {
        //1. generate current timestamp to generate file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());

        return new File(getTempVoiceOversPath(videoFormId), File.separator + "temp_voice_over_" + timeStamp + ".mp3");
    }

    public File getNewTempAudioFile(String videoFormId) {
        //1. generate current timestamp to generate file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());

        return new File(getTempVoiceOversPath(videoFormId), File.separator + "temp_audio_" + timeStamp + ".mp3");
    }

    /**
     * Create new {@link File} object in application folder to save merged video
     *
     * @param videoFormId Video form ID
     * @return File object (the file itself is not created)
     */
    public File getNewMergedVideoFile(String videoFormId) {
        //1. generate current timestamp to generate file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());

        return new File(getMergedVideoPath(videoFormId) + File.separator + "merged_video_" + timeStamp + ".mp4");
    }

    public File getNewAgreementFile(String videoFormId) {
        //1. generate current timestamp to generate file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());

        File agreementFolder = new File(mDefaultAppFolder.getAbsolutePath() + File.separator + videoFormId + File.separator + FOLDER_AGREEMENT);
        if (!agreementFolder.exists()) {
            agreementFolder.mkdirs();
        }

        // Deletes only the first earlier agreement file found, then stops. At most one older PDF
        // is removed per call.
        File[] files = agreementFolder.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().contains("agreement_")) {
                    f.delete();
                    break;
                }
            }
        }

        return new File(agreementFolder + File.separator + "agreement_" + timeStamp + ".pdf");
    }


    public File getNewAgreementSignatureFile(String videoFormId, String sigName) {
        //1. generate current timestamp to generate file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());

        File agreementFolder = new File(mDefaultAppFolder.getAbsolutePath() + File.separator + videoFormId + File.separator + FOLDER_AGREEMENT);
        if (!agreementFolder.exists()) {
            agreementFolder.mkdirs();
        }

        File[] files = agreementFolder.listFiles();
        if (files != null && files.length > 0) {
            for (File f : agreementFolder.listFiles()) {
                // Deletes only the first older signature whose name contains this sigName before a
                // new name is issued.
                if (f.getName().contains("signature_" + sigName)) {
                    f.delete();
                    break;
                }
            }
        }
        return new File(agreementFolder + File.separator + "signature_" + sigName + "_" + timeStamp + ".png");
    }

    public boolean isFileExists(String filePath) {
        File f = new File(filePath);
        return f.exists();
    }

    public boolean removeFile(String filePath) {
        File f = new File(filePath);

        // A file that is already absent counts as removed, so this returns true.
        if (f.exists())
            return f.delete();
        else
            return true;
    }

    public boolean removeFile(File videoFile) {

        if (!isExternalStorageAvailable()) {
            return false;
        }

        // Unlike removeFile(String), a missing file gives false here, and so does unmounted
        // external storage.
        if (videoFile.exists()) {
            return videoFile.delete();
        } else
            return false;
    }


    /**
     * Copy some file to 'temp_videos' folder
     *
     * @param videoFormId   Video form ID. NOTE: cannot be null.
     * @param inputFile     Source file
     * @param outFileName   Destination target with new file name
     * @return TRUE - if success
     */
    public boolean copyFileToTempVideos(String videoFormId, File inputFile, File outFileName) {
        try {
            // mkdir creates only the last level, but getTempVideoClipsPath has already created the
            // full path with mkdirs. The destination is outFileName as given by the caller, not
            // necessarily inside this folder.
            File outFolder = new File(getTempVideoClipsPath(videoFormId));
            if (!outFolder.exists()) {
                outFolder.mkdir();
            }
            try (FileInputStream fileInputStream = new FileInputStream(inputFile.getPath());
                 FileOutputStream fileOutputStream = new FileOutputStream(outFileName.getPath())) {

            FileChannel inChannel = fileInputStream.getChannel();
            FileChannel outChannel = fileOutputStream.getChannel();

            // The whole source is copied in one transferTo call, starting at offset 0.
            inChannel.transferTo(0, inChannel.size(), outChannel);

            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            }

        } catch (IOException e) {
            Log.e("dvs_debug", "StorageHelper.copyFileToTempVideos(): IOException - " + e.getLocalizedMessage(), e);
            return false;
        }

        return true;
    }

    /**
     * Copy file to destination path
     *
     * @param inputFile   Source file
     * @param outFileName Destination target with new file name
     * @return TRUE - if success
     */
    public boolean copyFileToFile(File inputFile, File outFileName) {
        try (FileInputStream fileInputStream = new FileInputStream(inputFile.getPath());
             FileOutputStream fileOutputStream = new FileOutputStream(outFileName.getPath())) {


            FileChannel inChannel = fileInputStream.getChannel();
            FileChannel outChannel = fileOutputStream.getChannel();

            inChannel.transferTo(0, inChannel.size(), outChannel);

            fileInputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();

        } catch (IOException e) {
            Log.e("dvs_debug", "StorageHelper.copyFileToFile(): IOException - " + e.getLocalizedMessage(), e);
            return false;
        }

        return true;
    }

    /**
     * Save thumbnail to {@link StorageHelper#FOLDER_THUMBNAILS} folder
     *
     * @param bmp      {@link Bitmap}
     * @param filename File name
     * @return {@link File}
     * @throws IOException
     */
    public File saveThumbnail(Bitmap bmp, String filename) throws IOException {
        return saveThumbnail(getThumbnailsPath(), bmp, filename);
    }

    /**
     * Save thumbnail to custom folder
     *
     * @param destPath Destination path
     * @param bmp      {@link Bitmap}
     * @param filename File name
     * @return {@link File}
     * @throws IOException
     */
    public File saveThumbnail(String destPath, Bitmap bmp, String filename) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        // PNG is lossless, so the quality value 50 has no effect. The whole encoded image is held
        // in memory before it is written.
        bmp.compress(Bitmap.CompressFormat.PNG, 50, bytes);

        // destPath must end with a separator, because the name is appended directly.
        // getThumbnailsPath already returns one.
        File f = new File(destPath + filename + ".png");
        f.createNewFile();
        FileOutputStream fo = new FileOutputStream(f);
        try {
            fo.write(bytes.toByteArray());
        } finally {
            fo.close();
        }

        return f;
    }

    /**
     * Save avatar to {@link StorageHelper#FOLDER_AVATARS} folder
     *
     * @param bmp {@link Bitmap}
     * @return {@link File}
     * @throws IOException
     */
    @Deprecated
    public File saveAvatarImage(Bitmap bmp) throws IOException {
        String filename = "avatar_" + UUID.randomUUID().toString();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        bmp.compress(Bitmap.CompressFormat.PNG, 50, bytes);

        File f = new File(getAvatarsPath() + filename + ".png");
        // createNewFile returns false if the name already exists. A collision is unlikely with a
        // random UUID, but if it happens the method returns null instead of overwriting.
        if (f.createNewFile()) {
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }
        } else {
            return null;
        }

        return f;
    }

    /**
     * Save avatar to {@link StorageHelper#FOLDER_AVATARS} folder
     *
     * @param bytes {@link Byte[]}
     * @return {@link File}
     * @throws IOException
     */
    public File saveAvatarImage(byte[] bytes) throws IOException {
        String filename = "avatar_" + UUID.randomUUID().toString();
        File f = new File(getAvatarsPath() + filename + ".png");
        if (f.createNewFile()) {
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes);
            } finally {
                fo.close();
            }
        } else {
            return null;
        }

        return f;
    }

    /**
     * Create temp file object for avatar
     *
     * @return {@link File}
     * @throws IOException, NullPointerException
     */
    public File createTempAvatarFile() throws IOException, NullPointerException {
        String fileName = "avatar_" + UUID.randomUUID().toString() + ".png";

        return new File(getAvatarsPath() + fileName);
    }

    /**
     * Get saved thumbnail
     *
     * @param pathFolder Destination path
     * @param filename   File name
     * @return File object or NULL
     */
    public File getThumbnail(String pathFolder, String filename) {

        // Like saveThumbnail, this expects pathFolder to end with a separator; ".png" is appended
        // to the name.
        File f = new File(pathFolder + filename + ".png");

        if (f.exists()) {
            return f;
        } else return null;
    }

    /**
     * Get path to thumbnails folder
     *
     * @return {@link String}
     */
    private String getThumbnailsPath() {
        File folder = new File(mDefaultAppFolder.getAbsolutePath() + File.separator + FOLDER_THUMBNAILS);
        //create folder if not exist
        if (!folder.exists()) {
            if (folder.mkdirs()) {
                Log.d("dvs_debug", "StorageHelper.getThumbnailsPath(): directory created - " + folder.getAbsolutePath());
            }
        }

        Log.d("dvs_debug", "StorageHelper.getThumbnailsPath(): path - " + folder.getAbsolutePath());

        // The trailing separator lets callers append a file name directly. The same holds for the
        // other path getters below.
        return folder.getAbsolutePath() + File.separator;
    }

    /**
     * Get path to avatars folder
     *
     * @return {@link String}
     */
    private String getAvatarsPath() {
        File folder = new File(mDefaultAppFolder.getAbsolutePath() + File.separator + FOLDER_AVATARS);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        Log.d("dvs_debug", "StorageHelper.getAvatarsPath(): path - " + folder.getAbsolutePath());

        return folder.getAbsolutePath() + File.separator;
    }

    public File getAvatarImage(String filename) {
        File f = new File(getAvatarsPath() + filename + ".png");
        if (f.exists()) {
            return f;
        } else return null;
    }

    public String getTempVideoClipsPath(String videoFormId) {
        File folder = new File(mDefaultAppFolder.getAbsolutePath() + File.separator + videoFormId + File.separator + FOLDER_TEMP_VIDEO_CLIPS);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        return folder.getAbsolutePath() + File.separator;
    }

    public String getTempVoiceOversPath(String videoFormId) {
        File folder = new File(mDefaultAppFolder.getAbsolutePath() + File.separator + videoFormId + File.separator + FOLDER_TEMP_VOICE_OVERS);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        return folder.getAbsolutePath() + File.separator;
    }

    public String getMergedVideoPath(String videoFormId) {
        File folder = new File(mDefaultAppFolder.getAbsolutePath() + File.separator + videoFormId + File.separator + FOLDER_MERGED_VIDEO);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        return folder.getAbsolutePath() + File.separator;
    }

    public File getVideoFormPath(String videoFormId) {
        return new File(mDefaultAppFolder.getAbsolutePath() + File.separator + videoFormId);
    }


    public String getTempMusicFilesPath() {
        File folder = new File(mDefaultAppFolder.getAbsolutePath() + File.separator + FOLDER_TEMP_MUSIC_FILES);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        return folder.getAbsolutePath() + File.separator;

    }


    /**
     * Depth-first: children are deleted before their parent. The result reflects only the final
     * delete of this folder, which fails if any child could not be removed or if the folder does
     * not exist.
     */
    public boolean removeNonEmptyFolder(File folder) {
        // delete folder content recursively if folder exists
        if (folder.exists()) {
            for (File file : folder.listFiles()) {
                if (file.isDirectory()) {
                    removeNonEmptyFolder(file);
                } else {
                    file.delete();
                }
            }
        }
        return folder.delete();
    }

    public File getExternalStoragePath(Context context) {
        // Re-resolves the storage path when it has vanished, for example after media was removed.
        if (mExternalStoragePath == null || !mExternalStoragePath.exists()) {
            mExternalStoragePath = getDeviceExternalStoragePath(context);
        }
        return mExternalStoragePath;
    }

    /**
     * Try to get background music from Assets
     *
     * @return Music file or NULL on failure
     */
    public File getBackgroundMusicFile(Context context, int musicFileCode) {

        File mMusicFile = new File(getTempMusicFilesPath() + "bgmusic" + musicFileCode + ".mp3");

        long audioFileSize = 0;
        try {
            // AssetManager.openFd throws for assets stored compressed in the package. The size
            // then stays 0, the length check below fails, and the asset is copied again on every
            // call.
            AssetFileDescriptor afd = context.getAssets().openFd("music/bgmusic" + musicFileCode + ".mp3");
            audioFileSize = afd.getLength();
            afd.close();
        } catch (IOException e) {
            Log.e("dvs_error", "StorageHelper.getBackgroundMusicFile: " + e.getLocalizedMessage(), e);
            Crashlytics.Companion.logException(new Throwable("Failed to get music from assets. Error: " + e.getLocalizedMessage()));
        }

        // The cached copy is reused only when it is non-empty and exactly as long as the asset. A
        // copy left partly written by an earlier failure is therefore rewritten.
        if (mMusicFile.exists() && mMusicFile.length() == audioFileSize && mMusicFile.length() > 0) {
            return mMusicFile;
        }

        // write file here
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open("music/bgmusic" + musicFileCode + ".mp3");

            fos = new FileOutputStream(mMusicFile);

            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }

        } catch (IOException e) {
            Log.e("dvs_error", "StorageHelper.getBackgroundMusicFile: IOException 1 - " + e.getLocalizedMessage(), e);
            Crashlytics.Companion.logException(new Throwable("Failed to get music file. Error: " + e.getLocalizedMessage()));
            return null;
        } finally {
            try {
                if (is != null)
                    is.close();
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                Log.e("dvs_error", "StorageHelper.getBackgroundMusicFile: IOException 2 - " + e.getLocalizedMessage(), e);
            }
        }

        return mMusicFile;
    }

    /**
     * Try to get duration of media file, like Audio or Video.
     *
     * @param filePath File path
     * @return duration in milliseconds.
     */
    public long getMediaFileDuration(String filePath) {

        // Empty or null paths, unreadable files and missing duration metadata all return 0 rather
        // than throwing.
        if (TextUtils.isEmpty(filePath))
            return 0;

        long milliseconds = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {

            retriever.setDataSource(filePath);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // extractMetadata can return null. Long.parseLong(null) throws NumberFormatException,
            // a subclass of IllegalArgumentException, so that case also ends with 0.
            milliseconds = Long.parseLong(time);

        } catch (IllegalArgumentException e) {
            Log.e("dvs_error", "StorageHelper.getMediaFileDuration: IllegalArgumentException - " + e.getLocalizedMessage(), e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }

        return milliseconds;
    }

    /**
     * Free storage space (in Mb) available on external storage
     *
     * @param appContext Application context
     * @return Free MB space
     */
    public long getFreeSpaceInMB(Context appContext) {

        if (mExternalStoragePath == null || !mExternalStoragePath.exists()) {
            mExternalStoragePath = getDeviceExternalStoragePath(appContext);
        }

        // Returns 0 both when no storage path can be found and when the path is not a directory.
        if (mExternalStoragePath == null) return 0;

        if (!mExternalStoragePath.isDirectory()) return 0;

        StatFs stat = new StatFs(mExternalStoragePath.getAbsolutePath());

        long availableBytes = stat.getAvailableBytes();
        // fall back to internal storage when external reports no space
        if (availableBytes == 0)
            availableBytes = getFreeInternalSpaceInBytes();

        // Integer division rounds down. For example, 5,368,709,120 bytes gives 5120, and anything
        // under 1,048,576 bytes gives 0.
        return availableBytes / (1024 * 1024);
    }

    public File getPromoVideoFontFile(Context context, File folder) {

        // Any existing font file at this path is overwritten on each call. The folder must already
        // exist, because the output stream does not create it.
        File mFontFile = new File(folder + File.separator + "promo_font.ttf");
        // write file here
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open("Helvetica.ttf");

            fos = new FileOutputStream(mFontFile);

            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }

        } catch (IOException e) {
            Log.e("dvs_error", "StorageHelper.getPromoVideoFontFile: IOException 1 - " + e.getLocalizedMessage(), e);
            return null;
        } finally {
            try {
                if (is != null)
                    is.close();
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                Log.e("dvs_error", "StorageHelper.getPromoVideoFontFile: IOException 2 - " + e.getLocalizedMessage(), e);
            }
        }

        return mFontFile;
    }


    public static File createOutputPhotoFile(String photoName, String dirName) throws IOException {

        // photoName is used as a subfolder of the public directory named by dirName.
        File photoDir = new File(Environment.getExternalStoragePublicDirectory(dirName) + File.separator + photoName);
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(new Date());
        // createTempFile inserts random digits between the timestamp prefix and ".jpg". The
        // 18-character timestamp meets the three-character minimum for the prefix.
        return File.createTempFile(timeStamp, ".jpg", photoDir);
    }

    public File copyBitmapToFile(Bitmap bitmap, File outFile) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();

            // JPEG is written at full quality whatever the target file's extension. Any
            // IOException gives null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            FileOutputStream fo = new FileOutputStream(outFile);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }
            return outFile;

        } catch (IOException e) {
            return null;
        }

    }

    public File getSellerDefaultAvatar(Context context) {

        // Every call gets a fresh random name, so each call writes a new copy of the default
        // avatar asset.
        UUID uuid = UUID.randomUUID();
        File mAvatarFile = new File(getAvatarsPath() + "avatar_" + uuid.toString() + ".png");

        if (mAvatarFile.exists() && mAvatarFile.length() > 0) {
            return mAvatarFile;
        }

        // write file here
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open("avatar/seller_avatar_default.jpg");

            fos = new FileOutputStream(mAvatarFile);

            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }

        } catch (IOException e) {
            Log.e("dvs_error", "StorageHelper.getSellerDefaultAvatar: IOException 1 - " + e.getLocalizedMessage(), e);
            Crashlytics.Companion.logException(new Throwable("Failed to get a default Seller`s avatar image. Error: " + e.getLocalizedMessage()));
            return null;
        } finally {
            try {
                if (is != null)
                    is.close();
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                Log.e("dvs_error", "StorageHelper.getSellerDefaultAvatar: IOException 2 - " + e.getLocalizedMessage(), e);
            }
        }

        return mAvatarFile;
    }

    /**
     * Calculates the free space of the device internal data partition.
     *
     * @return Number of bytes available.
     */
    private long getFreeInternalSpaceInBytes() {
        // Measures the device data partition, not external storage, and the result is in bytes.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());

        return stat.getAvailableBytes();
    }

    /**
     * Gets external app folder if possible.
     * Prefers a non-emulated external files folder, otherwise uses the last found one.
     *
     * @param context Application context
     * @return External folder if exists or NULL otherwise
     */
    private File getExtAppFolder(Context context) {
        try {
            File[] dirs = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DCIM);

            // Entries in the returned array can be null for volumes that are not currently
            // mounted, so each one is checked before use.
            if (dirs == null) {
                return null;
            }

            for (File dir : dirs) {
                if (dir != null) {
                    Log.d("dvs_debug", "StorageHelper.getExtAppFolder: found external folder - " + dir.getAbsolutePath());
                    //skip emulated external storage
                    if (!dir.getAbsolutePath().contains("emulated") && !dir.getAbsolutePath().contains("sdcard0")) {
                        Log.d("dvs_debug", "StorageHelper.getExtAppFolder: using external folder - " + dir.getAbsolutePath());
                        return dir;
                    }
                }
            }

            if (dirs.length > 0 && dirs[dirs.length - 1] != null) {
                Log.d("dvs_debug", "StorageHelper.getExtAppFolder: using internal folder - " + dirs[dirs.length - 1].getAbsolutePath());
                return dirs[dirs.length - 1];
            }

            return null;
        } catch (Exception e) {
            Crashlytics.Companion.log(Log.ERROR, "StorageHelper", ".getExtAppFolder(): Exception - " + e.getLocalizedMessage());
            return null;
        }
    }


    /**
     * Returns root paths of external storages in device
     *
     * @param context {@link Context}
     * @return Array of root paths of external storages in device
     */
    private String[] getExtSdCardPathsForActivity(Context context) {

        List<String> paths = new ArrayList<>();
        for (File file : context.getExternalFilesDirs("external")) {
            if (file != null) {
                // A volume root is everything before "/Android/data". For example,
                // "/storage/XXXX-XXXX/Android/data/<package>/files/external" gives
                // "/storage/XXXX-XXXX".
                int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (index < 0) {
                    Log.d("dvs_debug", "Unexpected external file dir: " + file.getAbsolutePath());
                } else {
                    String path = file.getAbsolutePath().substring(0, index);
                    try {
                        path = new File(path).getCanonicalPath();
                    } catch (IOException e) {
                        // Keep non-canonical path.
                    }
                    paths.add(path);
                }
            }
        }
        // Keeps the returned array non-empty when no app folder could be mapped to a volume root.
        if (paths.isEmpty()) {
            paths.add("/storage/sdcard1");
        }
        return paths.toArray(new String[0]);
    }


    /**
     * Also returns false when the check throws, for example a SecurityException on a protected
     * path.
     */
    private boolean canListFiles(File f) {
        try {
            return f.canRead() && f.isDirectory();
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Get path to device external storage.
     *
     * @return Path to device external storage
     */
    private File getDeviceExternalStoragePath(Context context) {
        final List<String> rv = new ArrayList<>();

        // Primary physical SD-CARD (not emulated)
        final String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
        // All Secondary SD-CARDs (all exclude primary) separated by ":"
        final String rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE");
        // Primary emulated SD-CARD
        final String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");

        Log.d("dvs_debug", "StorageHelper.getDeviceExternalStoragePath(): EXTERNAL_STORAGE        - " + rawExternalStorage);
        Log.d("dvs_debug", "StorageHelper.getDeviceExternalStoragePath(): SECONDARY_STORAGE       - " + rawSecondaryStoragesStr);
        Log.d("dvs_debug", "StorageHelper.getDeviceExternalStoragePath(): EMULATED_STORAGE_TARGET - " + rawEmulatedStorageTarget);

        Crashlytics.Companion.log(Log.DEBUG, "StorageHelper", "EXTERNAL_STORAGE - " + rawExternalStorage + "; SECONDARY_STORAGE - " + rawSecondaryStoragesStr + "; EMULATED_STORAGE_TARGET - " + rawEmulatedStorageTarget);

        if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
            if (TextUtils.isEmpty(rawExternalStorage)) {
                // EXTERNAL_STORAGE undefined; falling back to default.
                rv.add("/storage/sdcard0");
            } else {
                // Device has physical external storage; use plain paths.
                rv.add(rawExternalStorage);
            }
        } else {
            String rawStorageId = "";

            final File externalFilesDir = Environment.getExternalStorageDirectory();
            Log.d("dvs_debug", "StorageHelper.getDeviceExternalStoragePath(): getExternalStorageDirectory(): " + externalFilesDir.getAbsolutePath());

            // use the last path segment as storage id if it is a number
            final String[] folders = DIR_SEPARATOR.split(externalFilesDir.getAbsolutePath());
            final String lastFolder = folders[folders.length - 1];
            boolean isDigit = false;
            try {
                Integer.valueOf(lastFolder);
                isDigit = true;
            } catch (NumberFormatException ignored) {
            }
            rawStorageId = isDigit ? lastFolder : "";

            if (TextUtils.isEmpty(rawStorageId)) {
                rv.add(rawEmulatedStorageTarget);
            } else {
                rv.add(rawEmulatedStorageTarget + File.separator + rawStorageId);
            }
        }

        if (!TextUtils.isEmpty(rawSecondaryStoragesStr)) {
            // Add all secondary storages
            final String[] rawSecondaryStorages = rawSecondaryStoragesStr.split(java.io.File.pathSeparator);
            Collections.addAll(rv, rawSecondaryStorages);
        }

        // From Android M on, the environment-based guesses are discarded and only the volume roots
        // found from the app's own external files folders are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rv.clear();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String strings[] = getExtSdCardPathsForActivity(context);
            for (String s : strings) {
                Log.d("dvs_debug", "StorageHelper.getDeviceExternalStoragePath(): " + s);
                File f = new File(s);
                if (!rv.contains(s) && canListFiles(f))
                    rv.add(s);
            }
        }

        // Narrows the list to the first entry whose path contains the raw SECONDARY_STORAGE value,
        // or else the EXTERNAL_STORAGE value. The check uses the whole colon-joined secondary
        // string, so with several secondary volumes it matches only a path containing all of them.
        for (String rvItem : rv) {
            Log.d("dvs_debug", "StorageHelper.getDeviceExternalStoragePath(): rv list item" + rvItem);

            if (rawSecondaryStoragesStr != null && rvItem.contains(rawSecondaryStoragesStr)) {
                rv.clear();
                rv.add(rvItem);
                break;
            } else if (rawExternalStorage != null && rvItem.contains(rawExternalStorage)) {
                rv.clear();
                rv.add(rvItem);
                break;
            }
        }

        StringBuilder foundStorages = new StringBuilder();
        for (String f : rv)
            foundStorages.append(f).append(";");

        Crashlytics.Companion.log(Log.DEBUG, "StorageHelper", "Found storages (" + rv.size() + "): " + foundStorages.toString());

        String rvString = "";
        if (rv.size() > 0)
            rvString = rv.get(rv.size() - 1);
        else
            rvString = Environment.getExternalStorageDirectory().getAbsolutePath();

        // Picks the last remaining candidate; the system's external storage directory is used only
        // when the list is empty, so null comes back only if that path is empty too.
        return !TextUtils.isEmpty(rvString) ? new File(rvString) : null;
    }


}
